/*
 * Lists job-vacancy counts per regional office and opens a detail screen for the one the user
 * taps. onCreate fetches the first line of the response from URL, wraps it so org.json can read
 * the array, and fills three parallel lists with each office's name, vacancy count and id. The
 * click listener reads those lists by list position and passes the values to Cartelera1 as extras.
 * The same KEY_ constants name both the adapter columns and the extras. Both menu callbacks read
 * the stored session through conf, which onCreate creates.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import android.content.Intent;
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

public class MainActivity extends ActionBarActivity {

    /**
     * These lists are filled together in onCreate, so entry i of each describes the same office
     * and the row at list position i.
     */
    ArrayList<String> Regionales = new ArrayList<String>();
    ArrayList<String> Vacantes = new ArrayList<String>();
    ArrayList<String> idRegional = new ArrayList<String>();

    /**
     * Each key names a SimpleAdapter column and an Intent extra at once, so
     * KEY_IDREGIONALCARTELERA carries the office id under the name fechaue.
     */
    static final String KEY_REGIONALCARTELERA= "fechaIns";
    static final String KEY_VACANTES1 = "vacantes1";
    static final String KEY_IDREGIONALCARTELERA = "fechaue";

    public static final String URL=logueo.URL_PREFIX+"/spe/cartelera/vre";

    private Configuracion conf;
    private String jason;
    private logueo loguear;

    ListView list1;

    /**
     * Because super is never called, the back key does not finish this activity and only shows the
     * toast.
     */
    @Override
    public void onBackPressed() {
        // Evitamos que vuelva a la activity anterior ya que con el menú me muevo entre activitys.
        Toast.makeText(getApplicationContext(), "Para volver, debe usar el menú emergente", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("Ofertas de empleo");


        conf = new Configuracion(this);

        list1 = (ListView) findViewById(R.id.list1);
        String txt="";
        int lengthJsonArr=0;

        // The GET below runs synchronously inside onCreate, so the screen is not built until the
        // request returns or fails.
        logueo.permitirRed();
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(URL);
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // readLine stops at the first line break, so only an array sent on one line is parsed;
            // an empty body yields null.
            txt=reader.readLine();
            reader.close();

        } catch (Exception e) {

        }

        // El servicio devuelve un arreglo; lo envolvemos en un objeto para leerlo
        txt="{'Android':"+txt+"}";

        try {


            // With a null first line the text becomes {'Android':null}, optJSONArray returns null,
            // and the count stays 0, which leaves the list empty.
            JSONObject jsonResponse = new JSONObject(txt);
            JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
            // The adapter loop below also runs to lengthJsonArr, so it relies on this loop adding
            // one entry per element.
            // Without a response array there is nothing to list
            lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;
            for (int i = 0; i < lengthJsonArr; i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                // optString returns "" for a missing field, so an absent name or count shows as
                // empty text rather than failing.
                String regional = jsonChildNode.optString("REG_NOMBRE");
                String numVacantes = jsonChildNode.optString("NUMVACANTES");
                String idRegionalString = jsonChildNode.optString("REG_ID");
                Regionales.add(regional);
                Vacantes.add(numVacantes);
                idRegional.add(idRegionalString);
            }
        } catch (JSONException e) { }

        ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < lengthJsonArr; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(KEY_REGIONALCARTELERA, Regionales.get(i));
            // Only the displayed text gets the label prefix, and the click handler sends the bare
            // count from Vacantes; for example, "12" shows as "Número de vacantes: 12" but is sent
            // as "12".
            map.put(KEY_VACANTES1, "Número de vacantes: "+Vacantes.get(i));
            menuItems.add(map);
        }

        // In every cartelera0 row, the KEY_REGIONALCARTELERA value fills dptoCartelera0 and the
        // KEY_VACANTES1 value fills vacantesCartelera0.
        ListAdapter adapter = new SimpleAdapter(this,menuItems,
                R.layout.cartelera0,
                new String[] { KEY_REGIONALCARTELERA, KEY_VACANTES1 }, new int[]
                { R.id.dptoCartelera0,R.id.vacantesCartelera0 });
        list1.setAdapter(adapter);

        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the parallel lists directly because the rows were built from
                // them in the same order, with no filtering or sorting.
                Integer i = position;
                String ide = idRegional.get(i);
                String dpto = Regionales.get(i);
                String vaca = Vacantes.get(i);
                Intent in = new Intent(getApplicationContext(),Cartelera1.class);
                in.putExtra(KEY_IDREGIONALCARTELERA, ide);
                in.putExtra(KEY_REGIONALCARTELERA, dpto);
                in.putExtra(KEY_VACANTES1, vaca);
                startActivity(in);
            }
        });

    }

    /**
     * Chooses the menu by the stored account type: "E" inflates otraempresas, "P" inflates
     * otrapersonas, and any other type or a null user gets otra; returning true displays it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cargamos los menus segun corresponda...
        if (conf.getUserData()!=null){
            if (conf.getTipoData().equals("E")) {
                getMenuInflater().inflate(R.menu.otraempresas, menu);
            }else if (conf.getTipoData().equals("P")) {
                getMenuInflater().inflate(R.menu.otrapersonas, menu);
            }else {
                getMenuInflater().inflate(R.menu.otra, menu);
            }
        }else{
            getMenuInflater().inflate(R.menu.otra, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ifs below are separate, and each compares this id with a different item, so one
        // selection acts once before the call reaches super.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent in = new Intent();
            in.setClass(getApplicationContext(), Noticias.class);
            startActivity(in);
        }

        if (id == R.id.MiCuenta) {

            // A stored user of type "E" or "P" opens that type's account screen. Any other type
            // shows a notice and opens ConfiguraCuenta, while a null user only sees the notice.
            if (conf.getUserData()!=null){

                if(conf.getTipoData().equals("E")){
                    Intent in = new Intent(getApplicationContext(),MiCuentaEmpresas.class);
                    startActivity(in);

                }else if(conf.getTipoData().equals("P")){
                    Intent in = new Intent(getApplicationContext(),MiCuentaPersonas.class);
                    startActivity(in);

                }else{
                    Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(getApplicationContext(),ConfiguraCuenta.class);
                    startActivity(in);
                }
            }else{
                Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();


            }
        }

        if (id == R.id.Configuracion) {
            Intent in = new Intent(getApplicationContext(),ConfiguraCuenta.class);
            startActivity(in);
        }

        if (id == R.id.registroPrimeraVez) {
            String link="http://www.empleat.gov.co/";
            Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
            myWebLink.setData(Uri.parse(link));
            startActivity(myWebLink);
        }

        if (id == R.id.cerrarSesion) {
            if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals("")) {
                Toast.makeText(getApplicationContext(), "No ha iniciado sesión", Toast.LENGTH_LONG).show();
            }else{
                // Setting all three values to "" produces the state the check above treats as no
                // session, so a second tap shows "No ha iniciado sesión".
                conf.setUserPass("","","");
                Toast.makeText(getApplicationContext(), "Sesión finalizada", Toast.LENGTH_LONG).show();
                Intent in = new Intent(getApplicationContext(),Noticias.class);
                startActivity(in);
            }
        }

        if (id == R.id.Noticias) {
            // Starts a fresh MainActivity, whose onCreate fetches and parses the office list
            // again.
            Intent in = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(in);
        }

        if (id == R.id.manualUsuario) {
            Intent in = new Intent(getApplicationContext(),AcercaDe.class);
            startActivity(in);
        }
        if (id == R.id.BuscarVacante) {
            Intent in = new Intent(getApplicationContext(),Buscar.class);
            startActivity(in);
        }


        return super.onOptionsItemSelected(item);
    }
}
