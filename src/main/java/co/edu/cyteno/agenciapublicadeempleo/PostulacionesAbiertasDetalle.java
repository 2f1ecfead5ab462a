/*
 * Shows the details of one open job application whose values arrive as string extras on the
 * launching Intent, and lets the user open fixed web pages or move to other screens from the
 * options menu. onCreate binds the views, applies the two bundled fonts, turns the date extra from
 * epoch milliseconds into day/month/year text and fills every label. The Configuracion object
 * built in onCreate is later read by the menu callbacks, which Android runs after onCreate, to
 * pick a menu by the stored user type and to route account and logout actions.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PostulacionesAbiertasDetalle extends ActionBarActivity {
	/**
	 * Created in onCreate and shared with both menu callbacks; it supplies the stored user name,
	 * password and account type.
	 */
	private Configuracion conf;
	
	/**
	 * Extra keys read from the starting Intent; they must equal the names the sender passed to
	 * putExtra, or getStringExtra returns null for that field.
	 */
	static final String KEY_AUTOR = "keyAutor";
	static final String KEY_CARGO = "keyCargo";
	static final String KEY_CSPE = "keyCspe";
	static final String KEY_DEM = "keyDem";
	static final String KEY_FECHA = "keyFecha";
	static final String KEY_ENVID = "keyEnvId";
	static final String KEY_MEDIO = "keyMedio";
	static final String KEY_NOMFUNCIONARIO = "keyNomFuncionario";
	TextView autor,cargo,cspe,demId,envId,fecha,medio,nomFuncionario; 
	TextView tituloPostulacion,tituloOferta,tituloEmpresa,tituloMis;
	Button face,gplus,pinterest, twitter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postulaciones_abiertas_detalle);
		setTitle("Postulaciones Abiertas");
		conf = new Configuracion(this);
		Intent in = getIntent();
		
		autor = (TextView)findViewById(R.id.autor);
		cargo = (TextView)findViewById(R.id.cargo);
		cspe = (TextView)findViewById(R.id.cspe);
		demId = (TextView)findViewById(R.id.demId);
		fecha = (TextView)findViewById(R.id.fecha);
		envId = (TextView)findViewById(R.id.envId);
		medio = (TextView)findViewById(R.id.medio);
		nomFuncionario = (TextView)findViewById(R.id.nomFuncionario);
		tituloPostulacion = (TextView)findViewById(R.id.tituloPostulacion);
		tituloOferta =(TextView)findViewById(R.id.tituloOferta);
		tituloEmpresa = (TextView)findViewById(R.id.tituloEmpresa);
		tituloMis = (TextView)findViewById(R.id.tituloMis);
		face = (Button)findViewById(R.id.faceBook);
		gplus = (Button)findViewById(R.id.googlePlus);
		pinterest = (Button)findViewById(R.id.pinterest);
		twitter = (Button)findViewById(R.id.twitter);
		
		// The bold face is used for the job title and two headings, the regular face for every
		// other label.
		Typeface fuentebold=Typeface.createFromAsset(getAssets(), "Bold.otf");
		Typeface fuente=Typeface.createFromAsset(getAssets(), "Regular.otf");
	
		autor.setTypeface(fuente);
		cargo.setTypeface(fuentebold);
		cspe.setTypeface(fuente);
		demId.setTypeface(fuente);
		fecha.setTypeface(fuente);
		envId.setTypeface(fuente);
		medio.setTypeface(fuente);
		nomFuncionario.setTypeface(fuente);
		tituloPostulacion.setTypeface(fuente);
		tituloOferta.setTypeface(fuentebold);
		tituloEmpresa.setTypeface(fuente);
		tituloMis.setTypeface(fuentebold);
		// String concatenation turns a null user name into the text "null", so the label would
		// then read "Usuario: null".
		tituloEmpresa.setText("Usuario: "+conf.getUserData());
		
		// Day/month/year pattern, formatted in the device's default time zone.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
	    String stringFecha = in.getStringExtra(KEY_FECHA);
	    // Compares with the four-letter text "null" (a JSON null) and with "" (a missing field),
	    // not with a Java null; the extra must be present or this call throws.
	    if(stringFecha.equals("null") || stringFecha.equals("")){
	    	// Shown in place of a date when none was sent; it is display text only and is never
	    	// parsed.
	    	stringFecha = "00/00/0000";
	    }else{
	    	
	    	// The extra holds milliseconds since the Unix epoch as decimal digits; for example
	    	// "86400000" becomes 02/01/1970 when the default zone is UTC.
	    	Date fecha = new Date((new Long(stringFecha)));
	    	stringFecha = df.format(fecha);
	    }
	    
		// A missing extra comes back as null; setText shows an empty label for the plain fields,
		// while the prefixed fields below show the text "null" after their label.
		autor.setText(in.getStringExtra(KEY_AUTOR));
		cargo.setText(in.getStringExtra(KEY_CARGO));
		cspe.setText(in.getStringExtra(KEY_CSPE));
		demId.setText("ID de la vacante: "+in.getStringExtra(KEY_DEM));
		fecha.setText("Fecha: "+stringFecha);
		envId.setText("ID de envío: "+in.getStringExtra(KEY_ENVID));
		medio.setText("Medio de postulación: "+in.getStringExtra(KEY_MEDIO));
		nomFuncionario.setText("Detalle: "+in.getStringExtra(KEY_NOMFUNCIONARIO));
		
		// Each of the four buttons sends an ACTION_VIEW Intent with a fixed web address, so
		// Android picks an installed app or browser to open it.
		face.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String link = "https://www.facebook.com/sena.general";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		gplus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String link = "https://plus.google.com/+senacolombia/";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		pinterest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String link = "http://instagram.com/senacomunica";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		twitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String link = "https://twitter.com/SENAComunica";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
	}

	/**
	 * Picks the menu resource by the stored account type: "E" gets the company menu, "P" the
	 * person menu, and any other type or a null user name gets the generic one; returning true
	 * makes the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		if(conf.getUserData() != null){
			if(conf.getTipoData().equals("E")){
				getMenuInflater().inflate(R.menu.otraempresas, menu);
			}else if(conf.getTipoData().equals("P")){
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
	 * The id is checked with separate ifs rather than else-if; only one can match, so at most one
	 * screen starts, and the call always ends in the superclass handler, whose result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent in = new Intent();
			in.setClass(getApplicationContext(), Noticias.class);
			startActivity(in);
		}
		
		// For a stored user the account screen depends on the type; an unknown type shows a toast
		// and then opens account setup, while a null user name only shows the toast.
		if(id == R.id.MiCuenta){
			if(conf.getUserData() != null){
				if(conf.getTipoData().equals("E")){
					Intent in = new Intent(getApplicationContext(), MiCuentaEmpresas.class);
					startActivity(in);
				}else if(conf.getTipoData().equals("P")){
					Intent in = new Intent(getApplicationContext(), MiCuentaPersonas.class);
					startActivity(in);
				}else{
					Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();
					Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
					startActivity(in);
				}
			}else{
				Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();
			}
		}
		
		if(id == R.id.Configuracion){
			Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
			startActivity(in);
		}
		
		if(id == R.id.registroPrimeraVez){
			String link = "http://www.empleat.gov.co/";
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse(link));
			startActivity(myWebLink);
		}
		
		if(id == R.id.cerrarSesion){
			// The session counts as closed only when user, password and type are all empty;
			// otherwise all three are cleared together and the app goes back to Noticias.
			if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals("")){
				Toast.makeText(getApplicationContext(), "No ha iniciado sesión", Toast.LENGTH_LONG).show();
			}else{
				conf.setUserPass("", "","");
				Toast.makeText(getApplicationContext(), "Sesión finalizada", Toast.LENGTH_LONG).show();
				Intent in = new Intent(getApplicationContext(), Noticias.class);
				startActivity(in);
			}
		}
		if(id == R.id.Noticias){
			Intent in = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(in);
		}
		if(id == R.id.manualUsuario){
			Intent in = new Intent(getApplicationContext(), AcercaDe.class);
			startActivity(in);
		}
		
		if(id == R.id.BuscarVacante){
			Intent in = new Intent(getApplicationContext(), Buscar.class);
			startActivity(in);
		}
		return super.onOptionsItemSelected(item);
	}
}
