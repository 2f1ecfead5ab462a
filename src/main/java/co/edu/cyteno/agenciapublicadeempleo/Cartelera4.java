/*
 * Shows one job offer whose fields arrive as string extras in the launching Intent, and lets the
 * saved user apply to it. onCreate binds the views, applies two asset fonts, copies the extras
 * into the text views and wires the apply button and four link buttons. Applying reads the user,
 * password and type saved through Configuracion, passes them with the offer id to logueo.main, and
 * picks a toast from the reply. The options menu and its handler branch on the same saved type, so
 * what this screen offers depends on what ConfiguraCuenta last stored.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Cartelera4 extends ActionBarActivity {
	
	/**
	 * Offer id read from the KEY_DEM_ID extra in onCreate and sent with the credentials when
	 * applying.
	 */
	private String ident;
	TextView tituloOferta;
	TextView tituloDetalle;
	TextView nombre;
	TextView iden;
	TextView departamentoNombre;
	TextView municipioNombre;
	TextView salario;
	TextView fechaLimite;
	TextView candidatos;
	Button face;
	Button gplus;
	Button pinterest;
	Button twitter;
	Button postu;
	/**
	 * Reply of the last apply call; it is only read inside the apply handler, right after
	 * logueo.main returns.
	 */
	private String jason;
	/**
	 * Reader of the saved session. It is created in onCreate before any listener or menu callback
	 * can use it.
	 */
	private Configuracion conf;
	private String regionalVacantes;
	
	/**
	 * Extra names the caller must use. This class reads demId, fechaIns, indNombre, dptoNombre,
	 * municipioNombre, sueldoMensual, fechaLimite and numeroCandidatos, and none of the others.
	 */
	static final String KEY_DEM_ID = "demId";
	static final String KEY_IND_ID = "indId";
	static final String KEY_MPO_ID = "idMunicipio";
	static final String KEY_DEM_SUELDO_MES = "sueldoMensual";
	static final String KEY_DEM_FCH_LIMITE = "fechaLimite";
	static final String KEY_DEM_NUM_CANDIDATOS = "numeroCandidatos";
	static final String KEY_IND_NOMBRE = "indNombre";
	static final String KEY_DPT_NOMBRE = "dptoNombre";
	static final String KEY_MPO_NOMBRE = "municipioNombre";
	static final String KEY_DPT_ID = "idDpto";
	static final String KEY_CDE_TOT_ENV_IVR = "cdeTotalEnviosIVR";
	static final String KEY_CDE_TOT_ENV_CSPE = "cdeTotalEnvioCSPE";
	static final String KEY_REG_ID = "idRegional";
	static final String KEY_NOM_REG = "regionalNombre";
	static final String KEY_NOM_CSPE = "nombreCSPE";
	static final String KEY_ESD_ID = "esdId";
	static final String KEY_CDE_TOT_ENV_WEB = "cdeTotalEnviosWeb";
	static final String KEY_REGIONALCARTELERA = "fechaIns";
	static final String KEY_TSU_ID = "tsuId";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they have no views to
		// find.
		setContentView(R.layout.activity_cartelera4);
		setTitle("Postulación oferta de empleo");
		conf = new Configuracion(this);
		tituloOferta = (TextView)findViewById(R.id.tituloOferta);
		tituloDetalle = (TextView)findViewById(R.id.tituloDetalle);
		nombre = (TextView)findViewById(R.id.nombre);
		iden = (TextView)findViewById(R.id.iden);
		departamentoNombre = (TextView)findViewById(R.id.departamentoNombre);
		municipioNombre = (TextView)findViewById(R.id.municipioNombre);
		salario = (TextView)findViewById(R.id.salario);
		fechaLimite = (TextView)findViewById(R.id.fechaLimite);
		candidatos = (TextView)findViewById(R.id.candidatos);
		face = (Button) findViewById(R.id.faceBook);
		gplus = (Button) findViewById(R.id.googlePlus);
		pinterest = (Button) findViewById(R.id.pinterest);
		twitter = (Button) findViewById(R.id.twitter);
		postu= (Button)findViewById(R.id.btnPostularseCartelera);
		
		//TipoFuente
		Typeface fuentebold = Typeface.createFromAsset(getAssets(), "Bold.otf");
		Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");			 
		// Bold goes to the offer name, the heading and the apply button; the regular face goes to
		// the detail lines.
		nombre.setTypeface(fuentebold);
		iden.setTypeface(fuente);
		departamentoNombre.setTypeface(fuente);
		municipioNombre.setTypeface(fuente);
		salario.setTypeface(fuente);
		fechaLimite.setTypeface(fuente);
		candidatos.setTypeface(fuente);
		tituloOferta.setTypeface(fuentebold);
		tituloDetalle.setTypeface(fuente);
		postu.setTypeface(fuentebold);
		
		//Bundle
		final Intent in = getIntent();
		// An extra missing from the Intent comes back as null, and ident would then be null when
		// applying.
		ident = in.getStringExtra(KEY_DEM_ID);
		regionalVacantes= in.getStringExtra(KEY_REGIONALCARTELERA);
		tituloOferta.setText(regionalVacantes);
		nombre.setText(in.getStringExtra(KEY_IND_NOMBRE));
		// With the extra "12345" this shows "Número de la vacante: 12345"; with it missing, string
		// concatenation prints "null" after the label.
		iden.setText("Número de la vacante: "+in.getStringExtra(KEY_DEM_ID));
		departamentoNombre.setText(in.getStringExtra(KEY_DPT_NOMBRE));
		municipioNombre.setText(in.getStringExtra(KEY_MPO_NOMBRE));
		salario.setText(in.getStringExtra(KEY_DEM_SUELDO_MES));
		fechaLimite.setText(in.getStringExtra(KEY_DEM_FCH_LIMITE));
		candidatos.setText(in.getStringExtra(KEY_DEM_NUM_CANDIDATOS));
		
