/*
 * Lists the vacancies that match a search word. onCreate takes the word from the launching intent
 * and fetches one line of JSON from the server with a blocking HTTP GET. It copies each array
 * element's fields into a set of parallel lists that share one index per vacancy. Three of those
 * lists feed a SimpleAdapter for the ListView rows, and a row click reads every list at the
 * clicked position and hands the values to Buscar3 as intent extras. The options menu depends on
 * the account type stored in Configuracion, and menu items open the app's other screens or clear
 * the stored session.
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buscar2 extends ActionBarActivity {
	
	 /**
	  * Query prefix: onCreate appends the encoded search word, so the word becomes the value of
	  * solicitudId.
	  */
	 public static final String URL=logueo.URL_PREFIX+"/spe/public/buscarsolicitudJson?solicitudId=";

	 /**
	  * Holds the stored user, password and account type read by both menu methods. It is assigned
	  * in onCreate, so it is null before that runs.
	  */
	 Configuracion conf;
	 
	 /**
	  * Heading views: tituloOferta gets a fixed heading in the bold font and tituloArea shows the
	  * search word in the regular font.
	  */
	 TextView tituloOferta;
	 TextView tituloArea;
	 ListView list1;
	 
	  /**
	   * Parallel lists, all appended in the same pass of the parse loop. Index i in every list
	   * therefore describes the same vacancy and the same row position in list1. Some entries are
	   * stored with a Spanish label prefix ready for display, others hold the raw value.
	   */
	  ArrayList <String> CDE_FECHA_INSCRIPCION = new ArrayList<String>();
	  ArrayList <String> CSPE_NOMBRE = new ArrayList<String>();
	  ArrayList <String> DEM_ID = new ArrayList<String>();
	  /**
	   * DEM_ID keeps the raw id that is sent to Buscar3, which adds its own label. DEM_ID_2 keeps
	   * the labelled form shown in the list row, so the label does not appear twice on the detail
	   * screen.
	   */
	  ArrayList <String> DEM_ID_2 = new ArrayList<String>();
	  ArrayList <String> DEM_NUM_CANDIDATOS = new ArrayList<String>();
	  ArrayList <String> ESD_ID = new ArrayList<String>();
	  ArrayList <String> ESD_NOMBRE = new ArrayList<String>();
	  ArrayList <String> IND_NOMBRE = new ArrayList<String>();
	    ArrayList <String> PRESELECCIONADOS = new ArrayList<String>();
	    ArrayList <String> REG_ID = new ArrayList<String>();
	    ArrayList <String> REG_NOMBRE = new ArrayList<String>();
	    ArrayList <String> SELECCIONADOS = new ArrayList<String>();
	    ArrayList <String> DPT_NOMBRE = new ArrayList<String>();
	    ArrayList <String> MPO_NOMBRE = new ArrayList<String>();
	    
	    
	    /**
	     * Search word from the launching intent, kept in a field so the click handler can forward
	     * it to Buscar3 for that screen's heading.
	     */
	    private String palabra;
	    /**
	     * Intent extra keys whose string values pair with the constants of the same names in
	     * Buscar3. KEY_IND_NOMBRE, KEY_DPT_NOMBRE and KEY_DEM_ID also serve as the HashMap keys of
	     * the list rows.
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
		setContentView(R.layout.activity_buscar2);
		conf =new Configuracion(this);
		
		setTitle("Buscar vacantes de empleo");
		
		 // Loaded from the assets folder by file name: bold for the heading, regular for the
		 // search word.
		 Typeface fuentebold =Typeface.createFromAsset(getAssets(), "Bold.otf");
		    Typeface fuente =Typeface.createFromAsset(getAssets(), "Regular.otf");
		   
		    tituloArea= (TextView) findViewById(R.id.tituloArea);
		    tituloOferta= (TextView) findViewById(R.id.tituloOferta);
		    list1= (ListView) findViewById(R.id.list1);

		    
		    tituloOferta.setTypeface(fuentebold);
		    tituloArea.setTypeface(fuente);
		
		    
		    // Getting intent data
	      	Intent in = getIntent();
	      	
	      	// Read under the literal key "palabra", which is the same string as KEY_PALABRA.
	      	palabra = in.getStringExtra("palabra");
	      	
	       	
	      	tituloOferta.setText("Busqueda de vancates");
	      	tituloArea.setText(palabra);
		    
	      	// The search word is encoded so that it stays a single query parameter
	      	 String JsonUrl = URL + Uri.encode(palabra);
	      	
	      	
	      	 // Stays "" if anything in the request throws, because the catch below is empty. The
	      	 // parse step then produces no rows.
	      	 String txt = "";
			   	 
		         // Called right before the request. The request itself runs on the thread that
		         // runs onCreate and holds it until the reply arrives or fails.
		         logueo.permitirRed();
		         try    {

				        HttpClient httpclient2 = new DefaultHttpClient();         
				        HttpGet request2 = new HttpGet(JsonUrl);
				        HttpResponse response2 = httpclient2.execute(request2);         
				        InputStream in2 = response2.getEntity().getContent(); //Get the data in the entity
				        BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
				        // Only the first line of the body is read, so the reply must be a
				        // single-line JSON array, and anything after the first line break is
				        // dropped. readLine returns null when the body is empty.
				        txt=reader2.readLine();
				        reader2.close();
				} catch(Exception e) {}
		   	 
		        
		        // Wraps the reply so org.json can parse it as an object whose "Android" member is
		        // the array. For example, a reply of [{"DEM_ID":"7"}] becomes
		        // {'Android':[{"DEM_ID":"7"}]}. A null txt gives {'Android':null}, for which
		        // optJSONArray returns null, and an empty txt gives {'Android':}, which throws
		        // JSONException; both cases leave zero rows.
		        String txt2="{'Android':"+ txt + "}";
		        
		        // The row count is set before the loop and reused by the second loop to index the
		        // lists.
		        int lengthJsonArr=0;
		        
				// json
		        try {
		        	JSONObject   jsonResponse = new JSONObject  (txt2);
		    		JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
		    		// Without a response array there is nothing to list
		    		lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;
		    			
		    		for (int i = 0; i < lengthJsonArr; i++) {
		                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
		               
		                // optString returns "" when a key is absent, so a missing field becomes an
		                // empty string instead of an exception.
		                String cdeFechaInscripcion = jsonChildNode.optString("CDE_FCH_INSCRIPCION");
		                
		                String cspeNombre = jsonChildNode.optString("CSPE_NOMBRE");
		                String demId = jsonChildNode.optString("DEM_ID");
		                String demNumeroCandidatos = jsonChildNode.optString("DEM_NUM_CANDIDATOS");
		                String esdId = jsonChildNode.optString("ESD_ID");
		                String esdNombre = jsonChildNode.optString("ESD_NOMBRE");
		                String indNombre = jsonChildNode.optString("IND_NOMBRE");
		                String preseleccionados = jsonChildNode.optString("PRESELECCIONADOS");
		                String regId = jsonChildNode.optString("REG_ID");
		                String regNombre = jsonChildNode.optString("REG_NOMBRE");
		                String seleccionados = jsonChildNode.optString("SELECCIONADOS");
		                String mpoNombre = jsonChildNode.optString("MPO_NOMBRE");
		                String dptoNombre = jsonChildNode.optString("DPT_NOMBRE");		                
		                
		                				               
		                // A new formatter is built for each element. Its pattern gives
		                // day/month/four-digit year in the device's default time zone.
		                DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		                
		                // CDE_FCH_INSCRIPCION is taken as milliseconds since the epoch written in
		                // decimal. For example, "0" formats as 01/01/1970 in UTC. A vacancy without
		                // one shows "00/00/0000", as the detail screens do.
		                String stringFecha1 = "00/00/0000";
		                try {
		                    Date fecha1 = new Date(new Long(cdeFechaInscripcion));
		                    stringFecha1=df.format(fecha1);
		                } catch (NumberFormatException e) {
		                }
		                	                
		                // The label is stored together with the value, and Buscar3 shows this text
		                // unchanged.
		                CDE_FECHA_INSCRIPCION.add("Fecha de cierre: "+stringFecha1);		          
		                CSPE_NOMBRE.add(cspeNombre);
		                DEM_ID.add(demId);
		                // Stored already labelled, so Buscar3 displays it as given.
		                DEM_NUM_CANDIDATOS.add("Número de candidatos solicitados: "+demNumeroCandidatos);
		                ESD_ID.add(esdId);
		                ESD_NOMBRE.add(esdNombre);
		                IND_NOMBRE.add(indNombre);//sueldoMensual y nombre
		                PRESELECCIONADOS.add(preseleccionados);
		                REG_ID.add(regId);
		                REG_NOMBRE.add(regNombre);
		                SELECCIONADOS.add(seleccionados);
		                // Labelled copy of the id, used only for the row view.
		                DEM_ID_2.add("Número de la vacante: "+demId);//idVacante
		                DPT_NOMBRE.add("Departamento: "+dptoNombre);//ciudad
		                MPO_NOMBRE.add("Municipio: "+mpoNombre);
		                
		            }
		            
		        } catch (JSONException e) {}
		        
		        // One map per vacancy, added in list order. Because of this, the adapter position
		        // of a row equals the index the click handler uses on the parallel lists.
		        ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		        
		    		    		    
		    // adding HashList to ArrayList
		    for (int i = 0; i < lengthJsonArr; i++) {
		    	 
		        HashMap<String, String> map = new HashMap<String, String>();
		 
		        // adding each child node to HashMap key => value
		        map.put(KEY_IND_NOMBRE, IND_NOMBRE.get(i));
		        // These three keys must equal the entries of the from array below. That array
		        // pairs them by position with the row views: department text to R.id.ciudad,
		        // IND_NOMBRE to R.id.nombre and the labelled id to R.id.idVacante.
		        map.put(KEY_DPT_NOMBRE,DPT_NOMBRE.get(i));
		        map.put(KEY_DEM_ID, DEM_ID_2.get(i));
		        menuItems.add(map);
		       

		    }
		   
		    // Keys used in Hashmap
		    String[] from = {KEY_DPT_NOMBRE,KEY_IND_NOMBRE,KEY_DEM_ID};
		 
		    // Ids of views in each row
		    int[] to = { R.id.ciudad,R.id.nombre,R.id.idVacante };
		 
		    // Instantiating an adapter to store each items
		    // R.layout.cartelera3 defines the layout of each item
		    ListAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.cartelera3, from, to);
		 
		    // Setting the adapter to the listView
		    list1.setAdapter(adapter);      
		         
		    // Opens the detail screen for a tapped row. The position indexes the parallel lists
		    // directly, which is correct only because rows were built in list order.
		    list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    	 
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		             
		        	Integer i = position;
			       			       	
			    	// These values are read from the lists at click time, not from the row map, so
			    	// fields that are not shown in the row still reach Buscar3.
			    	String fechaLimite = CDE_FECHA_INSCRIPCION.get(i);
			    	String cspeNombre = CSPE_NOMBRE.get(i);
			    	String idVacante = DEM_ID.get(i);
			    	String numeroCandidatos = DEM_NUM_CANDIDATOS.get(i);
			    	String esdId = ESD_ID.get(i);
			    	String esdNombre = ESD_NOMBRE.get(i);
			    	String indNombre = IND_NOMBRE.get(i);
			    	String preseleccionados = PRESELECCIONADOS.get(i);
			    	String regId = REG_ID.get(i);
			    	String regNombre = REG_NOMBRE.get(i);
			    	String seleccionados = SELECCIONADOS.get(i);
			    	String mpoNombre = MPO_NOMBRE.get(i);
			    	String dptNombre = DPT_NOMBRE.get(i);
			    	
			    	
			    	Intent in1 = new Intent(getApplicationContext(), Buscar3.class);
					
					
					// Every value goes under the KEY_ constant that Buscar3 reads it back with.
					// Here indNombre lands under "sueldoMensual" and dptNombre under "dptNombre".
					in1.putExtra(KEY_PALABRA,palabra);
			    	// Passes the labelled date, candidate count, department and municipality.
			    	// Buscar3 sets them as the full text of its views.
			    	in1.putExtra(KEY_CDE_FECHA_INSCRIPCION, fechaLimite);
			    	in1.putExtra(KEY_CSPE_NOMBRE, cspeNombre);
			    	// Passes the raw id from DEM_ID. Buscar3 both displays it with its own label
			    	// and sends it when the user applies.
			    	in1.putExtra(KEY_DEM_ID, idVacante);
			    	in1.putExtra(KEY_DEM_NUM_CANDIDATOS, numeroCandidatos);
			    	in1.putExtra(KEY_ESD_ID, esdId);
			    	in1.putExtra(KEY_ESD_NOMBRE, esdNombre);
			    	in1.putExtra(KEY_IND_NOMBRE, indNombre);
			    	in1.putExtra(KEY_PRESELECCIONADOS, preseleccionados);
			    	in1.putExtra(KEY_REG_ID, regId);
			    	in1.putExtra(KEY_REG_NOMBRE, regNombre);
			    	in1.putExtra(KEY_SELECCIONADOS, seleccionados);
			    	in1.putExtra(KEY_DPT_NOMBRE, dptNombre);
			    	in1.putExtra(KEY_MPO_NOMBRE, mpoNombre);
			    	
			    	 // Returning from Buscar3 does not rerun onCreate unless this activity was
			    	 // destroyed, so the lists are not refilled or duplicated.
			    	 startActivity(in1);
		        }
		    });
		    

			
		 }

	/**
	 * Picks the menu by stored account type: "E" gets otraempresas, "P" gets otrapersonas, and any
	 * other type or no stored user gets otra. Returning true makes the menu show.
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
	 * Each item id is tested in its own if statement rather than an else-if chain. The ids differ,
	 * so one branch runs at most, and every path still ends in the superclass call.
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
		
		// With a stored user, the account screen depends on the type, and an unrecognised type
		// sends the user to ConfiguraCuenta. With no stored user, only a toast is shown.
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
		
		
		
		// Opens the registration site in whatever app handles ACTION_VIEW for the address.
		// startActivity throws ActivityNotFoundException if no app does.
		if (id == R.id.registroPrimeraVez) {
			String link = "http://www.empleat.gov.co/";
		
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse(link));
			startActivity(myWebLink);
			
			
			
		}
		
		// The session counts as absent only when user, password and type are all empty strings.
		// Otherwise all three are overwritten with empty strings and the user is sent to Noticias.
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
		
		
		
		// The Noticias item opens MainActivity, while action_settings opens Noticias.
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
