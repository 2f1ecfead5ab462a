/*
 * Shows an about screen. onCreate loads two fonts from the app's assets, binds the title, heading
 * and legal text views, and fills them with fixed text. It also gives four buttons listeners that
 * each open a fixed web address through an ACTION_VIEW intent. The Configuracion instance created
 * in onCreate is read later by the menu callbacks, which pick the menu from the stored user type
 * and start other screens or clear the stored credentials. The back key is intercepted, so leaving
 * this screen goes through the menu.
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

public class AcercaDe extends ActionBarActivity {

    TextView cabeza1,cabeza2,contenido1,contenido2,contenido3,contenido4,contenido5,contenido6,tituloAcercaDe;
    Button face,gplus,pinterest,twitter;

    /**
     * Variable de la clase configuracion
     */
    private Configuracion conf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);
        this.setTitle("Acerca de");

        // Created here because onCreateOptionsMenu and onOptionsItemSelected read it, and Android
        // calls those after onCreate has run.
        conf = new Configuracion(this);

      /* ASIGNO LA FUENTE PERSONALIZADA */
        Typeface fuentebold = Typeface.createFromAsset(getAssets(),"Bold.otf");
        Typeface fuente = Typeface.createFromAsset(getAssets(),"Regular.otf");

        // These lookups must follow setContentView, since findViewById searches the layout set
        // there and returns null before it.
        tituloAcercaDe = (TextView) findViewById (R.id.tituloAcercaDe);
        cabeza1 = (TextView) findViewById (R.id.cabeza1);
        cabeza2 = (TextView) findViewById (R.id.cabeza2);
        contenido1 = (TextView) findViewById (R.id.contenido1);
        face = (Button) findViewById (R.id.faceBook);
        gplus = (Button) findViewById (R.id.googlePlus);
        pinterest = (Button) findViewById (R.id.pinterest);
        twitter = (Button) findViewById (R.id.twitter);

        tituloAcercaDe.setTypeface(fuentebold);
        cabeza1.setTypeface(fuentebold);
        cabeza2.setTypeface(fuentebold);
        contenido1.setTypeface(fuente);
        tituloAcercaDe.setText("Acerca de");
        cabeza1.setText("Versión: 2.0");

        cabeza2.setText("Información legal");
        contenido1.setText("Instituto Modelo de Capacitación\nDirección General Calle 10 No. 1-23, Ciudad Ejemplo PBX (555) 0100100\n" +
                "\n" +
                "Línea gratuita de atención al ciudadano:\n" +
                "Ciudad Ejemplo 5550100\n" +
                "Resto del país 018000 555010\n" +
                "\n" +
                "Horario de atención:\n" +
                "lunes a viernes de 8:00 am a 5:30 pm\n" +
                "\n" +
                "Correo electrónico servicio al ciudadano\n" +
                "servicioalciudadano@agencia.example\n" +
                "\n" +
                "Correo electrónico para notificaciones judiciales:\n" +
                " notificacionesjudiciales@agencia.example\n" +
                "\n" +
                "Todos los derechos reservados © 2014");

        // Each of the four button listeners builds an ACTION_VIEW intent from a fixed URL and lets
        // the system pick the app that opens it. The address comes from the string in each
        // listener, not from the button's name. If no installed app handles the link,
        // startActivity throws ActivityNotFoundException.
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = "https://www.facebook.com/agencia.ejemplo";
                Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse(link));
                startActivity(myWebLink);
            }
        });

        gplus.setOnClickListener(new View.OnClickListener() {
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
     * Does not call super, so the back key never closes this screen; it only shows a toast
     * pointing to the menu.
     */
    @Override
    public void onBackPressed(){
        Toast.makeText(getApplicationContext(),"Para volver, debe usar el menú emergente",Toast.LENGTH_LONG).show();
    }
    /**
     * Chooses the menu resource from the stored account. Type "E" inflates otraempresas, "P"
     * inflates otrapersonas, and any other type, or no stored user, inflates otra. For example, a
     * stored user with type "P" gets otrapersonas. Returning true makes the menu visible.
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
     * Compares the selected id against each known item in separate if statements and starts the
     * matching screen. Every path still ends by passing the item to the superclass, whose result
     * is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The action_settings item opens Noticias, not a settings screen.
        if(id==R.id.action_settings){
            Intent in = new Intent();
            in.setClass(getApplicationContext(),Noticias.class);
            startActivity(in);
        }
        if(id==R.id.MiCuenta){
            // The account screen depends on the stored type: "E" opens MiCuentaEmpresas, "P" opens
            // MiCuentaPersonas, and any other type sends the user to ConfiguraCuenta after a
            // toast. With no stored user only the toast is shown.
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
            // The session counts as closed only when user, password and type are all empty
            // strings; any one non-empty value leads to the logout branch.
            if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals(""))
                Toast.makeText(getApplicationContext(),"No ha iniciado sesión",Toast.LENGTH_LONG).show();
            else{
                // Clearing all three values through Configuracion ends the session before Noticias
                // is opened.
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
            // Starts AcercaDe again from this same screen.
            Intent in = new Intent(getApplicationContext(),AcercaDe.class);
            startActivity(in);
        }
        if(id==R.id.BuscarVacante){
            Intent in = new Intent(getApplicationContext(),Buscar.class);
            startActivity(in);
        }
        return super.onOptionsItemSelected(item);
    }
}
