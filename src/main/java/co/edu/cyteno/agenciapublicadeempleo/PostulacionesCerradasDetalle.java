/*
 * Shows the details of one closed job application that the launching activity passes in as string
 * extras. onCreate binds the views, sets the fonts and turns the date extra from epoch
 * milliseconds into day/month/year text. It then fills each field with a label prefix and wires
 * four buttons that open fixed web pages. The stored account in Configuracion is read for the
 * header, for choosing the options menu and for the account and logout actions.
 * onOptionsItemSelected sends each menu item to another screen, a web page or a toast.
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

public class PostulacionesCerradasDetalle extends ActionBarActivity {
	/**
	 * Detail fields, filled once in onCreate from the intent extras; all of them except cargo and
	 * admitido get a fixed label prefix before the value.
	 */
	TextView  cargo, admitido, dem, fecha, envid, nombrefuncionario, respuesta;
	Button face, gplus, pinterest, twitter;
	/**
	 * Extra names the launching activity must use; every value is read with getStringExtra, so
	 * each one, the date included, must be put as a String.
	 */
	static final String KEY_CARGO = "keyCargo";
	static final String KEY_ADMITIDO = "keyAdmitido";
	static final String KEY_DEM = "keyDem";
	static final String KEY_FECHA = "keyFecha";
	static final String KEY_ENVID = "keyEnvId";
	static final String KEY_NOMBREFUNCIONARIO = "keyNombreFuncionario";
	static final String KEY_RESPUESTA = "keyRespuesta";
	/**
	 * Holds the stored user, password and account type; this activity reads it for the header, the
	 * menu and the session checks, and writes to it only on logout.
	 */
	private Configuracion conf;
	TextView tituloPostulacion, tituloOferta, tituloEmpresa, tituloMis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or the lookups find no views.
		setContentView(R.layout.activity_postulaciones_cerradas_detalle);
		setTitle("Postulaciones Cerradas");
		Intent in = getIntent();

	
		// Created before anything reads the stored user, since the header text and
		// onCreateOptionsMenu both depend on it.
		conf = new Configuracion(this);
		cargo = (TextView) findViewById(R.id.cargo);
		admitido = (TextView) findViewById(R.id.admitido);
		dem = (TextView) findViewById(R.id.dem);
		fecha = (TextView) findViewById(R.id.fecha);
		envid = (TextView) findViewById(R.id.envid);
		nombrefuncionario = (TextView) findViewById(R.id.nombreFuncionario);
		respuesta = (TextView) findViewById(R.id.respuesta);
		tituloPostulacion = (TextView) findViewById(R.id.tituloPostulacion);
		tituloOferta = (TextView) findViewById(R.id.tituloOferta);
		tituloEmpresa = (TextView) findViewById(R.id.tituloEmpresa);
		tituloMis = (TextView) findViewById(R.id.tituloMis);
		face = (Button) findViewById(R.id.faceBook);
		gplus = (Button) findViewById(R.id.googlePlus);
		pinterest = (Button) findViewById(R.id.pinterest);
		twitter = (Button) findViewById(R.id.twitter);
		// The job title and two headings use the bold face; every other field uses the regular
		// face.
		Typeface fuentebold = Typeface.createFromAsset(getAssets(), "Bold.otf");
		Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");
		tituloPostulacion.setTypeface(fuente);




		cargo.setTypeface(fuentebold);
		admitido.setTypeface(fuente);
		dem.setTypeface(fuente);
		fecha.setTypeface(fuente);
		envid.setTypeface(fuente);
		nombrefuncionario.setTypeface(fuente);
		respuesta.setTypeface(fuente);
		tituloPostulacion.setTypeface(fuente);
		tituloOferta.setTypeface(fuentebold);
		tituloEmpresa.setTypeface(fuente);
		tituloMis.setTypeface(fuentebold);
		// A null user name appears as the text "null" because of string concatenation.
		tituloEmpresa.setText("Usuario: "+conf.getUserData());
		// Formats in the device's default time zone, so the same milliseconds can print as
		// different days on different devices.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		
		// The date arrives as milliseconds since the epoch, the text "null", or "" when it is missing
		String stringFecha=in.getStringExtra(KEY_FECHA);
		
		
		
				// The extra must be present. The literal text "null" and an empty text are treated
				// as a missing date, and a real null reference reaches equals() as is.
				if(stringFecha.equals("null") || stringFecha.equals(""))
				{
				
					// Display text only; this placeholder is never parsed again.
					stringFecha="00/00/0000";
				}
				else
				{
				
					// Any other text must parse as a decimal long. Example: "86400000" is one day
					// after the epoch and prints as "02/01/1970" in a UTC time zone.
					Date fecha1 = new Date(new Long (stringFecha)); 
					
					stringFecha = df.format(fecha1);
				}
		// Other missing extras come back as null, and the prefixed lines below then show the word
		// "null" after their label.
		cargo.setText(in.getStringExtra(KEY_CARGO));
		admitido.setText(in.getStringExtra(KEY_ADMITIDO));
		dem.setText("ID de la vacante: "+in.getStringExtra(KEY_DEM));
		fecha.setText("Fecha: "+stringFecha);
		envid.setText("ID de envío: "+in.getStringExtra(KEY_ENVID));
		nombrefuncionario.setText("Funcionario: "+in.getStringExtra(KEY_NOMBREFUNCIONARIO));
		respuesta.setText("Detalle: "+in.getStringExtra(KEY_RESPUESTA));
		// Each of the four social buttons fires an implicit ACTION_VIEW intent with a fixed web
		// address, so the system chooses which app opens it.
		face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String link = "https://www.facebook.com/sena.general";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		gplus.setOnClickListener(new View.OnClickListener() {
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
	 * Chooses the menu resource by the stored account type: "E" gives otraempresas, "P" gives
	 * otrapersonas, and any other type or a null user gives otra. Example: a stored user of type
	 * "P" inflates otrapersonas. Returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (conf.getUserData() != null) {
            if (conf.getTipoData().equals("E")) {
                    getMenuInflater().inflate(R.menu.otraempresas, menu);
            } else
            if (conf.getTipoData().equals("P")) {
                    getMenuInflater().inflate(R.menu.otrapersonas, menu);
            } else
                    getMenuInflater().inflate(R.menu.otra, menu);
        } else {
            getMenuInflater().inflate(R.menu.otra, menu);
        }

		return true;
	}

	/**
	 * Checks the item id against one if/else chain, so at most one branch runs. It always returns
	 * the superclass result, whichever branch ran.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			Intent in = new Intent();
			in.setClass(getApplicationContext(), Noticias.class);
			startActivity(in);
		} else
		if (id == R.id.MiCuenta) {
			// With a null user this only shows a toast. A user whose type is neither "E" nor "P"
			// gets the toast and is also sent to the account setup screen.
			if (conf.getUserData() != null) {
                if (conf.getTipoData().equals("E")) {
                        Intent in = new Intent(
                                        getApplicationContext(),
                                        MiCuentaEmpresas.class);
                        startActivity(in);
                } else
                if (conf.getTipoData().equals("P")) {
                        Intent in = new Intent(
                                        getApplicationContext(),
                                        MiCuentaPersonas.class);
                        startActivity(in);
                } else {
                        Toast.makeText(getApplicationContext(),
                                        "No hay usuario configurado en la app",
                                        Toast.LENGTH_LONG).show();
                        Intent in = new Intent(
                                        getApplicationContext(),
                                        ConfiguraCuenta.class);
                        startActivity(in);
                }
        } else {
                Toast.makeText(getApplicationContext(),
                                "No hay usuario configurado en la app",
                                Toast.LENGTH_LONG).show();
        }
			
		} else
				if (id == R.id.Configuracion) {
					Intent in = new Intent(getApplicationContext(),
							ConfiguraCuenta.class);
					startActivity(in);
				} else
					if (id == R.id.registroPrimeraVez) {

						String link = "http://www.empleat.gov.co/";
						Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
						myWebLink.setData(Uri.parse(link));
						startActivity(myWebLink);		
					} else
						if (id == R.id.cerrarSesion) {
							// Counts as logged out only when user, password and type are all
							// empty. Otherwise all three are overwritten with empty strings, which
							// is exactly the state this test looks for, and the user is sent to
							// Noticias.
							if (conf.getUserData().equals("") && conf.getPassData().equals("")&& conf.getTipoData().equals("") ) {
								Toast.makeText(getApplicationContext(),
										"No ha iniciado sesión",
										Toast.LENGTH_LONG).show();
							} else {
								conf.setUserPass("", "","");
								Toast.makeText(
										getApplicationContext(),
										"Sesión finalizada",
										Toast.LENGTH_LONG).show();
								Intent in = new Intent(
										getApplicationContext(),
										Noticias.class);
								startActivity(in);
							}

						} else
							if (id == R.id.Noticias) {
								Intent in = new Intent(
										getApplicationContext(),
										MainActivity.class);
								startActivity(in);
							} else
								if (id == R.id.manualUsuario) {
								
									Intent in = new Intent(
											getApplicationContext(),
											AcercaDe.class);
									startActivity(in);

								} else
									if (id == R.id.BuscarVacante) {
										Intent in = new Intent(
												getApplicationContext(),Buscar.class);
                                        startActivity(in);
									}
		return super.onOptionsItemSelected(item);
	}
}
