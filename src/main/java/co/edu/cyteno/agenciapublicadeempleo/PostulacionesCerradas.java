/*
 * Lists the user's closed job applications from a JSON text passed in the "cerradas" extra and
 * opens a detail screen for the tapped row. onCreate parses the object's "Android" array, copying
 * seven fields of each element into parallel lists that share one index, shows a count sentence,
 * and feeds only the job title and admitted status to the list rows. A tap reads all seven lists
 * at the tapped position and passes them as extras to PostulacionesCerradasDetalle. The options
 * menu reads the account type from Configuracion to choose its items and routes account, settings,
 * logout and search actions.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostulacionesCerradas extends ActionBarActivity {
	
	private Configuracion conf;
	/**
	 * Holds the count sentence; the three title views get the bold font.
	 */
	TextView numeroPostulacionesCerradas;
	TextView tituloOferta,tituloEmpresa,tituloMis;
	/**
	 * Raw JSON text from the starting Intent, parsed once in onCreate.
	 */
	String postulacionesCerradas;
	ListView list1;
	static final String CERRADAS = "cerradas";
	/**
	 * Parallel lists filled in the same loop, so index i in each refers to the same application;
	 * the adapter rows and the click handler rely on that shared order. cargo and admitido hold
	 * display text with their label prefixed, the others hold the raw field values.
	 */
	ArrayList<String> cargo = new ArrayList<String>();
	ArrayList<String> admitido = new ArrayList<String>();
	ArrayList<String> demID = new ArrayList<String>();
	ArrayList<String> fecha = new ArrayList<String>();
	ArrayList<String> envID = new ArrayList<String>();
	ArrayList<String> nombreFuncionario = new ArrayList<String>();
	ArrayList<String> respuesta = new ArrayList<String>();
	/**
	 * Keys used both for the row maps and for the extras sent to the detail screen, which must
	 * read them under the same names.
	 */
	static final String KEY_CARGO = "keyCargo"; 
	static final String KEY_ADMITIDO = "keyAdmitido";
	static final String KEY_DEM = "keyDem";
	static final String KEY_FECHA = "keyFecha";
	static final String KEY_ENVID = "keyEnvId"; 
	static final String KEY_NOMBREFUNCIONARIO = "keyNombreFuncionario"; 
	static final String KEY_RESPUESTA = "keyRespuesta"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postulaciones_cerradas);
		setTitle("Postulaciones Cerradas");
		
		numeroPostulacionesCerradas = (TextView)findViewById(R.id.postulacionesCerradas);
		tituloOferta = (TextView)findViewById(R.id.tituloOferta);
		tituloEmpresa = (TextView)findViewById(R.id.tituloEmpresa);
		tituloMis = (TextView)findViewById(R.id.tituloMis);
		Typeface fuentebold=Typeface.createFromAsset(getAssets(), "Bold.otf");
		Typeface fuente=Typeface.createFromAsset(getAssets(), "Regular.otf");
		numeroPostulacionesCerradas.setTypeface(fuente);
		tituloOferta.setTypeface(fuentebold);
		tituloEmpresa.setTypeface(fuentebold);
		tituloMis.setTypeface(fuentebold);
		
		postulacionesCerradas = getIntent().getStringExtra(CERRADAS);
		conf = new Configuracion(this);
		tituloEmpresa.setText("Usuario: "+conf.getUserData());
		list1 = (ListView)findViewById(R.id.listPostulacionesCerradas);
		int lengthJsonArr = 0;
		
		try{
			
			// Malformed text makes this constructor throw before lengthJsonArr is set, so the
			// catch leaves the count at zero and the screen shows the empty message.
			JSONObject jsonResponse = new JSONObject(postulacionesCerradas);
			JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
			// Without a response array there are no applications to list
			lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;
			for(int i=0; i < lengthJsonArr; i++) {
				// optString returns an empty string for a missing key, so an element without
				// ADMITIDO still adds "Admitido: " and keeps all seven lists the same length.
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				String cargoString = jsonChildNode.optString("CARGO");
				String admitidoString = jsonChildNode.optString("ADMITIDO");
				String demIDString = jsonChildNode.optString("DEM_ID");
				String fechaString = jsonChildNode.optString("ENV_FCH_SEGUIMIENTO");
				String envIdString = jsonChildNode.optString("ENV_ID");
				String nombreString = jsonChildNode.optString("NOM_FUNCIONARIO");
				String respuestaString = jsonChildNode.optString("RES_PROC_SELECCION");
				cargo.add("Cargo: "+cargoString);
				admitido.add("Admitido: "+admitidoString);
				demID.add(demIDString);
				fecha.add(fechaString);
				envID.add(envIdString);
				nombreFuncionario.add(nombreString);
				respuesta.add(respuestaString);
			}
		}catch(JSONException e)
		{
		
		}
		// Chooses the wording by count: 0 gives the no-applications sentence, 1 gives "Tiene 1
		// postulación cerrada", 3 gives "Tiene 3 postulaciones cerradas".
		if(lengthJsonArr == 0){
			numeroPostulacionesCerradas.setText("Usted no tiene postulaciones cerradas");
		}else if(lengthJsonArr == 1){
			numeroPostulacionesCerradas.setText("Tiene "+lengthJsonArr+" postulación cerrada");
		}else{
			numeroPostulacionesCerradas.setText("Tiene "+lengthJsonArr+" postulaciones cerradas");
		}
		
		// One map per application, built in list order so a row's position equals its index in the
		// parallel lists.
		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		for(int i=0; i < lengthJsonArr; i++){
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put(KEY_CARGO, cargo.get(i));
			map.put(KEY_ADMITIDO, admitido.get(i));
			menuItems.add(map);
		}
		
		// SimpleAdapter binds each map value to the view at the same position in the two arrays:
		// KEY_CARGO to R.id.cargo and KEY_ADMITIDO to R.id.admitido in each postulacionescerradas
		// row.
		ListAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.postulacionescerradas , 
				new String[] {KEY_CARGO, KEY_ADMITIDO}, new int[] 
						{
					R.id.cargo, R.id.admitido
						});
		
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// getting values from selected ListItem
				Integer i = Integer.valueOf(position);
				String putCargo = cargo.get(i);
				String putAdmitido = admitido.get(i);
				String putdem = demID.get(i);
				String puntfecha = fecha.get(i);
				String putenv= envID.get(i);
				String putNombre= nombreFuncionario.get(i);
				String putRespuesta= respuesta.get(i);
				
				// The detail screen gets cargo and admitido with their label prefixes, while the
				// other five values go unchanged; fecha stays the raw ENV_FCH_SEGUIMIENTO text.
				Intent in = new Intent(getApplicationContext(), PostulacionesCerradasDetalle.class);
				in.putExtra(KEY_CARGO, putCargo);
				in.putExtra(KEY_ADMITIDO, putAdmitido);
				in.putExtra(KEY_DEM, putdem);
				in.putExtra(KEY_FECHA, puntfecha);
				in.putExtra(KEY_ENVID, putenv);
				in.putExtra(KEY_NOMBREFUNCIONARIO, putNombre);
				in.putExtra(KEY_RESPUESTA, putRespuesta);
				startActivity(in);
			}
		});
	}

	/**
	 * Type "E" inflates the company menu, "P" the person menu, and any other type or no stored
	 * user the generic menu.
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
	 * Independent checks against each handled id; whichever branch runs, control falls through to
	 * the superclass handler, whose result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent in = new Intent();
			in.setClass(getApplicationContext(), Noticias.class);
			startActivity(in);
		}
		
		// Opens the company or person account screen by stored type; an unknown type shows a toast
		// then opens account setup, and a null user name shows only the toast.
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
		
		// Logout clears user, password and type together and returns to Noticias; if all three are
		// already empty it only reports that no session is open.
		if(id == R.id.cerrarSesion){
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
