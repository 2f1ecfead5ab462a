/*
 * Shows a person's account screen with the stored user name from Configuracion. Two buttons open
 * the MiCuenta and MisPostulaciones screens, and four social-network buttons open fixed web pages
 * through ACTION_VIEW intents. The back button, options menu and menu actions repeat
 * MiCuentaEmpresas: the stored account type picks the menu resource, and the menu items open other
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class MiCuentaPersonas extends ActionBarActivity {
    private Configuracion conf;
    /**
     * Assigned from the layout in onCreate; each listener is attached to the view looked up there,
     * so lookups must come before the setOnClickListener calls.
     */
    Button misO, misP, face, gplus, twitter, pinterest;
    TextView tituloEmpresa, tituloOferta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_cuenta_personas);
        setTitle("Mi Cuenta");
        // Created first because the title text and the later menu callbacks read the user and type
        // from it.
        conf = new Configuracion(this);
        misO = (Button) findViewById(R.id.misO);
        misP = (Button) findViewById(R.id.misP);

        tituloEmpresa = (TextView) findViewById(R.id.tituloEmpresa);
        tituloOferta = (TextView) findViewById(R.id.tituloOferta);
        face = (Button) findViewById(R.id.faceBook);
        gplus = (Button) findViewById(R.id.googlePlus);
        pinterest = (Button) findViewById(R.id.pinterest);
        twitter = (Button) findViewById(R.id.twitter);

        Typeface fuentebold = Typeface.createFromAsset(getAssets(), "Bold.otf");
        Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");

        tituloOferta.setTypeface(fuentebold);
        tituloEmpresa.setTypeface(fuente);
        // The text is "Usuario: " followed by the stored user, and string concatenation prints a
        // null user as "null".
        tituloEmpresa.setText("Usuario: "+conf.getUserData());

        // Only the two navigation buttons get the bold typeface; the social buttons keep the
        // layout's font.
        misO.setTypeface(fuentebold);
        misP.setTypeface(fuentebold);

        misO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens MiCuenta, which is a separate screen from MiCuentaPersonas and
                // MiCuentaEmpresas.
                Intent misOportunidades = new Intent(getApplicationContext(), MiCuenta.class);
                startActivity(misOportunidades);
            }
        });

        misP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent misPostulaciones = new Intent(getApplicationContext(), MisPostulaciones.class);
                startActivity(misPostulaciones);
            }
        });

        face.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String link = "https://www.facebook.com/sena.general";
                // ACTION_VIEW with a web Uri lets the system pick a browser or app to show the
                // page; startActivity throws ActivityNotFoundException if no installed app can
                // handle it.
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });

        gplus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String link = "https://plus.google.com/+senacolombia/";
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });
        pinterest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String link = "http://instagram.com/senacomunica";
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String link = "https://twitter.com/SENAComunica";
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });
    }

    /**
     * Back is consumed without calling super, so the screen stays open and only a toast points the
     * user to the options menu.
     */
    @Override
    public void onBackPressed(){
        Toast.makeText(getApplicationContext(),"Para volver, debe usar el menú emergente", Toast.LENGTH_LONG).show();
    }

    /**
     * Picks the menu by stored type: "E" inflates the company menu, "P" the person menu, and any
     * other value or a null user the general menu; returning true shows it.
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
     * Independent if checks on the item id run in sequence, so at most one matches; the item is
     * then passed on to the superclass in every case.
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
        // Reopens the account screen matching the stored type; an unknown type shows a toast and
        // opens ConfiguraCuenta, while a null user only gets the toast.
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
        // Empty user, password and type mean there is no session to close; otherwise all three are
        // cleared through setUserPass and Noticias is opened.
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
        // The Noticias item leads to MainActivity, while action_settings above opens Noticias.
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
