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

/**
 * Se prepara la vista para consultar las solicitudes de la empresa, obteniendo
 * esta información desde el Intent
 */
public class SolicitudesEmpresa extends ActionBarActivity {
	Button face, gplus, pinterest, twitter;
	String nombre = "nombre";
	String estado = "estado";
	String iden = "iden";
	String fechaIns = "fechaIns";
	String fechaUE = "fechaUE";
	String fechaUEst = "fechaUEst";
	String idEstado = "idEstado";
	String cspe = "cspe";
	String regional = "regional";
	String preseleccionado = "preseleccionado";
	String publicada = "publicada";
	String regID = "regId";
	String seleccionado = "seleccionado";

	static final String KEY_NOMBRE = "nombre";
	static final String KEY_ESTADO = "estado";
	static final String KEY_IDEN = "id";
	static final String KEY_FECHAINS = "fechaIns";
	static final String KEY_FECHAUE = "fechaue";
	static final String KEY_FECHAUEST = "fechauest";
	static final String KEY_IDESTADO = "idEstado";
	static final String KEY_CSPE = "cspe";
	static final String KEY_REGIONAL = "regional";
	static final String KEY_PRE = "preseleccionados";
	static final String KEY_PUBLICADA = "publicada";
	static final String KEY_REGID = "regid";
	static final String KEY_SELECCIONADO = "seleccionado";
	TextView nombreTV, estadoTV, idenTV, fechaInsTV, fechaUETV, fechaUEstTV,
			idEstadoTV, cspeTV, regionalTV, preseleccionadoTV, publicadaTV,
			idRegTV, seleccionadoTV, tituloSolicitud, tituloEmpresa,
			tituloOferta;
	private Configuracion conf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or every lookup below returns null.
		setContentView(R.layout.activity_solicitudes_empresa);
		setTitle("Mi cuenta - empresa");
		conf = new Configuracion(this);
		nombreTV = (TextView) findViewById(R.id.nombre);
		estadoTV = (TextView) findViewById(R.id.estado);
		idenTV = (TextView) findViewById(R.id.iden);
		fechaInsTV = (TextView) findViewById(R.id.fechaIns);
		regionalTV = (TextView) findViewById(R.id.regional);
		preseleccionadoTV = (TextView) findViewById(R.id.preseleccionado);
		seleccionadoTV = (TextView) findViewById(R.id.seleccionado);
		tituloSolicitud = (TextView) findViewById(R.id.tituloSolicitud);
		tituloEmpresa = (TextView) findViewById(R.id.tituloEmpresa);
		tituloOferta = (TextView) findViewById(R.id.tituloOferta);
		face = (Button) findViewById(R.id.faceBook);
		gplus = (Button) findViewById(R.id.googlePlus);
		pinterest = (Button) findViewById(R.id.pinterest);
		twitter = (Button) findViewById(R.id.twitter);
		// Both font files must exist in the assets folder. createFromAsset throws if one is
		// missing, so the screen would never open.
		Typeface fuentebold = Typeface.createFromAsset(getAssets(),
				"Bold.otf");
		Typeface fuente = Typeface.createFromAsset(getAssets(),
				"Regular.otf");
		tituloSolicitud.setTypeface(fuente);
		tituloOferta.setTypeface(fuentebold);
		tituloEmpresa.setTypeface(fuente);
		nombreTV.setTypeface(fuentebold);
		estadoTV.setTypeface(fuente);
		idenTV.setTypeface(fuente);
		fechaInsTV.setTypeface(fuente);
		regionalTV.setTypeface(fuente);
		preseleccionadoTV.setTypeface(fuente);
		seleccionadoTV.setTypeface(fuente);
		// The user shown here comes from the stored session in Configuracion, not from the Intent,
		// so it names the logged-in account rather than the request.
		tituloEmpresa.setText("Usuario: " + conf.getUserData());
		Intent in = getIntent();
		// These extra keys must match the ones the sender put in the Intent. Two of them differ
		// from the field names: "id" fills iden, and "preseleccionados" fills preseleccionado.
		nombre = in.getStringExtra("nombre");
		estado = in.getStringExtra("estado");
		iden = in.getStringExtra("id");
		fechaIns = in.getStringExtra("fechaIns");
		regional = in.getStringExtra("regional");
		preseleccionado = in.getStringExtra("preseleccionados");
		seleccionado = in.getStringExtra("seleccionado");
		// Produces day/month/year text. For example, 0 milliseconds formats as 01/01/1970 in UTC,
		// but the shown day follows the device's default time zone.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String stringFechaIns = "";

