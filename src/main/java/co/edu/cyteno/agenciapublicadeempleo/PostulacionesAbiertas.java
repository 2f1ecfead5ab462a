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

/**
 * Lists the user's open applications from a JSON string passed in the Intent and hands the chosen
 * one to PostulacionesAbiertasDetalle.
 */
public class PostulacionesAbiertas extends ActionBarActivity
{
	// Variables
	TextView tituloOferta, tituloEmpresa, tituloMis, text1, numeroPostulacionesAbiertas;
	ListView list1;
	/**
	 * Extra names written for PostulacionesAbiertasDetalle; that screen has to read the same
	 * strings.
	 */
	static final String KEY_AUTOR = "keyAutor";
	static final String KEY_CARGO = "keyCargo";
	static final String KEY_CSPE = "keyCspe";
	static final String KEY_DEM = "keyDem";
	static final String KEY_FECHA = "keyFecha";
	static final String KEY_ENVID = "keyEnvId";
	static final String KEY_MEDIO = "keyMedio";
	static final String KEY_NOMFUNCIONARIO = "keyNomFuncionario";
	/**
	 * This extra holds the raw JSON text, not a parsed object.
	 */
	static final String ABIERTAS = "abiertas";
	String postulacionesAbiertas;
	/**
	 * Parallel lists: index i in every list describes the same application, in the order of the
	 * JSON array.
	 */
	ArrayList<String> autor = new ArrayList<String>();
	ArrayList<String> cargo = new ArrayList<String>();
	ArrayList<String> cspe = new ArrayList<String>();
	ArrayList<String> dem = new ArrayList<String>();
	ArrayList<String> fecha = new ArrayList<String>();
	ArrayList<String> envID = new ArrayList<String>();
	ArrayList<String> medio = new ArrayList<String>();
	ArrayList<String> nomFuncionario = new ArrayList<String>();
	private Configuracion conf;