//Postulación		
			postu.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// The service is called only when a user is stored and the type is exactly
					// "P". Type "E" gets a refusal, and any other type opens the login screen.
					// After logout all three values are "", so the user check passes, "" matches
					// neither letter, and the else branch below runs.
					if(conf.getUserData() != null){  //Si hay usuario
						if(conf.getTipoData().equals("E")){  //Si es un usuario tipo empresa
							Toast.makeText(getApplicationContext(),"El usuario configurado en la aplicación es una empresa. Debe estar logueado como persona",Toast.LENGTH_LONG).show();
						}
						else{   //Si es un usuario tipo persona
							if(conf.getTipoData().equals("P")){
								try{
									// Order is user, password, type, the same order
									// ConfiguraCuenta passes to logueo.main.
									String [] datos={conf.getUserData(),conf.getPassData(),conf.getTipoData()};
									logueo logueo =new logueo();
								    // The offer id goes as the third argument. Any exception from
								    // the call or from reading its reply lands in the catch below
								    // and shows the failure toast. A reply shorter than 14
								    // characters, or a null reply, also ends there.
								    jason= logueo.main(datos,getApplicationContext(), ident);								   
								    if(jason.substring(13, 14).equals("f")){  //Una "f" en la posición 13 indica que el perfil no cruza con la oferta
								    	Toast.makeText(getApplicationContext(),"En este momento su perfil no cruza con lo solicitado en la oferta de empleo",Toast.LENGTH_LONG).show();

								    }
								    else{
								    	// Any character other than "f" at that index counts as a
								    	// successful application; there is no third outcome.
								    	Toast.makeText(getApplicationContext(),"Usted se postuló exitosamente a la oferta de empleo",Toast.LENGTH_LONG).show();
								    } 							   
								}catch(Exception e){  					
									Toast.makeText(getApplicationContext(),"No fue posible realizar la postulación",Toast.LENGTH_LONG).show();
									}
								}
							
							else{   //Si el usuario no está definido
								Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();			 
								// This Intent shadows the outer final in, which keeps the offer
								// extras untouched.
								Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
								startActivity(in);
								}
							}
					}
					else{   //Si no hay usuario
						Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();			 
						Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
						startActivity(in);
					}
				}			
			});
		
