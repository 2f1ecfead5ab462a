/*
 * Handles login. It takes a user name, a password and a person or company choice, stores them
 * through Configuracion, and checks them with logueo.main. It keeps them only when the reply is
 * non-empty. A company login prefixes "E" to the stored user name, and on success the matching
 * account screen opens. The back key is intercepted, so the user leaves through the options menu,
 * which is built and handled from the stored type as in the other screens.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class ConfiguraCuenta extends Activity{
	/**
	 * User name as stored: the typed text for a person, or "E" plus the typed text for a company.
	 */
	public String Usuario;
	public String passTXT;
	public String userTXT;
	/**
	 * "P" or "E", set from whichever radio button is checked at save time.
	 */
	public String tipoUsuario;
	private String jason;
	private Button btnGuardar;
	private EditText txtUser;
	private EditText txtPass;
	private RadioButton rbPersona;
	private RadioButton rbEmpresa;
	private TextView nombre;
	private TextView contra;
	private TextView titulo;
	Button face;
	Button gplus;
	Button pinterest;
	Button twitter;
	/**
	 * Created in onCreate before the stored-user toast and the menu read it.
	 */
	private Configuracion conf; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configura_cuenta);
		setTitle("Inicio de sesión");
		  
			 btnGuardar = (Button)findViewById(R.id.btnGuardar);
			 txtUser =(EditText)findViewById(R.id.txtUser);
			 txtPass =(EditText)findViewById(R.id.txtPass);
			 rbPersona =(RadioButton)findViewById(R.id.radioButton1);
			 rbEmpresa =(RadioButton)findViewById(R.id.radioButton2);
			 nombre=(TextView)findViewById(R.id.lblUser);
			 contra=(TextView)findViewById(R.id.lblPass);
			 titulo=(TextView)findViewById(R.id.lblInicio);
			 face = (Button) findViewById(R.id.faceBook);
			 gplus = (Button) findViewById(R.id.googlePlus);
			 pinterest = (Button) findViewById(R.id.pinterest);
			 twitter = (Button) findViewById(R.id.twitter);
			 // Person is preselected, so a normal save always has a checked button that sets the
			 // type and user name.
			 rbPersona.setChecked(true);
			 conf = new Configuracion(this);
			 
			//TipoFuente
			 Typeface fuentebold = Typeface.createFromAsset(getAssets(), "Bold.otf");
			 Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");
			 btnGuardar.setTypeface(fuentebold);
			 txtUser.setTypeface(fuente);
			 txtPass.setTypeface(fuente);
			 rbEmpresa.setTypeface(fuente);
			 rbPersona.setTypeface(fuente);
			 nombre.setTypeface(fuentebold);
			 contra.setTypeface(fuentebold);
			 titulo.setTypeface(fuentebold);
			
		 // The stored user is announced only when its password is non-null and non-empty. After
		 // logout every value is "", so no toast appears.
		 if (conf.getUserData() != null) { 
			 if (conf.getPassData() != null){
				 if (!conf.getPassData().equals("")){				 
		  Toast.makeText(getApplicationContext(),"El usuario "+conf.getUserData()+" está almacenado en la App",Toast.LENGTH_LONG).show(); 
		 }
		}
    	}
		 btnGuardar.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			userTXT = txtUser.getText().toString();
			passTXT = txtPass.getText().toString();
			// An empty user or password stops here with the same message. Nothing is stored, and
			// the fields keep their text.
			if(userTXT.equals("")){
				   Toast.makeText(getApplicationContext(),"Todos los campos son obligatorios",Toast.LENGTH_LONG).show();
			   }
			else{ if(passTXT.equals("")){
				   Toast.makeText(getApplicationContext(),"Todos los campos son obligatorios",Toast.LENGTH_LONG).show();
			      }
			   
			   else{
				   // Default target if neither radio button is checked; each checked branch below
				   // replaces it.
				   Intent in = new Intent(ConfiguraCuenta.this, MainActivity.class);  
			   if(rbPersona.isChecked()){
				   tipoUsuario = "P";
				   Usuario = txtUser.getText().toString();
				   Toast.makeText(getApplicationContext(),"Iniciando sesión",Toast.LENGTH_LONG).show(); 
				   in = new Intent(ConfiguraCuenta.this, MiCuentaPersonas.class);  
			   }
			   if(rbEmpresa.isChecked()){
				   tipoUsuario = "E";
				   // Typing 900123 as a company stores user E900123 with type E.
				   Usuario = "E"+txtUser.getText().toString();
				   Toast.makeText(getApplicationContext(),"Iniciando sesión",Toast.LENGTH_LONG).show();  
				   in = new Intent(ConfiguraCuenta.this, MiCuentaEmpresas.class);  
			   }
			
			   // Credentials are written before the check because datos is read back from
			   // Configuracion. On a wrong login or an exception they are overwritten with "".
			   conf.setUserPass(Usuario, txtPass.getText().toString(),tipoUsuario);
			   String[] datos={conf.getUserData(),conf.getPassData(),conf.getTipoData()};  //datos es igual a usuario, contraseña y tipo
			   try{
	    			logueo logueo =new logueo();
				    // The third argument is empty here, where the apply call in Cartelera4 passes
				    // an offer id.
				    jason= logueo.main(datos,getApplicationContext(), "");
				    // An empty reply means wrong credentials. A null reply would throw at equals
				    // and go to the catch.
				    if(jason.equals("")){
				    	Toast.makeText(getApplicationContext(),"Usuario o contraseña incorrecta",Toast.LENGTH_LONG).show();
				    	conf.setUserPass("", "", "");
				    }
				    else{ 
				    	Toast.makeText(getApplicationContext(),"Usuario guardado con éxito",Toast.LENGTH_LONG).show();
				    	// The account screen opens only after a non-empty reply.
				    	ConfiguraCuenta.this.startActivity(in); 
				    	}  
	 			   }catch(Exception e){  	
				    	// No answer from the service: nothing stays stored.
				    	Toast.makeText(getApplicationContext(),"No fue posible iniciar sesión",Toast.LENGTH_LONG).show();
				    	conf.setUserPass("", "", "");
	 	 			}
			
			   // Both fields are cleared after every attempt that passed validation, whatever the
			   // result.
			   txtUser.setText("");
			   txtPass.setText("");
			}
			}
		}	 
		 });
		
		 
     // Each link button opens a fixed web address through ACTION_VIEW, as in Cartelera4.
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
	
	public void RadioSeleccionado(View view) { 
		((RadioButton) view).isChecked();
		
		// Chequear que botón ha sido pulsado
		switch(view.getId()) {
			default:
				return;
		        }
		}
	
	@Override
	   public void onBackPressed() {
		// super is not called, so the back key only shows this toast and the screen stays open.
		Toast.makeText(getApplicationContext(),"Para volver, debe usar el menú emergente",Toast.LENGTH_LONG).show();}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// "E" picks the company menu, "P" the person menu, and anything else, including the ""
		// left by logout, picks the general menu.
		if(conf.getUserData() != null){
			if(conf.getTipoData().equals("E")){  
				this.getMenuInflater().inflate(R.menu.otraempresas, menu);
			}
		else{  
			if(conf.getTipoData().equals("P")){
				this.getMenuInflater().inflate(R.menu.otrapersonas, menu);
			}
			else{ 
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

		// Each item runs at most one block, and the superclass result is returned.
		int id = item.getItemId();       
		 if (id == R.id.action_settings) {
			 Intent in = new Intent();
			 in.setClass(getApplicationContext(), Noticias.class); 
			 startActivity(in);
		}
		
		if (id == R.id.MiCuenta) {
			 // No saved user only shows a toast. An unknown stored type opens this screen again.
			 if(conf.getUserData() != null){  //Si hay usuario
				 if(conf.getTipoData().equals("E")){
					 Intent in = new Intent(getApplicationContext(), MiCuentaEmpresas.class);
				 	 startActivity(in);
				}
				else{  
					if(conf.getTipoData().equals("P")){
						Intent in = new Intent(getApplicationContext(), MiCuentaPersonas.class);
					 	 startActivity(in);
						}
					else{ 
						 Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();			 
						 Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
						 startActivity(in);
						 }
					}
				}
			else{  
				 Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();
			}
	}
	
	if (id == R.id.Configuracion) {
			 Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
			 startActivity(in);}
	
	if (id == R.id.registroPrimeraVez) {
		String link="http://www.empleat.gov.co/";
		Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		myWebLink.setData(Uri.parse(link));
		    startActivity(myWebLink);}
	
	if (id == R.id.cerrarSesion) {
			 // Logout stores "" for all three values instead of removing them. Three empty values
			 // mean no session.
			 if (conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals("")){
				 Toast.makeText(getApplicationContext(),"No ha iniciado sesión",Toast.LENGTH_LONG).show();
			 }
			 else{
				 conf.setUserPass("", "", "");
				 Toast.makeText(getApplicationContext(),"Sesión finalizada",Toast.LENGTH_LONG).show();
				 Intent in = new Intent(getApplicationContext(), Noticias.class);
				 startActivity(in);}}
			 if (id == R.id.Noticias) {
					 Intent in = new Intent(getApplicationContext(), MainActivity.class);
					 startActivity(in);}
			 if (id == R.id.manualUsuario) {
					 Intent in = new Intent(getApplicationContext(), AcercaDe.class);
					 startActivity(in);}
			 if (id == R.id.BuscarVacante) {
					 Intent in = new Intent(getApplicationContext(), Buscar.class);
					 startActivity(in);}
			return super.onOptionsItemSelected(item);}
	
}
