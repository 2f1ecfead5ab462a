/*
 * Shows the job offers matched to the stored user. onCreate reads user, password and type from
 * Configuracion and passes them in that order to logueo.main. It wraps the returned text so
 * org.json can read it as an array, and fills seven parallel lists indexed like the rows of the
 * list. A count message above the list covers the cases of zero, one and many offers. Tapping a
 * row sends every field of that offer to Postularse as extras, and the menu callbacks move between
 * screens according to the stored account type.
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

public class MiCuenta extends ActionBarActivity {

    /**
     * These lists are filled together in onCreate, so index i in each belongs to the offer shown
     * at list position i.
     */
    ArrayList<String> ID = new ArrayList<String>();
    ArrayList<String> etiqueta = new ArrayList<String>();
    ArrayList<String> sueldoDescripcion = new ArrayList<String>();
    ArrayList<String> fechaInscripcion = new ArrayList<String>();
    ArrayList<String> municipioNombre = new ArrayList<String>();
    ArrayList<String> departamentoNombre = new ArrayList<String>();
    ArrayList<String> detalleCriterio = new ArrayList<String>();

    private Configuracion conf;
    private String jason;
    private logueo loguear;

    ListView listView;
    TextView tituloOferta,tituloEmpresa,numeroOportunidades,tituloMis;

    /**
     * Each key serves both as a SimpleAdapter column name and as an Intent extra name for
     * Postularse.
     */
    static final String KEY_DPTO = "dpto";
    static final String KEY_MUNICIPIO = "municipio";
    static final String KEY_NOMBRE = "nombre";
    static final String KEY_ID = "id";
    static final String KEY_FECHA = "fecha";
    static final String KEY_SUELDO = "sueldo";
    static final String KEY_DETALLE = "detalle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_cuenta);
        setTitle("Mis oportunidades");

        conf = new Configuracion(this);
        // The order user, password, type is the order in which logueo.main receives these values
        // below.
        String[] datos = {conf.getUserData(),conf.getPassData(),conf.getTipoData()};

        listView = (ListView) findViewById(R.id.list1);
        numeroOportunidades = (TextView) findViewById(R.id.oportunidades);
        tituloOferta = (TextView) findViewById(R.id.tituloOferta);
        tituloEmpresa = (TextView) findViewById(R.id.tituloEmpresa);
        tituloMis = (TextView) findViewById(R.id.tituloMis);

        Typeface fuentebold = Typeface.createFromAsset( getAssets(), "Bold.otf" );
        Typeface fuente = Typeface.createFromAsset( getAssets(), "Regular.otf" );

        // Bold goes on the two titles and Regular on the count text and the user line.
        numeroOportunidades.setTypeface(fuente);
        tituloOferta.setTypeface(fuentebold);
        tituloEmpresa.setTypeface(fuente);
        tituloMis.setTypeface(fuentebold);

        // String concatenation prints a null user as "Usuario: null".
        tituloEmpresa.setText("Usuario: "+conf.getUserData());

        try{
            // The local variable has the same name as its class, so the next line calls main on
            // this new instance.
            logueo logueo = new logueo();
            // If this throws, jason keeps its default null. The wrapped text is then
            // {'Android':null}, optJSONArray returns null, and the screen shows the no-offers
            // message.
            jason=logueo.main(datos,getApplicationContext(),"");
        }catch(Exception e){}

        // El servicio devuelve un arreglo; lo envolvemos en un objeto para leerlo
        String txt2="{'Android':"+jason+"}";

        int lengthJsonArr=0;

        try {


            // If the text is not valid JSON, the constructor throws before the count is set, so
            // lengthJsonArr stays 0 and the empty-profile message appears.
            JSONObject jsonResponse = new JSONObject(txt2);
            JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
            // Without a response array there are no offers to list
            lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;

            for (int i = 0; i < lengthJsonArr; i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                // optString yields "" for any missing field, so each list still gains one entry
                // per offer and all seven stay the same length.
                String identificador = jsonChildNode.optString("id");
                String etiq = jsonChildNode.optString("etiqueta");
                String sueldo = jsonChildNode.optString("sueldoDescripcion");
                String fecha = jsonChildNode.optString("fechaInscripcion");
                String municipio = jsonChildNode.optString("municipioNombre");
                String departamento = jsonChildNode.optString("departamentoNombre");
                String detalle = jsonChildNode.optString("detalleCriterio");

                ID.add(identificador);
                etiqueta.add(etiq);
                sueldoDescripcion.add(sueldo);
                fechaInscripcion.add(fecha);
                municipioNombre.add(municipio);
                departamentoNombre.add(departamento);
                detalleCriterio.add(detalle);

            }
        } catch (JSONException e) {

        }

        // The count chooses the wording. 0 shows the invitation to update the CV, 1 uses the
        // singular form, and 3, for example, gives "Tiene 3 oportunidades de empleo disponibles".
        if(lengthJsonArr==0){
            numeroOportunidades.setText("En este momento no hay ofertas de empleo disponibles para su perfil.\nLo invitamos a actualizar su hoja de vida en nuestra página y revisar futuras oportunidades de empleo");
        }else if(lengthJsonArr==1){
            numeroOportunidades.setText("Tiene "+lengthJsonArr+" oportunidad de empleo disponible");
        }else{
            numeroOportunidades.setText("Tiene "+lengthJsonArr+" oportunidades de empleo disponibles");
        }



        ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < lengthJsonArr; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Only the municipality and the label reach the row; the other five fields stay in the
            // lists until a row is tapped.
            map.put(KEY_MUNICIPIO, municipioNombre.get(i));
            map.put(KEY_NOMBRE, etiqueta.get(i));
            menuItems.add(map);
        }

        // In each list_item_personas row, KEY_NOMBRE fills R.id.empleo and KEY_MUNICIPIO fills
        // R.id.municipio.
        ListAdapter adapter = new SimpleAdapter(this,menuItems,
                R.layout.list_item_personas,new String[] { KEY_NOMBRE, KEY_MUNICIPIO }, new int[]
                { R.id.empleo,R.id.municipio });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

                Integer i = position;
                // Name and municipality are read back from the tapped row's views, which hold
                // etiqueta.get(i) and municipioNombre.get(i) as the adapter bound them; the other
                // fields come from the lists at the same position.
                String nombre = ((TextView)view.findViewById(R.id.empleo)).getText().toString();
                String municipio = ((TextView)view.findViewById(R.id.municipio)).getText().toString();
                String departamento = departamentoNombre.get(i);
                String identi = ID.get(i);
                String fecha = fechaInscripcion.get(i);
                String sueldo = sueldoDescripcion.get(i);
                String detalle = detalleCriterio.get(i);
                // All seven values travel as String extras under the KEY_ names, so a reader has
                // to use the same key strings.
                Intent in = new Intent(getApplicationContext(),Postularse.class);
                in.putExtra(KEY_DPTO, departamento);
                in.putExtra(KEY_NOMBRE, nombre);
                in.putExtra(KEY_MUNICIPIO, municipio);
                in.putExtra(KEY_ID, identi);
                in.putExtra(KEY_FECHA, fecha);
                in.putExtra(KEY_SUELDO, sueldo);
                in.putExtra(KEY_DETALLE, detalle);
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
        // Each following if compares the same item id with a different item, so one selection
        // matches one branch, and the call then always reaches super.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent in = new Intent();
            in.setClass(getApplicationContext(), Noticias.class);
            startActivity(in);
        }

        if (id == R.id.MiCuenta) {

            // A type of "E" or "P" opens the matching account screen. Any other type shows a
            // notice and sends the user to ConfiguraCuenta, while a null user gets only the
            // notice.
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
            // The session counts as closed only when user, password and type are all "".
            if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals("")) {
                Toast.makeText(getApplicationContext(), "No ha iniciado sesión", Toast.LENGTH_LONG).show();
            }else{
                // Writing "" to all three values produces exactly that closed state; Noticias is
                // opened afterwards.
                conf.setUserPass("","","");
                Toast.makeText(getApplicationContext(), "Sesión finalizada", Toast.LENGTH_LONG).show();
                Intent in = new Intent(getApplicationContext(),Noticias.class);
                startActivity(in);
            }
        }

        if (id == R.id.Noticias) {
            // Opens MainActivity, which fetches the regional vacancy list again in its onCreate.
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
