/*
 * Collects a search term and hands it to Buscar2. The button trims the typed text and rejects an
 * empty result with a toast; otherwise it starts Buscar2 with the term as an intent extra under
 * KEY_PALABRA. Four more buttons open fixed web addresses through ACTION_VIEW intents. The
 * Configuracion created in onCreate is read by the menu callbacks, which choose the menu by the
 * stored user type and route the account and logout items. The back key is intercepted, so
 * navigation goes through the menu.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Buscar extends ActionBarActivity {

    TextView lblBuscar, lblInicio;
    Button btnGuardar,faceBook,twitter,googlePlus,pinterest;
    EditText txtBuscar;
    Configuracion conf;

    /**
     * Extra key under which the search term travels. Because it is static and package-visible,
     * other classes in this package can read the extra by the same constant.
     */
    static final String KEY_PALABRA = "palabra";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar);
        this.setTitle("Buscar vacantes de empleo");
        lblBuscar = (TextView) findViewById (R.id.lblBuscar);
        txtBuscar = (EditText) findViewById(R.id.txtBuscar);
        btnGuardar = (Button) findViewById(R.id.btnGuardar);
        faceBook = (Button) findViewById (R.id.faceBook);
        twitter = (Button) findViewById (R.id.twitter);
        googlePlus = (Button) findViewById (R.id.googlePlus);
        pinterest = (Button) findViewById (R.id.pinterest);
        lblInicio = (TextView) findViewById (R.id.lblInicio);

        // Must be set here, since the menu callbacks use it and run after onCreate.
        conf = new Configuracion(this);


          /* ASIGNO LA FUENTE PERSONALIZADA */
        Typeface fuentebold = Typeface.createFromAsset(getAssets(),"Bold.otf");
        Typeface fuente = Typeface.createFromAsset(getAssets(),"Regular.otf");

        lblInicio.setTypeface(fuentebold);
        lblBuscar.setTypeface(fuentebold);
        txtBuscar.setTypeface(fuente);
        btnGuardar.setTypeface(fuentebold);

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input of only spaces counts as empty and shows the toast
                // instead of starting a search.
                if(txtBuscar.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Debe escribir alguna palabra como criterio de búsqueda",Toast.LENGTH_LONG).show();
                }
                else{
                    // The trimmed text is sent, so "  java " arrives as "java".
                    String palabra = txtBuscar.getText().toString().trim();
                    Intent in = new Intent(getApplicationContext(),Buscar2.class);
                    in.putExtra(KEY_PALABRA,palabra);

                    startActivity(in);
                }
            }
        });

        // Each social button opens its fixed URL in whatever app handles ACTION_VIEW. The address
        // comes from the string in the listener, not from the button's name. If no app can open
        // it, startActivity throws ActivityNotFoundException.
        faceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = "https://www.facebook.com/agencia.ejemplo";
                Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });

        googlePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = "https://plus.google.com/+agenciaejemplo/";
                Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });

        pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = "http://instagram.com/agenciaejemplo";
                Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = "https://twitter.com/AgenciaEjemplo";
                Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });
    }

    /**
     * Overridden without calling super, so back never leaves this screen; a toast points the user
     * to the menu.
     */
    @Override
    public void onBackPressed(){
        Toast.makeText(getApplicationContext(),"Para volver, debe usar el menú emergente",Toast.LENGTH_LONG).show();
    }

    /**
     * Type "E" inflates otraempresas and "P" inflates otrapersonas; any other type, or no stored
     * user, gets otra. Returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(conf.getUserData()!=null)
        {
            if(conf.getTipoData().equals("E")){
                getMenuInflater().inflate(R.menu.otraempresas, menu);
            }
            else if(conf.getTipoData().equals("P")){
                getMenuInflater().inflate(R.menu.otrapersonas, menu);
            }
            else{
                getMenuInflater().inflate(R.menu.otra, menu);
            }

        }
        else{
            getMenuInflater().inflate(R.menu.otra, menu);
        }
        return true;
    }

    /**
     * Each item id is tested in its own if, and the item is always handed on to the superclass,
     * whose return value becomes the result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if(id==R.id.action_settings){
            Intent in = new Intent();
            in.setClass(getApplicationContext(),Noticias.class);
            startActivity(in);
        }
        if(id==R.id.MiCuenta){
            // With a stored user, the type picks MiCuentaEmpresas or MiCuentaPersonas, and any
            // other type leads to ConfiguraCuenta after a toast. With no stored user, only the
            // toast appears.
            if(conf.getUserData()!=null){
                if(conf.getTipoData().equals("E")){
                    Intent in = new Intent(getApplicationContext(),MiCuentaEmpresas.class);
                    startActivity(in);
                }
                else if(conf.getTipoData().equals("P")){
                    Intent in = new Intent(getApplicationContext(),MiCuentaPersonas.class);
                    startActivity(in);
                }
                else{
                    Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();
                    Intent in = new Intent(getApplicationContext(),ConfiguraCuenta.class);
                    startActivity(in);
                }
            }
            else{
                Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();
            }
        }
        if(id==R.id.Configuracion){
            Intent in =  new Intent(getApplicationContext(),ConfiguraCuenta.class);
            startActivity(in);
        }
        if(id==R.id.registroPrimeraVez){
            String link = "http://www.agencia.example/";
            Intent myWebLink = new Intent(Intent.ACTION_VIEW);
            myWebLink.setData(Uri.parse(link));
            startActivity(myWebLink);
        }
        if(id==R.id.cerrarSesion){
            // Logout is refused only when user, password and type are all empty strings; otherwise
            // all three are cleared and Noticias opens.
            if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals(""))
                Toast.makeText(getApplicationContext(),"No ha iniciado sesión",Toast.LENGTH_LONG).show();
            else{
                conf.setUserPass("","","");
                Toast.makeText(getApplicationContext(),"Sesión finalizada",Toast.LENGTH_LONG).show();
                Intent in = new Intent(getApplicationContext(),Noticias.class);
                startActivity(in);
            }
        }

        if(id==R.id.Noticias){
            Intent in = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(in);
        }
        if(id==R.id.manualUsuario){
            Intent in = new Intent(getApplicationContext(),AcercaDe.class);
            startActivity(in);
        }
        // Starts Buscar again from this screen.
        if(id==R.id.BuscarVacante){
            Intent in = new Intent(getApplicationContext(),Buscar.class);
            startActivity(in);
        }
        return super.onOptionsItemSelected(item);
    }
}