	// On Create
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postulaciones_abiertas);
		setTitle("Postulaciones Abiertas");

		// Instanciación de variables
		numeroPostulacionesAbiertas = (TextView) findViewById(R.id.postulacionesAbiertas);
		tituloOferta = (TextView) findViewById(R.id.tituloOferta);
		tituloEmpresa = (TextView)findViewById(R.id.tituloEmpresa);
		tituloMis = (TextView)findViewById(R.id.tituloMis);
		
		// Tipo de Letra
		Typeface fuentebold = Typeface.createFromAsset(getAssets(), "Bold.otf");
		Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");
		numeroPostulacionesAbiertas.setTypeface(fuente);
		tituloOferta.setTypeface(fuentebold);
		tituloEmpresa.setTypeface(fuente);
		tituloMis.setTypeface(fuentebold);
		
		// Clase Configuraciones
		conf = new Configuracion(this);
		
		// Asignar los datos de usario y empresa
		tituloEmpresa.setText("Usuario: "+conf.getUserData());

		list1 = (ListView) findViewById(R.id.list1);
		
		// Ejecución de variables establecidas anteriormente
		Intent in = getIntent();
				
		postulacionesAbiertas = in.getStringExtra(ABIERTAS);

		JSONObject jsonResponse;
		int lengthJsonArr = 0;
		try
		{
			// Expected shape: {"Android":[{"CARGO":"Analista","AUTOR":...,"ENV_ID":...},...]}.
			// Each array element adds one entry to every list.
			jsonResponse = new JSONObject(postulacionesAbiertas);
			// Toma el arreglo "Android" en JSON
			JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
			// Toma el número total de postulaciones del arreglo
			
			// Without a response array there are no applications to list
			lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;
			
			for (int i = 0; i < lengthJsonArr; i++) 
			{
				// Toma en cada hijo la postulación en la posicion correspondiente del ciclo for
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				// Cada JSONChildNode toma la información de su respectivo objeto en JSON
				String autorString = jsonChildNode.optString("AUTOR");
				// optString returns "" for a missing key, so absent fields become empty text
				// rather than null.
				String cargoString = jsonChildNode.optString("CARGO");
				String cspeString = jsonChildNode.optString("CSPE");
				String demIdString = jsonChildNode.optString("DEM_ID");
				String fechaString = jsonChildNode.optString("ENV_FCH_REGISTRO");
				String envIdString = jsonChildNode.optString("ENV_ID");
				String medioString = jsonChildNode.optString("MEDIO");
				String nomFuncionarioString = jsonChildNode.optString("NOM_FUNCIONARIO");

				// Agrega las diferentes opciones obtenidas en el JSON a los ArrayList para luego ser acomodadas en la lista
				autor.add(autorString);
				// Only cargo stores a prefix. CARGO "Analista" becomes "Cargo: Analista", both in
				// the row and in the extra sent to the detail screen.
				cargo.add("Cargo: "+cargoString);
				cspe.add(cspeString);
				dem.add(demIdString);
				fecha.add(fechaString);
				envID.add(envIdString);
				medio.add(medioString);
				nomFuncionario.add(nomFuncionarioString);
			}
		}
		catch (JSONException e)
		{
			
		}
		
		// Count text by size: 0 gives the no-applications message, 1 the singular form, and 3
		// gives "Tiene 3 postulaciones abiertas".
		if(lengthJsonArr == 0)
		{
			numeroPostulacionesAbiertas.setText("Usted no se ha postulado a ninguna vacante");
		}
		else
		{
			if(lengthJsonArr == 1)
			{
				numeroPostulacionesAbiertas.setText("Tiene "+lengthJsonArr+" postulación abierta");
			}
			else
			{
				numeroPostulacionesAbiertas.setText("Tiene "+lengthJsonArr+" postulaciones abiertas");
			}
		}
				
		// List

		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		// Rows read the lists by index up to lengthJsonArr, so each list must hold that many
		// entries. A row shows only cargo and autor.
		for ( int i = 0; i< lengthJsonArr; i ++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(KEY_CARGO, cargo.get(i));
			map.put(KEY_AUTOR, autor.get(i));
			// adding HashList to ArrayList
			menuItems.add(map);
		}

		// Keys used in Hashmap
		String[] from = { KEY_CARGO, KEY_AUTOR };

		// Ids of views in the item layout
		int[] to = { R.id.cargo, R.id.autor };

		// Instantiating an adapter to store each items
		// R.layout.postulacionesabiertas defines the layout of each item
		ListAdapter adapter = new SimpleAdapter(this, menuItems,
				R.layout.postulacionesabiertas, from, to);

		// Setting the adapter to the listView
		list1.setAdapter(adapter);
		
		// Evento de selección de un artículo
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,final View view,int position, long id)
			{
				// Recibir el item seleccionado
				Integer i = position;
				
				// Hacer el intent a PostulacionesAbiertasDetalle.java
				String putAutor = autor.get(i);
				// position is the row index, and it matches the list index because rows were built
				// in the same order.
				String putCargo = cargo.get(i);
				String putCspe = cspe.get(i);
				String putDem = dem.get(i);
				String putFecha = fecha.get(i);
				String putEnv = envID.get(i);
				String putMedio = medio.get(i);
				String putNombre = nomFuncionario.get(i);
				
				// Clase
				Intent in = new Intent(getApplicationContext(), PostulacionesAbiertasDetalle.class);
				in.putExtra(KEY_AUTOR, putAutor);
				in.putExtra(KEY_CARGO, putCargo);
				in.putExtra(KEY_CSPE, putCspe);
				in.putExtra(KEY_DEM, putDem);
				in.putExtra(KEY_FECHA, putFecha);
				in.putExtra(KEY_ENVID, putEnv);
				in.putExtra(KEY_MEDIO, putMedio);
				in.putExtra(KEY_NOMFUNCIONARIO, putNombre);
				// Iniciar clase
				startActivity(in);
				
			}
		});
		
	}
	
	// On Create Option Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Menú para el el usuario y el tipo de usuario
		if(conf.getUserData() != null)
		{
			// Same menu choice as the other screens: "E" gets otraempresas, "P" gets otrapersonas,
			// and any other type or no user gets otra.
			if(conf.getTipoData().equals("E"))
			{
				// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.otraempresas, menu);
			}
			else
			{
				if(conf.getTipoData().equals("P"))
				{
					// Inflate the menu; this adds items to the action bar if it is present.
					getMenuInflater().inflate(R.menu.otrapersonas, menu);
				}
				else
				{
					// Inflate the menu; this adds items to the action bar if it is present.
					getMenuInflater().inflate(R.menu.otra, menu);
				}
			}
		}
		else
		{
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.otra, menu);
		}
		
		return true;
	}
	
	// On Options Item Selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will automatically
		// handle clicks on the Home/Up button, so long as you specify a parent activity in AndroidManifest.xml.
		
		int id = item.getItemId();
		// Separate ifs with distinct ids, so at most one branch runs, and super is always called
		// afterwards.
		if (id == R.id.action_settings)
		{
			// Clase
			Intent in = new Intent();
			// Clase en la cual se aplica
			in.setClass(getApplicationContext(), Noticias.class);
			// Iniciar clase
			startActivity(in);
		}
		if (id == R.id.MiCuenta)
		{
			if(conf.getUserData() != null)
			{
				if(conf.getTipoData().equals("E"))
				{
					// Clase
					Intent in = new Intent (getApplicationContext(),MiCuentaEmpresas.class);
					// Iniciar clase
					startActivity(in);
				}
				else
				{
					if(conf.getTipoData().equals("P"))
					{
						// Clase
						Intent in = new Intent (getApplicationContext(),MiCuentaPersonas.class);
						// Iniciar clase
						startActivity(in);
					}
					else
					{
						Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();
						// Clase
						Intent in = new Intent (getApplicationContext(),ConfiguraCuenta.class);
						// Iniciar clase
						startActivity(in);
					}
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();
			}
		}
		
		if (id == R.id.Configuracion)
		{
			// Clase
			Intent in = new Intent(getApplicationContext(),ConfiguraCuenta.class);
			// Iniciar clase
			startActivity(in);
		}
		
		if (id == R.id.registroPrimeraVez)
		{
			String link = "http://www.agencia.example/";
		    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		    myWebLink.setData(Uri.parse(link));
		    startActivity(myWebLink);
		}
		
		if(id == R.id.cerrarSesion)
		{
			
			// Signed out means all three stored values are empty, the same values the logout below
			// writes.
			if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals(""))
			{
				Toast.makeText(getApplicationContext(), "No ha iniciado sesión", Toast.LENGTH_LONG).show();
			}
			else
			{
				conf.setUserPass("","","");
				Toast.makeText(getApplicationContext(), "Sesión finalizada", Toast.LENGTH_LONG).show();
				// Clase
				Intent in = new Intent(getApplicationContext(),Noticias.class);
				// Iniciar clase
				startActivity(in);
			}
		}
		
		if (id == R.id.Noticias)
		{
			// Clase
			Intent in = new Intent(getApplicationContext(),MainActivity.class);
			// Iniciar clase
			startActivity(in);
		}
		
		if (id == R.id.manualUsuario)
		{
			// Clase
			Intent in = new Intent(getApplicationContext(),AcercaDe.class);
			// Iniciar clase
			startActivity(in);
		}

		if (id == R.id.BuscarVacante)
		{
			// Clase
			Intent in = new Intent(getApplicationContext(),Buscar.class);
			// Iniciar clase
			startActivity(in);
		}
		
		return super.onOptionsItemSelected(item);
	}
	
}
