/*
 * Shows the job vacancies for one regional and one occupation chosen on an earlier screen.
 * onCreate reads the regional and occupation from the intent and fetches a single line of JSON
 * over HTTP. It parses each vacancy into a set of parallel lists that share one index, and binds
 * three of those fields to the ListView through a SimpleAdapter. Tapping a row reads the same
 * index back out of the lists and opens Cartelera4 with that vacancy's fields. The options menu
 * and its handler use the stored account in Configuracion to pick menu items and destinations.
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
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cartelera3 extends ActionBarActivity {

	/**
	 * Created in onCreate and read later by both menu methods, so it must exist before the
	 * activity's menu is first built.
	 */
	private Configuracion conf;
	ListView list1;
	TextView tituloOferta;
	TextView tituloArea;

	private String regionalCartelera = "";
	private String idRegionalCartelera = "";
	private String ocupacional = "";
	private String idOcupacional = "";
	private String vacantes = "";

	/**
	 * Parallel lists: position i in every list belongs to the i-th vacancy of the response, and
	 * the click handler depends on a ListView row position equalling that index. Several lists
	 * store display text with a label already prepended, so these labelled values are what
	 * Cartelera4 receives.
	 */
	ArrayList<String> cdeTotalEnviosCSPE_AL = new ArrayList<String>();
	ArrayList<String> CDE_TOT_ENV_IVR_AL = new ArrayList<String>();
	ArrayList<String> CDE_TOT_ENV_WEB_AL = new ArrayList<String>();
	ArrayList<String> DEM_FCH_LIMITE_AL = new ArrayList<String>();
	ArrayList<String> DEM_ID_AL = new ArrayList<String>();
	ArrayList<String> DEM_NUM_CANDIDATOS_AL = new ArrayList<String>();
	ArrayList<String> DEM_SUELDO_MES_AL = new ArrayList<String>();
	ArrayList<String> DPT_ID_AL = new ArrayList<String>();
	ArrayList<String> DPT_NOMBRE_AL = new ArrayList<String>();
	ArrayList<String> ESD_ID_AL = new ArrayList<String>();
	ArrayList<String> IND_ID_AL = new ArrayList<String>();
	ArrayList<String> IND_NOMBRE_AL = new ArrayList<String>();
	ArrayList<String> MPO_ID_AL = new ArrayList<String>();
	ArrayList<String> MPO_NOMBRE_AL = new ArrayList<String>();
	ArrayList<String> NOM_CSPE_AL = new ArrayList<String>();
	ArrayList<String> NOM_REG_AL = new ArrayList<String>();
	ArrayList<String> REG_ID_AL = new ArrayList<String>();
	ArrayList<String> TSU_ID_AL = new ArrayList<String>();

	/**
	 * Holds the labelled vacancy number for the list row, while DEM_ID_AL keeps the bare id that
	 * is forwarded to Cartelera4.
	 */
	ArrayList<String> DEM_ID_2 = new ArrayList<String>();

	/**
	 * These keys name both the HashMap columns used by the adapter and the extras sent to
	 * Cartelera4.
	 */
	static final String KEY_CDE_TOT_ENV_CSPE = "cdeTotalEnvioCSPE";
	static final String KEY_CDE_TOT_ENV_IVR = "cdeTotalEnviosIVR";
	static final String KEY_CDE_TOT_ENV_WEB = "cdeTotalEnviosWeb";
	static final String KEY_DEM_FCH_LIMITE = "fechaLimite";
	static final String KEY_DEM_ID = "demId";
	static final String KEY_DEM_NUM_CANDIDATOS = "numeroCandidatos";
	static final String KEY_DEM_SUELDO_MES = "sueldoMensual";
	static final String KEY_DPT_ID = "idDpto";
	static final String KEY_DPT_NOMBRE = "dptoNombre";
	static final String KEY_ESD_ID = "esdId";
	static final String KEY_IND_ID = "indId";
	static final String KEY_IND_NOMBRE = "indNombre";
	static final String KEY_MPO_ID = "idMunicipio";
	static final String KEY_MPO_NOMBRE = "municipioNombre";
	static final String KEY_NOM_CSPE = "nombreCSPE";
	static final String KEY_NOM_REG = "regionalNombre";
	static final String KEY_REG_ID = "idRegional";
	static final String KEY_TSU_ID = "tsuId";
	static final String KEY_VACANTES = "vacantes";
	/**
	 * The extra names here match those read in onCreate, so the regional name arrives and is
	 * forwarded under the key fechaIns.
	 */
	static final String KEY_REGIONALCARTELERA = "fechaIns";
	static final String KEY_IDREGIONALCARTELERA = "fechaue";
	static final String KEY_OCUPACIONAL = "ocupacional";
	static final String KEY_IDOCUPACIONAL = "idOcupacional";

	/**
	 * The regional id is appended directly after regId=, and onCreate then adds the occupation as
	 * the ocuId parameter.
	 */
	public static final String URL = logueo.URL_PREFIX + "/spe/cartelera/voe?regId=";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartelera3);

		conf = new Configuracion(this);

		list1 = (ListView) findViewById(R.id.list1);
		tituloOferta = (TextView) findViewById(R.id.tituloOferta);
		tituloArea = (TextView) findViewById(R.id.tituloArea);

		Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");
		Typeface fuentebold = Typeface.createFromAsset(getAssets(), "Bold.otf");
		tituloOferta.setTypeface(fuentebold);
		tituloArea.setTypeface(fuente);

		// Extraemos los extras del intent
		Intent in = getIntent();
		// getStringExtra returns null for an absent extra, and a null is concatenated as the text
		// null into the URL and the title.
		idOcupacional = in.getStringExtra("idOcupacional");
		idRegionalCartelera = in.getStringExtra("fechaue");
		regionalCartelera = in.getStringExtra("fechaIns");
		ocupacional = in.getStringExtra("ocupacional");
		vacantes = in.getStringExtra("vacantes");

		this.setTitle("Vacantes " + regionalCartelera);

		// /////////JSON////////

		String URLTOTAL = URL + idRegionalCartelera + "&ocuId="
				+ idOcupacional;
		// Starts empty so a failed request leaves a value to wrap. Wrapped as {'Android':}, that
		// value makes the JSONObject constructor throw, the exception is caught, and the screen
		// shows no rows.
		String txt = "";
		logueo.permitirRed();
		try {
			HttpClient httpclient2 = new DefaultHttpClient();
			HttpGet get2 = new HttpGet(URLTOTAL);
			HttpResponse response2 = httpclient2.execute(get2);
			HttpEntity entity2 = response2.getEntity();
			InputStream is2 = entity2.getContent();

			// La respuesta llega en una sola linea
			BufferedReader r = new BufferedReader(new InputStreamReader(is2));
			// Only the first line is read. If the stream is empty, readLine gives null, which
			// wraps to {'Android':null}; optJSONArray then returns null and the length stays 0.
			txt = r.readLine();
			r.close();
		} catch (Exception e) {

		}

		// Wraps the bare array in an object so it can be read under one key. For example,
		// [{"DEM_ID":"7"}] becomes {'Android':[{"DEM_ID":"7"}]}, which org.json accepts despite
		// the single quotes.
		txt = "{'Android':" + txt + "}";

		// Declared outside the try so the row-building loop below uses the same count, which is 0
		// whenever parsing fails before it is set.
		int lengthJsonArr = 0;

		try {

			// Se cargan los datos en JSON

			JSONObject jsonResponse = new JSONObject(txt);
			JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");

			// Se accede al nodo principal
			
			// Without a response array there is nothing to list
			lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;

			for (int i = 0; i < lengthJsonArr; i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				// optString returns an empty string for a missing key, so every list still gains
				// an entry and the lists stay aligned.
				String cdeTotalEnviosCSPE = jsonChildNode.optString(
						"CDE_TOT_ENV_CSPE");
				String cdeTotalEnviosIVR = jsonChildNode.optString(
						"CDE_TOT_ENV_IVR");
				String cdeTotalEnviosWEB = jsonChildNode.optString(
						"CDE_TOT_ENV_WEB");
				String fechaLimite = jsonChildNode
						.optString("DEM_FCH_LIMITE");
				String demId = jsonChildNode.optString("DEM_ID");
				String numeroCandidatos = jsonChildNode.optString(
						"DEM_NUM_CANDIDATOS");
				String sueldo = jsonChildNode.optString("DEM_SUELDO_MES");
				String dptoId = jsonChildNode.optString("DPT_ID");
				String dptoNombre = jsonChildNode.optString("DPT_NOMBRE");
				String esdId = jsonChildNode.optString("ESD_ID");
				String indId = jsonChildNode.optString("IND_ID");
				String indNombre = jsonChildNode.optString("IND_NOMBRE");
				String municipioId = jsonChildNode.optString("MPO_ID");
				String municipioNombre = jsonChildNode.optString("MPO_NOMBRE");
				String nombreCSPE = jsonChildNode.optString("NOM_CSPE");
				String nombreRegional = jsonChildNode.optString("NOM_REG");
				String regionalId = jsonChildNode.optString("REG_ID");
				String tsuId = jsonChildNode.optString("TSU_ID");
				
				// La fecha limite llega en milisegundos
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				// The value is epoch milliseconds and is formatted in the device time zone. For
				// example, 86400000 gives "02/01/1970" in UTC. A vacancy without a date in
				// milliseconds shows "00/00/0000", as the detail screens do.
				String cadFechaVacante = "00/00/0000";
				// An empty or non-numeric fechaLimite makes Long.parseLong throw
				// NumberFormatException, which keeps the 00/00/0000 default.
				try {
					Date d = new Date(Long.parseLong(fechaLimite));
					cadFechaVacante = df.format(d);
				} catch (NumberFormatException e) {
				}

				// Each list grows by exactly one entry per array element, keeping index i matched
				// across all of them.
				cdeTotalEnviosCSPE_AL.add(cdeTotalEnviosCSPE);
				CDE_TOT_ENV_IVR_AL.add(cdeTotalEnviosIVR);
				CDE_TOT_ENV_WEB_AL.add(cdeTotalEnviosWEB);
				DEM_FCH_LIMITE_AL.add("Fecha de cierre: " + cadFechaVacante);
				DEM_ID_AL.add(demId);
				DEM_NUM_CANDIDATOS_AL.add("Número de candidatos: " + numeroCandidatos);
				DEM_SUELDO_MES_AL.add("Salario: " + sueldo);
				DPT_ID_AL.add(dptoId);
				DPT_NOMBRE_AL.add("Departamento: " + dptoNombre);
				ESD_ID_AL.add(esdId);
				IND_ID_AL.add(indId);
				IND_NOMBRE_AL.add(indNombre);
				MPO_ID_AL.add(municipioId);
				MPO_NOMBRE_AL.add("Municipio: " + municipioNombre);
				NOM_CSPE_AL.add(nombreCSPE);
				NOM_REG_AL.add(nombreRegional);
				REG_ID_AL.add(regionalId);
				TSU_ID_AL.add(tsuId);

				DEM_ID_2.add("Número de la vacante: " + demId);
			}

		} catch (JSONException e) {

		}

		// Set after parsing, so the headers appear even when the request or the parse yields no
		// vacancies.
		tituloOferta.setText(regionalCartelera);
		tituloArea.setText(ocupacional);

		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

		// Builds one map per vacancy. Seven columns are stored, but the adapter below binds only
		// municipality, industry name and labelled vacancy number.
		for (int i = 0; i < lengthJsonArr; i++) {
			// Variable del HashMap
			HashMap<String, String> map = new HashMap<String, String>();

			// Añadir datos al HashMap
			map.put(KEY_DEM_FCH_LIMITE, DEM_FCH_LIMITE_AL.get(i));
			map.put(KEY_DEM_NUM_CANDIDATOS, DEM_NUM_CANDIDATOS_AL.get(i));
			map.put(KEY_DEM_SUELDO_MES, DEM_SUELDO_MES_AL.get(i));
			map.put(KEY_DPT_NOMBRE, DPT_NOMBRE_AL.get(i));
			map.put(KEY_IND_NOMBRE, IND_NOMBRE_AL.get(i));
			map.put(KEY_MPO_NOMBRE, MPO_NOMBRE_AL.get(i));
			map.put(KEY_DEM_ID, DEM_ID_2.get(i));

			// Añadir menuItem al ArrayList
			menuItems.add(map);
		}

		// Añadir los menuItems al ListView
		ListAdapter adapter = new SimpleAdapter(this, menuItems,
				R.layout.cartelera3, new String[] { KEY_MPO_NOMBRE,
						KEY_IND_NOMBRE, KEY_DEM_ID }, new int[] {
						R.id.ciudad, R.id.nombre, R.id.idVacante });
		list1.setAdapter(adapter);

		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row position indexes the parallel lists directly, since the adapter rows
				// were built in the same order.
				Integer i = position;
				String fechaLimite = DEM_FCH_LIMITE_AL.get(i);
				String demId = DEM_ID_AL.get(i);
				String numeroCandidatos = DEM_NUM_CANDIDATOS_AL.get(i);
				String sueldo = DEM_SUELDO_MES_AL.get(i);
				String dptoNombre = DPT_NOMBRE_AL.get(i);
				String indNombre = IND_NOMBRE_AL.get(i);
				String municipioNombre = MPO_NOMBRE_AL.get(i);

				// Creamos el intent
				Intent in = new Intent(getApplicationContext(),
						Cartelera4.class);

				// Cargamos nombre y contenido y lanzamos
				in.putExtra(KEY_DEM_FCH_LIMITE, fechaLimite);
				in.putExtra(KEY_DEM_NUM_CANDIDATOS, numeroCandidatos);
				in.putExtra(KEY_DEM_SUELDO_MES, sueldo);
				in.putExtra(KEY_DPT_NOMBRE, dptoNombre);
				in.putExtra(KEY_DEM_ID, demId);
				in.putExtra(KEY_IND_NOMBRE, indNombre);
				// Passes along the regional name received from the previous screen, so Cartelera4
				// gets it under the same key used here.
				in.putExtra(KEY_REGIONALCARTELERA, regionalCartelera);
				in.putExtra(KEY_MPO_NOMBRE, municipioNombre);

				startActivity(in);
			}
		});

	}

	/**
	 * Picks the menu resource from the stored account type. E inflates the company menu and P the
	 * person menu. Any other type, or no stored user, inflates the generic menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		if (conf.getUserData() != null) {
			if (conf.getTipoData().equals("E")) {
				getMenuInflater().inflate(R.menu.otraempresas, menu);
			} else {
				if (conf.getTipoData().equals("P")) {
					getMenuInflater().inflate(R.menu.otrapersonas, menu);
				} else {
					getMenuInflater().inflate(R.menu.otra, menu);
				}
			}
		} else {
			getMenuInflater().inflate(R.menu.otra, menu);
		}

		return true;
	}

	/**
	 * Each item id is tested by a separate if, so at most one branch matches. Every path ends in
	 * the superclass call, which handles items not listed here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent in = new Intent();
			in.setClass(getApplicationContext(), Noticias.class);
			startActivity(in);
		}
		// Opens the account screen that matches the stored type. An unknown type shows a notice
		// and opens account configuration, while a missing user only shows the notice.
		if (id == R.id.MiCuenta) {
			// Verificando configuración de cuenta
			if (conf.getUserData() != null) {
				// Verificando tipo de usuario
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
						// Error en usuario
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
				// Camino cuando no se ha configurado cuenta aún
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
		// Hands an external web page to whatever app handles ACTION_VIEW instead of opening a
		// screen inside this app.
		if (id == R.id.registroPrimeraVez) {
			String link = "http://www.empleat.gov.co/";
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse(link));
			startActivity(myWebLink);
		}
		// A session counts as absent only when the stored user, password and type are all empty.
		// Otherwise all three are cleared and the user is sent to Noticias.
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
		// The item with id Noticias opens MainActivity, while action_settings above is the one
		// that opens Noticias.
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
		// The item is always passed on to the superclass, so Home/Up handling still runs even
		// after a branch above has started an activity.
		return super.onOptionsItemSelected(item);
	}

}
