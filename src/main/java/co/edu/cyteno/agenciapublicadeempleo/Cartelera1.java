/*
 * Lists, for one regional bulletin id received in the launching Intent, the areas and their
 * vacancy counts fetched from a server endpoint, and opens Cartelera2 for the tapped area.
 * onCreate reads the extras and performs the HTTP GET on the calling thread. It keeps only the
 * first line of the body, wraps it as a JSON object and fills three parallel lists in the same
 * order as the list rows. The click listener relies on that order to look up the area id by row
 * position. The options menu depends on the values stored in Configuracion, and each handled menu
 * item starts another activity.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cartelera1 extends ActionBarActivity {
	ListView list1;
	/**
	 * Keys for the SimpleAdapter row maps and for Intent extras; Cartelera2 declares KEY_AREA,
	 * KEY_VACANTES, KEY_IDAREA, KEY_IDREGIONALCARTELERA and KEY_REGIONALCARTELERA with identical
	 * strings, so extras put here are found there.
	 */
	static final String KEY_AREA = "area";
	static final String KEY_VACANTES = "vacantes";
	static final String KEY_IDREGIONALCARTELERA = "fechaue";

	static final String KEY_IDAREA = "idArea";
	static final String KEY_REGIONALCARTELERA = "fechaIns";
	/**
	 * Read only from the incoming Intent and shown in the header; it is not forwarded to
	 * Cartelera2.
	 */
	static final String KEY_VACANTES1 = "vacantes1";
	/**
	 * Filled from the Intent in onCreate and read again later by the row click listener.
	 */
	private String regionalCartelera = "";
	private String idRegionalCartelera = "";
	private String vacas = "";
	
	/**
	 * The regional id is appended as is, so an id of 7 gives a request ending in "?regId=7".
	 */
	public static final String URL = logueo.URL_PREFIX + "/spe/cartelera/vad?regId=";
	TextView tituloOferta;
	TextView tituloVacantes;
	TextView area;
	
	private Configuracion conf;
	
	/**
	 * Filled together while parsing, so index i of each list describes the same row; numVacantes
	 * holds display text with a prefix, not the bare count.
	 */
	ArrayList<String> idAreaDesempeno = new ArrayList<String>();
	ArrayList<String> areaDesempeno = new ArrayList<String>();
	ArrayList<String> numVacantes = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartelera1);
		
		Typeface fuente=Typeface.createFromAsset(getAssets(), "Regular.otf");
		Typeface fuentebold=Typeface.createFromAsset(getAssets(), "Bold.otf");
		
		list1 = (ListView) findViewById(R.id.list1);
		tituloOferta = (TextView) findViewById(R.id.tituloOferta);
		tituloVacantes = (TextView) findViewById(R.id.tituloVacantes);
		
		tituloOferta.setTypeface(fuentebold);
		tituloVacantes.setTypeface(fuente);
		
		conf=new Configuracion(this);
		
		
		String txt = "";
		
		Intent in = getIntent();
		// getStringExtra returns null for a missing extra, and string concatenation below turns
		// that into the text "null" in the title and URL.
		regionalCartelera = in.getStringExtra(KEY_REGIONALCARTELERA);
		idRegionalCartelera = in.getStringExtra(KEY_IDREGIONALCARTELERA);
		vacas = in.getStringExtra(KEY_VACANTES1);
		
		setTitle("Vacantes " + regionalCartelera);
		
		String URLTOTAL = URL + idRegionalCartelera;
		
		logueo.permitirRed();
		try {
			HttpClient httpclient2 = new DefaultHttpClient();
		    HttpGet get2 = new HttpGet(URLTOTAL);
		    HttpResponse jsonResponse2 = httpclient2.execute(get2);
		    HttpEntity entity2 = jsonResponse2.getEntity();
		    InputStream is2 = entity2.getContent();
	        BufferedReader br2 = new BufferedReader(new InputStreamReader(is2));
		    // Only the first line of the body is kept. If any step of the request throws, txt
		    // keeps its initial empty string. A body with no lines makes readLine return null.
		    txt=br2.readLine();
		    br2.close();
			
		} catch (Exception e) {
		}

        // The response is a bare JSON array; wrap it so it can be read as an object
        String txt2="{\'Android\':"+txt+"}";
        
		// Stays 0 whenever the JSONObject constructor throws. For example, an empty txt gives
		// "{'Android':}", which has no value, so no rows are built below.
		int lengthJsonArr = 0;
		
		try {

			JSONObject jsonResponse =  new JSONObject(txt2);
			JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
			// Without a response array there is nothing to list
			lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;
			for (int i = 0; i < lengthJsonArr; i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				
				// optString yields an empty string for a missing key, so such a row shows "Número
				// de vacantes: " with no number.
				String idArea = jsonChildNode.optString("ARD_ID");
				String area = jsonChildNode.optString("ARD_NOMBRE");
				String vacantes = jsonChildNode.optString("NUMVACANTES");
				
				idAreaDesempeno.add(idArea);
				areaDesempeno.add(area);
				numVacantes.add("Número de vacantes: " + vacantes);
				
			}
		} catch (JSONException e) {
		}
		
		tituloOferta.setText(regionalCartelera);
		tituloVacantes.setText("Vacantes disponibles: " + vacas);
		
		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map;
		
		// One map per row; SimpleAdapter matches the keys in order to the views: KEY_AREA goes to
		// R.id.area and KEY_VACANTES to R.id.vacantes in layout cartelera1.
		for(int i=0; i< lengthJsonArr; i++){
			map = new HashMap<String, String>();
			map.put(KEY_AREA, areaDesempeno.get(i));
			map.put(KEY_VACANTES, numVacantes.get(i));
			menuItems.add(map);
		}

		ListAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.cartelera1,
				new String[] {KEY_AREA, KEY_VACANTES}, new int[] {R.id.area, R.id.vacantes});
				
		list1.setAdapter(adapter);
	    
		list1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String idArea = "";
					String area = "";
					String vacantes = "";
					// The row position indexes idAreaDesempeno directly, which matches because the
					// rows were built in the same order as the list.
					Integer i = position;
					
					String idRegional = idRegionalCartelera;
					String regional = regionalCartelera;
					
			   		idArea = idAreaDesempeno.get(i);
			   		
			   		// Both texts are read from the tapped row's views. The vacancy text therefore
			   		// still carries the "Número de vacantes: " prefix when passed on.
			   		area = ((TextView) view.findViewById(R.id.area)).getText().toString();
					vacantes = ((TextView) view.findViewById(R.id.vacantes)).getText().toString();
					
					// Cartelera2 reads these extras under the same key strings and uses the area
					// id and regional id to build its own request.
					Intent in = new Intent(getApplicationContext(), Cartelera2.class);
					in.putExtra(KEY_IDAREA, idArea);
					in.putExtra(KEY_AREA, area);
					in.putExtra(KEY_IDREGIONALCARTELERA, idRegional);
					in.putExtra(KEY_REGIONALCARTELERA, regional);
					in.putExtra(KEY_VACANTES, vacantes);
					startActivity(in);
				}
			});
	    
	}

	
	/**
	 * Loads the bold asset font again on each call and applies it to the R.id.vacantes text view
	 * found inside the given view.
	 */
	public void vacantesEnNegrita(View view){
		Typeface fuentebold=Typeface.createFromAsset(getAssets(), "Bold.otf");
		
		((TextView) view.findViewById(R.id.vacantes)).setTypeface(fuentebold);
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		
		if (conf.getUserData()!=null) {
			// Only getUserData is checked for null. Tipo "E" or "P" picks a specific menu, and any
			// other value falls back to R.menu.otra.
			if (conf.getTipoData().equals("E")) {
				getMenuInflater().inflate(R.menu.otraempresas, menu);
			}else if (conf.getTipoData().equals("P")) {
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
	 * Each id is tested by its own if, so at most one branch matches. The call always ends in the
	 * superclass handler, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
				Intent in = new Intent();
				in.setClass(getApplicationContext(), Noticias.class);
				startActivity(in);
					
				}
		
		// With user data present, tipo "E" and "P" open their account screens. Any other tipo
		// shows a toast and opens ConfiguraCuenta. With no user data, only the toast appears.
		if (id == R.id.MiCuenta) {
			if (conf.getUserData()!=null) {
				if (conf.getTipoData().equals("E")) {
					Intent in = new Intent(
							getApplicationContext(),MiCuentaEmpresas.class);
					 startActivity(in);
				}else if (conf.getTipoData().equals("P")) {
				Intent in = new Intent(
						getApplicationContext(),MiCuentaPersonas.class);
				 startActivity(in);
				}else{
					Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();
					Intent in = new Intent(
							getApplicationContext(), ConfiguraCuenta.class);
					startActivity(in);
				}
			}else{
				Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();
				
			}
		
				}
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
			// A session counts as absent only when user, password and tipo are all empty strings.
			// Otherwise the three values are overwritten with empty strings and Noticias is
			// opened.
			if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals("") ){
				Toast.makeText(getApplicationContext(), "No ha iniciado sesión", Toast.LENGTH_LONG).show();
			}else{
				conf.setUserPass("", "", "");
				Toast.makeText(getApplicationContext(), "Sesión finalizada", Toast.LENGTH_LONG).show();
				Intent in = new Intent(getApplicationContext(),
						Noticias.class);
				startActivity(in);
			}
				}
		// This item starts MainActivity, while action_settings above starts the Noticias class.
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
