/*
 * Lets the user preview a font size with a seek bar. Each change shows the size, 12 plus the bar's
 * progress, on texto2 and applies it to that same view. The save button does not read the bar; it
 * shows a toast and opens MainActivity. The action bar always uses the otra menu, whose items open
 * other screens or clear the credentials held by Configuracion.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class Ajustes extends ActionBarActivity implements SeekBar.OnSeekBarChangeListener{

    Button guardar;
    SeekBar ajusteTamanoFuenteSB;
    TextView texto2;
    Resources recursos;
    /**
     * Read only by onOptionsItemSelected, for the account and logout items.
     */
    private Configuracion conf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajustes);

        conf = new Configuracion(this);
        guardar = (Button) findViewById (R.id.guardarAjustes);
        ajusteTamanoFuenteSB = (SeekBar) findViewById (R.id.ajusteTamanoFuente);
        texto2 = (TextView) findViewById(R.id.texto2);
        // The activity itself is the listener, so the three SeekBar callbacks below receive every
        // change of the bar.
        ajusteTamanoFuenteSB.setOnSeekBarChangeListener(this);
        recursos = getResources();
         /*LISTENERS*/

        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(),"No hay usuario configurado en la app",Toast.LENGTH_LONG).show();
                Intent in = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(in);
            }
        });
    }

    /**
     * Progress is offset by 12 so the smallest size is 12. Progress 8 gives 20, shown as "The
     * value is: 20", and setTextSize reads 20 as scaled pixels. The largest size depends on the
     * bar's maximum.
     */
    public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {
        int minimumFontSize = 12;
        int newFontSize = minimumFontSize + progress;

        texto2.setText("The value is: " + newFontSize);
        texto2.setTextSize(newFontSize);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * When the finger lifts, the secondary progress moves to the released position, so the bar
     * keeps a second marker at the last chosen value.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.setSecondaryProgress(seekBar.getProgress());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Unlike AcercaDe and Buscar, the menu here does not depend on the stored user type.
        getMenuInflater().inflate(R.menu.otra, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.action_settings){
            Intent in = new Intent();
            in.setClass(getApplicationContext(),Noticias.class);
            startActivity(in);
        }
        if(id==R.id.MiCuenta){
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
        // Logout here opens MainActivity after clearing user, password and type. The session
        // counts as absent only when all three are already empty strings.
        if(id==R.id.cerrarSesion){
            if(conf.getUserData().equals("") && conf.getPassData().equals("") && conf.getTipoData().equals(""))
                Toast.makeText(getApplicationContext(),"No ha iniciado sesión",Toast.LENGTH_LONG).show();
            else{
                conf.setUserPass("","","");
                Toast.makeText(getApplicationContext(),"Sesión finalizada",Toast.LENGTH_LONG).show();
                Intent in = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(in);
            }
        }
        if(id==R.id.Noticias){
            Intent in = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(in);
        }
        return super.onOptionsItemSelected(item);
    }
}