		// The literal text "null" or an empty text marks a request with no registration date, and
		// "00/00/0000" is shown in its place. Any other value must be a whole number of
		// milliseconds since the epoch, or new Long throws NumberFormatException.
		if (fechaIns.equals("null") || fechaIns.equals("")) {
			stringFechaIns = "00/00/0000";
		} else {
			Date fecha1 = new Date(new Long(fechaIns));
			stringFechaIns = df.format(fecha1);
		}
		nombreTV.setText(nombre);
		estadoTV.setText(estado);
		idenTV.setText("Número: " + iden);
		fechaInsTV.setText("Fecha de Inscripción: " + stringFechaIns);
		regionalTV.setText("Regional: " + regional);
		preseleccionadoTV.setText("Preseleccionados: " + preseleccionado);
		seleccionadoTV.setText("Seleccionados: " + seleccionado);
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
				String link = "http://pinterest.com/senacomunica/";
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu depends on the stored account type. "E" gets the company menu, "P" the person
		// menu, and any other type or no user gets the generic menu.
		if (conf.getUserData() != null) {
			if (conf.getTipoData().equals("E")) {
				// Inflate the menu; this adds items to the action bar if it is
				// present.
				getMenuInflater().inflate(R.menu.otraempresas, menu);
			} else {
				if (conf.getTipoData().equals("P")) {
					// Inflate the menu; this adds items to the action bar if it is
					// present.
					getMenuInflater().inflate(R.menu.otrapersonas, menu);
				} else {
					// Inflate the menu; this adds items to the action bar if it is
					// present.
					getMenuInflater().inflate(R.menu.otra, menu);
				}
			}

		} else {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.otra, menu);

		}
		// Returning true is what makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// este valor en el id es el valor en el XML "@id/action_settings"
		if (id == R.id.action_settings) // se evalua si el id arroja el mismo
		// valor que tiene el XML
		{
			Intent in = new Intent();
			// aqui ud podria usar un switch para un menejo mas dinamico
			// se crea el Intent desde donde se encuentra a donde se redirige
			// el usuario
			in.setClass(getApplicationContext(), Noticias.class);
			startActivity(in);
			// se ejecuta el Activity
		}
		// Account type decides the destination. "E" opens the company account and "P" the person
		// account. Any other type shows a message and sends the user to set up an account.
		if (id == R.id.MiCuenta) {
			if (conf.getUserData() != null) {
				if (conf.getTipoData().equals("E")) {
					Intent in = new Intent(getApplicationContext(),
							MiCuentaEmpresas.class);
					startActivity(in);
				} else {
					if (conf.getTipoData().equals("P")) {
						Intent in = new Intent(
								getApplicationContext(), MiCuentaPersonas.class);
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
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"No hay usuario configurado en la app",
						Toast.LENGTH_LONG).show();
			}
		}
		// The checks below are separate ifs, not else-ifs. Only one can match a given item id, so
		// the order does not change the result.
		if (id == R.id.Configuracion) {
			Intent in = new Intent(getApplicationContext(), ConfiguraCuenta.class);
			startActivity(in);
		}
		if (id == R.id.registroPrimeraVez) {
			String link = "http://www.empleat.gov.co/";
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse(link));
			startActivity(myWebLink);
		}
		if (id == R.id.cerrarSesion) {
			// There is no session only when user, password and type are all empty strings.
			// Clearing all three with empty strings puts the app back into exactly that state.
			if (conf.getUserData().equals("") && conf.getPassData().equals("")
					&& conf.getTipoData().equals("")) {
				Toast.makeText(getApplicationContext(),
						"No ha iniciado sesión", Toast.LENGTH_LONG).show();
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
		// The superclass runs for every item, including ones already handled above, so the Home/Up
		// handling still applies.
		return super.onOptionsItemSelected(item);
	}
}