//Redes Sociales		
			face.setOnClickListener(new View.OnClickListener(){
				   public void onClick(View v) {
					   String link="https://www.facebook.com/sena.general";
					   Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
					   myWebLink.setData(Uri.parse(link));
					   startActivity(myWebLink);
				   }			
			});
			
			gplus.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View v) {
				 String link="https://plus.google.com/+senacolombia/";
				   Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				   myWebLink.setData(Uri.parse(link));
				   startActivity(myWebLink);
				}
			});		
			
			pinterest.setOnClickListener(new View.OnClickListener(){
				    public void onClick(View v) {
				    	String link="http://instagram.com/senacomunica";
						   Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
						   myWebLink.setData(Uri.parse(link));
						   startActivity(myWebLink);
				    }
			});
			
			twitter.setOnClickListener(new View.OnClickListener(){
				   public void onClick(View v) {
				 	  String link="https://twitter.com/SENAComunica";
					   Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
					   myWebLink.setData(Uri.parse(link));
					   startActivity(myWebLink);
				}
			});
			
	}
	
//Menu Desplegable
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu comes from the saved type: "E" inflates the company menu, "P" the person menu,
		// and any other value or no saved user inflates the general one. Returning true makes the
		// menu show.
		if(conf.getUserData() != null){ //Si hay usuario
			if(conf.getTipoData().equals("E")){  //Si es un usuario tipo empresa
				this.getMenuInflater().inflate(R.menu.otraempresas, menu);
			}

			else{   //Si es un usuario tipo persona
				if(conf.getTipoData().equals("P")){
					this.getMenuInflater().inflate(R.menu.otrapersonas, menu);
				}
				
				else{   //Si el usuario no está definido
					this.getMenuInflater().inflate(R.menu.otra, menu);
					}
				}
		}
		else{   //Si no hay usuario
			this.getMenuInflater().inflate(R.menu.otra, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Separate if blocks are used instead of else-if. Each item has one id, so at most one
		// block runs, and the superclass result is always returned.
		int id = item.getItemId();       
		 if (id == R.id.action_settings) {
			 Intent in = new Intent();
			 in.setClass(getApplicationContext(), Noticias.class); 
			 startActivity(in);
		}
		
		if (id == R.id.MiCuenta) {
			 // Unlike the apply button, no saved user here only shows a toast. A stored but
			 // unknown type also opens the login screen.
			 if(conf.getUserData() != null){  //Si hay usuario
					 if(conf.getTipoData().equals("E")){  //Si es una empresa
						 Intent in = new Intent(getApplicationContext(), MiCuentaEmpresas.class);
						 startActivity(in);
					}
					 else{   //Si es una persona
						 if(conf.getTipoData().equals("P")){
							 Intent in = new Intent(getApplicationContext(), MiCuentaPersonas.class);
							 startActivity(in);
							}
						 
						 else{   //Si el usuario no está definido
							 Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();			 
							 Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
							 startActivity(in);
							 }
						}
					}
				else{   //Si no hay usuario
					 Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();
				}
		}
		
		if (id == R.id.Configuracion) {
				 Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
				 startActivity(in);
		}
		
		if (id == R.id.registroPrimeraVez) {
			// Opens the registration site outside the app through ACTION_VIEW.
			String link="http://www.empleat.gov.co/";
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse(link));
 		    startActivity(myWebLink);
	   }
		
	   if (id == R.id.cerrarSesion) {
				 // Logout writes empty strings rather than removing keys, so "" in all three
				 // values is read as already logged out.
				 if (conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals("")){
					 Toast.makeText(getApplicationContext(),"No ha iniciado sesión",Toast.LENGTH_LONG).show();
				 }
				 else{
					 conf.setUserPass("", "", "");
					 Toast.makeText(getApplicationContext(),"Sesión finalizada",Toast.LENGTH_LONG).show();
					 // After logout the user is sent to Noticias.
					 Intent in = new Intent(getApplicationContext(), Noticias.class);
					 startActivity(in);
				 }
	  }
	   
	   if (id == R.id.Noticias) {
			 Intent in = new Intent(getApplicationContext(), MainActivity.class);
			 startActivity(in);
	}
	   
	   if (id == R.id.manualUsuario) {
			 Intent in = new Intent(getApplicationContext(), AcercaDe.class);
			 startActivity(in);
	}
	   if (id == R.id.BuscarVacante) {
			 Intent in = new Intent(getApplicationContext(), Buscar.class);
			 startActivity(in);
	}  
	   
		return super.onOptionsItemSelected(item);
	}

}
