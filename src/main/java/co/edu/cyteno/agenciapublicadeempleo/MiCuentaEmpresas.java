/*
 * Shows a company's account screen. onCreate passes the stored user, password and type from
 * Configuracion to logueo.main and parses the returned text as a JSON array of job requests. Each
 * element's fields go into thirteen parallel lists at the same index. A count line and a
 * two-column ListView showing name and state are built from those lists. Tapping row i reads index
 * i from every list and sends all the fields to SolicitudesEmpresa as Intent extras named by the
 * KEY_ constants. The options menu is chosen by the stored account type, and its items open other
 * screens or clear the stored session.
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

public class MiCuentaEmpresas extends ActionBarActivity {

    /**
     * Parallel lists filled in onCreate: index i of each list holds one field of the i-th element
     * of the response, and the row click handler reads them back using the clicked position as
     * that index.
     */
    ArrayList<String> FechaIns = new ArrayList<String>();
    ArrayList<String> FechaUltEnv= new ArrayList<String>();
    ArrayList<String> FechaUltEst = new ArrayList<String>();
    ArrayList<String> ID = new ArrayList<String>();
    ArrayList<String> IDEstado = new ArrayList<String>();
    ArrayList<String> Estado = new ArrayList<String>();
    ArrayList<String> Nombre = new ArrayList<String>();
    ArrayList<String> CSPE = new ArrayList<String>();
    ArrayList<String> Regional = new ArrayList<String>();
    ArrayList<String> Preseleccionados = new ArrayList<String>();
    ArrayList<String> Publicada = new ArrayList<String>();
    ArrayList<String> RegID = new ArrayList<String>();
    ArrayList<String> Seleccionado = new ArrayList<String>();
    ListView listView;
    private logueo loguear;
    /**
     * Raw response text from logueo.main; it stays null when that call throws.
     */
    private String jason;
    private Configuracion conf;

    TextView solicitudesEmpresa, tituloEmpresa, tituloOferta;

    /**
     * Extra names for the Intent sent to SolicitudesEmpresa; KEY_ESTADO and KEY_NOMBRE are also
     * the SimpleAdapter map keys, so renaming them affects both the rows and the extras.
     */
    static final String KEY_FECHAINS = "fechaIns";
    static final String KEY_FECHAUE = "fechaue";
    static final String KEY_FECHAUEST = "fechauest";
    static final String KEY_IDEN = "id";
    static final String KEY_IDESTADO= "idEstado";
    static final String KEY_ESTADO = "estado";
    static final String KEY_NOMBRE = "nombre";
    static final String KEY_CSPE = "cspe";
    static final String KEY_REGIONAL = "regional";
    static final String KEY_PRE = "preseleccionados";
    static final String KEY_PUBLICADA = "publicada";
    static final String KEY_REGID= "regid";
    static final String KEY_SELECCIONADO = "seleccionado";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_cuenta_empresas);
        setTitle("Mi cuenta - empresa");
        conf = new Configuracion(this);
        // Credentials in the order user, password, type, as handed to logueo.main.
        String [] datos = {conf.getUserData(), conf.getPassData(), conf.getTipoData()};

        listView = (ListView) findViewById(R.id.list1);

        solicitudesEmpresa = (TextView) findViewById(R.id.solicitudesEmpresa);
        tituloEmpresa = (TextView) findViewById(R.id.tituloEmpresa);
        tituloOferta = (TextView) findViewById(R.id.tituloOferta);

        Typeface fuentebold = Typeface.createFromAsset(getAssets(), "Bold.otf");
        Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");

        solicitudesEmpresa.setTypeface(fuente);
        tituloEmpresa.setTypeface(fuente);
        tituloOferta.setTypeface(fuentebold);
        tituloEmpresa.setText("Usuario: "+conf.getUserData());

        try{
            logueo logueo1 = new logueo();
            // Any exception is printed and ignored, which leaves jason null; the wrapper below
            // then holds a JSON null and the screen lists no requests.
            jason=logueo1.main(datos,getApplicationContext(),"");
        }catch (Exception e){
            System.out.println(e.getMessage());
        }

        // The response is embedded as the value of key Android so it can be read as an array
        // through JSONObject, and the org.json parser accepts the single-quoted key. A null jason
        // becomes the text null, for which optJSONArray returns null.
        String txt2 = "{\'Android\':"+jason+"}";
        int lengthJsonArr=0;
        try{
            JSONObject jsonResponse;
            // If the text is not valid JSON, this throws before lengthJsonArr is set and the empty
            // catch below ignores it, so the count stays 0 and the screen reports no requests.
            jsonResponse = new JSONObject(txt2);
            JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
            // Without a response array there are no requests to list
            lengthJsonArr = jsonMainNode != null ? jsonMainNode.length() : 0;

            for (int i=0; i < lengthJsonArr;i++){
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                // optString turns a missing field into an empty string, so each parsed element
                // still adds one entry to every list and keeps the indexes aligned.
                String fechaDeInscripcion = jsonChildNode.optString("CDE_FCH_INSCRIPCION");
                String fechaUltimoEnvio = jsonChildNode.optString("CDE_FCH_ULT_ENV");
                String fechaUltimoEstado = jsonChildNode.optString("CDE_FCH_ULT_EST");
                String identificador = jsonChildNode.optString("DEM_ID");
                String identificadorEstado = jsonChildNode.optString("ESD_ID");
                String estadoDeLaVacante = jsonChildNode.optString("ESD_NOMBRE");
                String nombreVacante = jsonChildNode.optString("IND_NOMBRE");
                String cspeVacante= jsonChildNode.optString("NOM_CSPE");
                String regionalVacante = jsonChildNode.optString("NOM_REG");
                String preseleccionadosVacante = jsonChildNode.optString("PRESELECCIONADOS");
                String publicadaVacante = jsonChildNode.optString("PUBLICADA");
                String regionalID = jsonChildNode.optString("REG_ID");
                String seleccionadosVacante = jsonChildNode.optString("SELECCIONADOS");


                FechaIns.add(fechaDeInscripcion);
                FechaUltEnv.add(fechaUltimoEnvio);
                FechaUltEst.add(fechaUltimoEstado);
                ID.add(identificador);
                IDEstado.add(identificadorEstado);
                // The state is stored with the "Estado: " prefix already added, and that prefixed
                // text is what the row shows and what the click handler forwards.
                Estado.add("Estado: "+estadoDeLaVacante);
                Nombre.add(nombreVacante);
                CSPE.add(cspeVacante);
                Regional.add(regionalVacante);
                Preseleccionados.add(preseleccionadosVacante);
                Publicada.add(publicadaVacante);
                RegID.add(regionalID);
                Seleccionado.add(seleccionadosVacante);
            }
        }catch (JSONException e) {}

        // Chooses singular or plural by count: 0 gives the no-requests message, 1 gives "1
        // solicitud", and 3 gives "3 solicitudes".
        if(lengthJsonArr==0)
        {
            solicitudesEmpresa.setText("La empresa no ha realizado solicitudes");
        }
        else if(lengthJsonArr==1)
        {
            solicitudesEmpresa.setText("La empresa tiene " + lengthJsonArr + " solicitud");
        }
        else
        {
            solicitudesEmpresa.setText("La empresa tiene " + lengthJsonArr + " solicitudes");
        }
        // Each row map holds only the state and the name; the other fields stay in the lists and
        // are looked up by position on click.
        ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

        // adding each child node to HashMap key => value

        for(int i=0;i<lengthJsonArr;i++){
        HashMap<String, String> map = new HashMap<String, String>();

        map.put(KEY_ESTADO, Estado.get(i));

        map.put(KEY_NOMBRE, Nombre.get(i));

        // adding HashList to ArrayList

        menuItems.add(map);
        }

        // Adding menuItems to ListView
        ListAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.list_item,
                new String[] {KEY_NOMBRE, KEY_ESTADO}, new int[] {
                R.id.empleo, R.id.estado });
        // menuItems was built in the same order as the lists, so a row's position is also its
        // index in every list.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent,View view, int position, long id){
                Integer i = position;

                // State and name are read back from the row's views rather than the lists, so the
                // state extra carries the "Estado: " prefix.
                String estado = ((TextView) view.findViewById(R.id.estado)).getText().toString();
                String nombre = ((TextView) view.findViewById(R.id.empleo)).getText().toString();

                String fechaIns = FechaIns.get(i);String fechaUE = FechaUltEnv.get(i);String fechaUEst = FechaUltEst.get(i);
                String iden = ID.get(i);String idEstado = IDEstado.get(i);
                String cspe = CSPE.get(i);String regional = Regional.get(i);String preseleccionados = Preseleccionados.get(i);
                String publicada = Publicada.get(i);String regId = RegID.get(i);String seleccionado = Seleccionado.get(i);

                // All thirteen fields are sent as string extras under the KEY_ constants, so the
                // receiving screen gets the same field set for whichever row was tapped.
                Intent in = new Intent(getApplicationContext(), SolicitudesEmpresa.class);
                in.putExtra(KEY_FECHAINS, fechaIns);in.putExtra(KEY_FECHAUE, fechaUE);
                in.putExtra(KEY_FECHAUEST, fechaUEst);in.putExtra(KEY_IDEN, iden);in.putExtra(KEY_IDESTADO, idEstado);
                in.putExtra(KEY_ESTADO, estado);in.putExtra(KEY_NOMBRE, nombre);in.putExtra(KEY_CSPE, cspe);
                in.putExtra(KEY_REGIONAL, regional);in.putExtra(KEY_PRE, preseleccionados);in.putExtra(KEY_PUBLICADA, publicada);
                in.putExtra(KEY_REGID, regId);in.putExtra(KEY_SELECCIONADO, seleccionado);
                startActivity(in);
            }
        });

    }

    /**
     * Back is consumed without calling super, so this activity is not finished here and the user
     * leaves through the options menu.
     */
    @Override
    public void onBackPressed(){
        Toast.makeText(getApplicationContext(),"Para volver, debe usar el menú emergente", Toast.LENGTH_LONG).show();
    }

    /**
     * The menu resource follows the stored account type: "E" inflates the company menu, "P" the
     * person menu, and any other type or a null user the general menu. Returning true makes the
     * menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(conf.getUserData()!=null){
            if (conf.getTipoData().equals("E")){
                getMenuInflater().inflate(R.menu.otraempresas, menu);
            }
            else{
                if (conf.getTipoData().equals("P")){
                    getMenuInflater().inflate(R.menu.otrapersonas, menu);
                }
                else{
                    getMenuInflater().inflate(R.menu.otra, menu);
                }
            }
        }
        else {
            getMenuInflater().inflate(R.menu.otra, menu);
        }
        return true;
    }




    /**
     * Each branch is a separate if on the item id, so at most one branch matches; after any
     * handling the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if(id == R.id.action_settings){
            Intent in = new Intent();
            in.setClass(getApplicationContext(), Noticias.class);
            startActivity(in);
        }
        // Opens the account screen for the stored type. A type other than "E" or "P" shows a toast
        // and opens ConfiguraCuenta, while a null user only shows the toast.
        if(id == R.id.MiCuenta){
            if(conf.getUserData()!=null){
                if (conf.getTipoData().equals("E")){
                    Intent in = new Intent(getApplicationContext(),MiCuentaEmpresas.class);
                    startActivity(in);
                }
                else{
                    if (conf.getTipoData().equals("P")){
                        Intent in = new Intent(getApplicationContext(),MiCuentaPersonas.class);
                        startActivity(in);
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();
                        Intent in = new Intent(getApplicationContext(),ConfiguraCuenta.class);
                        startActivity(in);
                    }
                }
            }
            else {
                Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();
            }

        }
        if(id == R.id.Configuracion){
            Intent in = new Intent(getApplicationContext(),ConfiguraCuenta.class);
            startActivity(in);
        }
        if(id == R.id.registroPrimeraVez){
            String link = "http://www.empleat.gov.co/";
            Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
            myWebLink.setData(Uri.parse(link));
            startActivity(myWebLink);
        }
        // Treats an empty user, password and type as no session. Otherwise it clears all three
        // through setUserPass and opens Noticias.
        if(id == R.id.cerrarSesion){

            if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals("")){
                Toast.makeText(getApplicationContext(), "No ha iniciado sesión", Toast.LENGTH_LONG).show();
            }
            else{
                conf.setUserPass("","","");
                Toast.makeText(getApplicationContext(), "Sesión finalizada", Toast.LENGTH_LONG).show();

                Intent in = new Intent(getApplicationContext(),Noticias.class);
                startActivity(in);
            }
        }
        // The Noticias item opens MainActivity, while action_settings above opens Noticias.
        if(id == R.id.Noticias)
        {
            Intent in = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(in);
        }
        if(id == R.id.manualUsuario)
        {
            Intent in = new Intent(getApplicationContext(),AcercaDe.class);
            startActivity(in);
        }
        if(id == R.id.BuscarVacante)
        {
            Intent in = new Intent(getApplicationContext(),Buscar.class);
            startActivity(in);
        }

        return super.onOptionsItemSelected(item);
    }
}
