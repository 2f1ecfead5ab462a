/*
 * Shows the detail of one vacancy from intent extras filled in by Buscar2 and lets a logged-in
 * person apply to it. onCreate binds the views, copies the extras into text views under the same
 * key constants Buscar2 uses, and keeps the raw vacancy id in ident for the apply button. That
 * button checks the account in Configuracion, and only type "P" sends the stored user, password
 * and type with ident through logueo.main and reports the reply. Four more buttons open fixed web
 * addresses, and the options menu follows the same account-type rules as Buscar2.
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

public class Buscar3 extends ActionBarActivity {
	/**
	 * Account data read when the apply button or a menu item is used, not when the screen opens,
	 * so a login made while this screen is open is picked up.
	 */
	Configuracion conf;
	TextView tituloDetalle;
	TextView nombre;
	TextView tituloBusqueda;
	TextView iden;
	TextView candidatos;
	TextView fechaLimite;
	TextView salario;
	TextView municipioNombre;
	TextView departamentoNombre;
	Button btnPostularseCartelera;
	Button pinterest;
	Button googlePlus;
	Button twitter;
	Button faceBook;
	
	/**
	 * Reply from logueo.main, written by the apply click and checked immediately after.
	 */
	private String jason;
	
	/**
	 * Raw vacancy id taken from KEY_DEM_ID, sent with the credentials when applying.
	 */
	private String ident;
	
	 private String palabra;
	    /**
	     * The string values must equal those of Buscar2's constants with the same names, because
	     * extras are looked up by string. Only that pairing matters; a constant's name says
	     * nothing about its string.
	     */
	    static final String KEY_CDE_FECHA_INSCRIPCION = "cdeTotalEnvioCSPE";
	    static final String KEY_CSPE_NOMBRE = "cdeTotalEnviosIVR";
	    static final String KEY_DEM_ID = "cdeTotalEnviosWeb";
	    static final String KEY_DEM_NUM_CANDIDATOS = "fechaLimite";
	    static final String KEY_ESD_ID = "demId";
	    static final String KEY_ESD_NOMBRE = "numeroCandidatos";
	    static final String KEY_IND_NOMBRE = "sueldoMensual";
	    static final String KEY_PRESELECCIONADOS = "idDpto";
	    static final String KEY_REG_ID = "dptoNombre";
	    static final String KEY_REG_NOMBRE = "esdId";
	    static final String KEY_SELECCIONADOS = "indId";
	    static final String KEY_DPT_NOMBRE = "dptNombre";
	    static final String KEY_MPO_NOMBRE = "mpoNombre";
	    static final String KEY_PALABRA = "palabra";
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buscar3);
		conf=new Configuracion(this);
		
		iden=(TextView) findViewById(R.id.iden);
	    candidatos=(TextView) findViewById(R.id.candidatos);
	    fechaLimite=(TextView) findViewById(R.id.fechaLimite);
	    salario=(TextView) findViewById(R.id.salario);
	    municipioNombre=(TextView) findViewById(R.id.municipioNombre);
	    departamentoNombre=(TextView) findViewById(R.id.departamentoNombre);
	    nombre=(TextView) findViewById(R.id.nombre);
	    tituloDetalle=(TextView) findViewById(R.id.tituloDetalle);
	    tituloBusqueda=(TextView) findViewById(R.id.tituloBusqueda);
	    pinterest  = (Button) findViewById(R.id.pinterest);
   		googlePlus = (Button) findViewById(R.id.googlePlus);
   		twitter = (Button) findViewById(R.id.twitter);
      	faceBook = (Button) findViewById(R.id.faceBook);
      
   		btnPostularseCartelera  = (Button) findViewById(R.id.btnPostularseCartelera);
      	
      	
		
		setTitle("Buscar vacantes de empleo");
		
		 // Bold font for the headings, vacancy name and apply button; regular font for the other
		 // fields.
		 Typeface fuentebold =Typeface.createFromAsset(getAssets(), "Bold.otf");
		    Typeface fuente =Typeface.createFromAsset(getAssets(), "Regular.otf");
		    
		    tituloBusqueda.setTypeface(fuentebold);
		    tituloDetalle.setTypeface(fuente);
		    
		    nombre.setTypeface(fuentebold);
		    departamentoNombre.setTypeface(fuente);
		    municipioNombre.setTypeface(fuente);
		    salario.setTypeface(fuente);
		    fechaLimite.setTypeface(fuente);
		    candidatos.setTypeface(fuente);
		    iden.setTypeface(fuente);
		    btnPostularseCartelera.setTypeface(fuentebold);
		 
		    
		    
		 // Recibiendo los datos desde la Activity anterior
 	      	Intent in = getIntent();
 	      	
 	      	// A missing extra gives null, which TextView shows as empty text.
 	      	palabra = in.getStringExtra(KEY_PALABRA);
 	      	
 	      	tituloBusqueda.setText("Busqueda de vancates");
 	      	tituloDetalle.setText(palabra);
 	      	// Receives IND_NOMBRE, which Buscar2 sends under the "sueldoMensual" key.
 	      	nombre.setText(in.getStringExtra(KEY_IND_NOMBRE));
 	      	
 	      	departamentoNombre.setText(in.getStringExtra(KEY_DPT_NOMBRE));
 	      	municipioNombre.setText(in.getStringExtra(KEY_MPO_NOMBRE));
 	      	
 	      	// This text arrives already labelled by Buscar2, for example "Fecha de cierre:
 	      	// 05/03/2015", as do the candidate count, department and municipality. Only the
 	      	// vacancy id gets its label on this screen.
 	      	fechaLimite.setText(in.getStringExtra(KEY_CDE_FECHA_INSCRIPCION));
 	      	salario.setText("Salario: ");
 	      	
 	       	candidatos.setText(in.getStringExtra(KEY_DEM_NUM_CANDIDATOS));//numero de candidatos solicitados
 	      	
 	      	
 	      	// The label is added here because Buscar2 sends the id without one.
 	      	iden.setText("Número de la vacante: "+ in.getStringExtra(KEY_DEM_ID));//IDENTIFICACION vACANTE

 	       	ident= in.getStringExtra(KEY_DEM_ID);
		    
		 
		    
		    //postularse
		    
		    btnPostularseCartelera.setOnClickListener(new View.OnClickListener() {

	            @Override  
	        
	            public void onClick(View v) {
	            	
	                
	              //Código a ejecutar cuando se hace click
	            	
	            	if (conf.getUserData() != null) {

						// Type "E" only gets a message and type "P" applies. Any other type takes
						// the inner else, and a null user takes the outer else; both show a toast
						// and open ConfiguraCuenta.
						if (conf.getTipoData().equals("E")) {
							
							Toast.makeText(getApplicationContext(),"El usuario configurado en la aplicación es una empresa. Debe estar logueado como persona",
									Toast.LENGTH_LONG).show();

						}  else if (conf.getTipoData().equals("P")) {

							// Any exception from logueo.main or from the reply check, including a
							// null reply, ends in the failure toast.
							try  { 
					            // Set up parameters to pass to web service
					            String[] datos={conf.getUserData(),conf.getPassData(),conf.getTipoData()};
					                                
					            logueo logueo = new logueo();
					            
					            // datos holds user, password and type in that order, followed by
					            // the vacancy id as a separate argument. Credentials come from
					            // Configuracion at click time.
					            jason= logueo.main(datos,getApplicationContext(),ident);
							
								// Only the character at index 13, the fourteenth, is checked. "f"
								// means the profile does not match, and any other character counts
								// as success. A reply shorter than 14 characters throws into the
								// catch below, which says the application could not be sent.
								if(jason.substring(13, 14).equals("f")){
									Toast.makeText(getApplicationContext(),"En este momento su perfil no cruza con lo solicitado en la oferta de empleo",
											Toast.LENGTH_LONG).show();
									
								}else{
									Toast.makeText(getApplicationContext(),"Usted se postuló exitosamente a la oferta de empleo",
											Toast.LENGTH_LONG).show();
								}
					                                            } 
					            catch (Exception e) {
					                Toast.makeText(getApplicationContext(),"No fue posible realizar la postulación",Toast.LENGTH_LONG).show();
					                                            }
							

						

					} else {
						Toast.makeText(getApplicationContext(),
								"No hay usuario configurado en la app",
								Toast.LENGTH_LONG).show();
						Intent in = new Intent(getApplicationContext(),
								ConfiguraCuenta.class);
						startActivity(in);
					}
						
					}else{
						Toast.makeText(getApplicationContext(),
								"No hay usuario configurado en la app",
								Toast.LENGTH_LONG).show();
						Intent in = new Intent(getApplicationContext(),
								ConfiguraCuenta.class);
						startActivity(in);
					}
	            	
	            }       
	            });
		    
		    
		    // Each of the four social buttons builds an ACTION_VIEW intent for a fixed address and
		    // sends no vacancy data.
		    faceBook.setOnClickListener(new View.OnClickListener() {

	            @Override  
	        
	            public void onClick(View v) {
	            	
	            	String link = "https://www.facebook.com/sena.general";
	            	
	    			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
	    			myWebLink.setData(Uri.parse(link));
	    			startActivity(myWebLink);
	            }       
	            });
	        
	        
	        googlePlus.setOnClickListener(new View.OnClickListener() {

	            @Override  
	        
	            public void onClick(View v) {
	            	
	                
	            	String link = "https://plus.google.com/+senacolombia/";
	            	
	    			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
	    			myWebLink.setData(Uri.parse(link));
	    			startActivity(myWebLink);
					
	            }       
	            });
	        
	        pinterest.setOnClickListener(new View.OnClickListener() {

	            @Override  
	        
	            public void onClick(View v) {
	            	
	                
	            	String link = "http://instagram.com/senacomunica";
	            	
	    			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
	    			myWebLink.setData(Uri.parse(link));
	    			startActivity(myWebLink);
					
	            }       
	            });
	        
	        twitter.setOnClickListener(new View.OnClickListener() {

	            @Override  
	        
	            public void onClick(View v) {
	            	
	               
	            	String link = "https://twitter.com/SENAComunica";
	            	
	    			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
	    			myWebLink.setData(Uri.parse(link));
	    			startActivity(myWebLink);
					
	            }       
	            });
	        
		    
		    
	}

	/**
	 * Same menu choice as in Buscar2: "E" gets otraempresas, "P" gets otrapersonas, and anything
	 * else, including no stored user, gets otra.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (conf.getUserData()!= null) {
				
				if (conf.getTipoData().equals("E")) {
					getMenuInflater().inflate(R.menu.otraempresas, menu);
					
				} else if (conf.getTipoData().equals("P")) {
					getMenuInflater().inflate(R.menu.otrapersonas, menu);
					

				}else{
					
					getMenuInflater().inflate(R.menu.otra, menu);

					
				}
			
		}else{
			
			getMenuInflater().inflate(R.menu.otra, menu);
			
	
			
		}

		return true;
	}

	/**
	 * Routes menu items the same way as Buscar2. Each id is tested in its own if statement, and
	 * every path returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			
			Intent in = new Intent();
			in.setClass(getApplicationContext(),Noticias.class);
			startActivity(in);
			
		}
		
		// The account screen depends on the stored type. An unrecognised type goes to
		// ConfiguraCuenta, and no stored user only gets a toast.
		if (id == R.id.MiCuenta) {
			
			if (conf.getUserData() != null) {
				if (conf.getTipoData().equals("E")) {
					Intent in = new Intent(getApplicationContext(),
							MiCuentaEmpresas.class);
					startActivity(in);
				} else if (conf.getTipoData().equals("P")) {
					Intent in = new Intent(getApplicationContext(),
							MiCuentaPersonas.class);
					startActivity(in);
				} else {
					Toast.makeText(getApplicationContext(),
							"No hay usuario configurado en la app",
							Toast.LENGTH_LONG).show();
					Intent in = new Intent(getApplicationContext(),
							ConfiguraCuenta.class);
					startActivity(in);
				}

			} else {
				Toast.makeText(getApplicationContext(),
						"No hay usuario configurado en la app",
						Toast.LENGTH_LONG).show();
				
			}
			
			
			
		}
		
		
		
		if (id == R.id.Configuracion) {
			Intent in = new Intent(getApplicationContext(),
					ConfiguraCuenta.class);
			startActivity(in);
			
			
			
		}
		
		
		
		// Opens the registration site through ACTION_VIEW, which throws ActivityNotFoundException
		// if no app can open it.
		if (id == R.id.registroPrimeraVez) {
			String link = "http://www.empleat.gov.co/";
		
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse(link));
			startActivity(myWebLink);
			
			
			
		}
		
		// Logout is refused only when user, password and type are all empty strings. Otherwise
		// they are cleared and the user is sent to Noticias.
		if (id == R.id.cerrarSesion) {
			if (conf.getUserData().equals("") && conf.getPassData().equals("")
					&& conf.getTipoData().equals("")) {

				Toast.makeText(getApplicationContext(), "No ha iniciado sesión",
						Toast.LENGTH_LONG).show();

			} else {
				conf.setUserPass("", "", "");
				Toast.makeText(getApplicationContext(), "Sesión finalizada",
						Toast.LENGTH_LONG).show();
				Intent in = new Intent(getApplicationContext(),
						Noticias.class);
				startActivity(in);
			}
			
			
		}
		
		
		
		// Opens MainActivity, while action_settings opens Noticias.
		if (id == R.id.Noticias) {
					Intent in = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(in);
			
			
			
		}
		
		if (id == R.id.manualUsuario) {
			Intent in = new Intent(getApplicationContext(),
					AcercaDe.class);
			startActivity(in);
			
			
			
		}
		
		if (id == R.id.BuscarVacante) {
			Intent in = new Intent(getApplicationContext(),
					Buscar.class);
			startActivity(in);
			
			
			
		}
		
		
		
		return super.onOptionsItemSelected(item);
	}
}
