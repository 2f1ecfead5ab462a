/*
 * Shows the signed-in user's job applications. On creation it sends the stored user, password and
 * account type through logueo with the "postulaciones" option. It splits the single text answer
 * into two JSON strings and keeps them until one of two buttons passes the chosen string to the
 * open or closed list screen. Configuracion is the shared source of the session: the options menu
 * and its handlers read it to pick a menu layout and a destination, and logging out blanks it. The
 * four social buttons only open fixed web pages.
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

public class MisPostulaciones extends ActionBarActivity {
	/**
	 * Raw answer from logueo. It stays null when the call throws, and the parse step below turns
	 * that into two empty strings.
	 */
	private String jason;
	String[] separador, separador2;
	private Configuracion conf;
	Button postuAbiertas,postuCerradas,face,gplus,pinterest,twitter;
	TextView text1,tituloEmpresa,tituloOferta;
	/**
	 * Extra keys under which the open and closed JSON strings travel to their screens. The
	 * receiving screens must read the same keys.
	 */
	static final String ABIERTAS = "abiertas";
	static final String CERRADAS = "cerradas";
 /**
  * JSON strings built in onCreate and read later by the button listeners, so they must be set
  * before any click. Each is "" when the answer could not be split.
  */
 private String txt1,txt2;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mis_postulaciones);
		setTitle("Mis Postulaciones");
		
		postuCerradas = (Button) findViewById(R.id.postuCerradas);
		postuAbiertas = (Button) findViewById(R.id.postuAbiertas);
		tituloEmpresa=(TextView) findViewById(R.id.tituloEmpresa);
		tituloOferta=(TextView) findViewById(R.id.tituloOferta);
		face = (Button) findViewById(R.id.faceBook);
		gplus = (Button) findViewById(R.id.googlePlus);
		pinterest = (Button) findViewById(R.id.pinterest);
		twitter = (Button) findViewById(R.id.twitter);
		
		Typeface fuentebold=Typeface.createFromAsset(getAssets(),"Bold.otf");
		Typeface fuente= Typeface.createFromAsset(getAssets(),"Regular.otf");
		
		postuCerradas.setTypeface(fuentebold);
		postuAbiertas.setTypeface(fuentebold);
		tituloOferta.setTypeface(fuentebold);
		tituloEmpresa.setTypeface(fuente);
		
		// conf must be set here because onCreateOptionsMenu and onOptionsItemSelected run after
		// onCreate and read it.
		conf=new Configuracion(this);
		tituloEmpresa.setText("Usuario: "+conf.getUserData());
		
		// The order is user, password, then account type, as logueo.main receives them. Any
		// failure is swallowed, so the screen still opens with jason left null.
		String datos[] = { conf.getUserData(), conf.getPassData(), conf.getTipoData() };
		try {
			logueo logueo = new logueo();
			jason = logueo.main(datos, getApplicationContext(),
					"postulaciones");
		} catch (Exception e) {
		}
		
		// The response holds two JSON arrays: open and closed applications
		try {
			// Worked example: the answer "[[x],[y]]" splits on ']' into "[[x" and ",[y", because
			// split drops trailing empty pieces. Removing the first character gives "[x" and "[y",
			// and wrapping gives "{'Android':[x]}" and "{'Android':[y]}". The cut assumes ']'
			// appears only where an array closes.
			separador = jason.split("]");
			String opcion1=separador[0].substring(1);
			String opcion2=separador[1].substring(1);
			txt1="{'Android':"+opcion1+"]}";
			txt2="{'Android':"+opcion2+"]}";
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			// No answer, or not two arrays: both lists open empty.
			txt1 = txt2 = "";
		}
		postuAbiertas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent abiertasIntent = new Intent( getApplicationContext(), PostulacionesAbiertas.class);
				abiertasIntent.putExtra(ABIERTAS,txt1);
				startActivity(abiertasIntent);
			}
		});
		
		postuCerradas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
Intent cerradasIntent = new Intent( getApplicationContext(), PostulacionesCerradas.class);
				
				cerradasIntent.putExtra(CERRADAS,txt2);
				startActivity(cerradasIntent);
			}
		});

		// Each social button opens its fixed page with ACTION_VIEW, and the system chooses which
		// app handles it.
		face.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				String link = "https://www.facebook.com/sena.general";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		gplus.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				String link = "https://plus.google.com/+senacolombia/";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		pinterest.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				String link = "http://instagram.com/senacomunica";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		twitter.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				String link = "https://twitter.com/SENAComunica";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu follows the stored account type: "E" picks otraempresas and "P" picks
		// otrapersonas. Any other type, including the "" left by logout, gets the generic otra
		// menu.
		if (conf.getUserData() != null) {
			if (conf.getTipoData().equals("E")) {
				getMenuInflater().inflate(R.menu.otraempresas, menu);
			} else if(conf.getTipoData().equals("P")){
				getMenuInflater().inflate(R.menu.otrapersonas, menu);
			} else {
			getMenuInflater().inflate(R.menu.otra, menu);
			}
		} else {
			getMenuInflater().inflate(R.menu.otra, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The ifs are independent rather than else-if, each testing one item id. The return value
		// always comes from the superclass.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent in = new Intent();
			in.setClass(getApplicationContext(), Noticias.class);
			startActivity(in);
		}
		if (id == R.id.MiCuenta) {
			if (conf.getUserData() != null) {
				if (conf.getTipoData().equals("E")) {
					Intent in = new Intent(getApplicationContext(),
							MiCuentaEmpresas.class);
					startActivity(in);
				} else if(conf.getTipoData().equals("P")) {
					Intent in = new Intent(getApplicationContext(),
							MiCuentaPersonas.class);
					startActivity(in);
				}else {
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
		if (id == R.id.registroPrimeraVez) {
			String link = "http://www.empleat.gov.co/";
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse(link));
			startActivity(myWebLink);
		}
		if (id == R.id.cerrarSesion) {

			// A session counts as absent only when user, password and type are all empty.
			// Otherwise all three are blanked and the news screen starts, and its menu then falls
			// back to the generic layout.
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
