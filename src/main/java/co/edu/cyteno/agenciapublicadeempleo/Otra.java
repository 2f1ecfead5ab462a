package co.edu.cyteno.agenciapublicadeempleo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * Plain screen that always inflates the generic otra menu, whatever user is stored.
 */
public class Otra extends ActionBarActivity
{
	private Configuracion conf;

	// On Create
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otra);

		// Clase Configuraciones
		conf = new Configuracion(this);
	}
	
	// On Create Option Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.otra, menu);

		return true;
	}
	
	// On Options Item Selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.

		int id = item.getItemId();
		// Unlike the other screens, action_settings here opens MainActivity.
		if (id == R.id.action_settings)
		{
			// Clase
			Intent in = new Intent(getApplicationContext(), MainActivity.class);
			// Iniciar clase
			startActivity(in);
		}
		if (id == R.id.MiCuenta)
		{
			// Routes by stored type alone, with no check that a user exists. A type other than "E"
			// or "P" warns and opens account setup.
			if(conf.getTipoData().equals("E"))
			{
				// Clase
				Intent in = new Intent (this,MiCuentaEmpresas.class);
				// Iniciar clase
				startActivity(in);
			}
			else
			{
				if(conf.getTipoData().equals("P"))
				{
					// Clase
					Intent in = new Intent (this,MiCuentaPersonas.class);
					// Iniciar clase
					startActivity(in);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No hay usuario configurado en la app", Toast.LENGTH_LONG).show();
					// Clase
					Intent in = new Intent (this,ConfiguraCuenta.class);
					// Iniciar clase
					startActivity(in);
				}
			}
		}
		
		if (id == R.id.Configuracion)
		{
			// Clase
			Intent in = new Intent(getApplicationContext(),ConfiguraCuenta.class);
			// Iniciar clase
			startActivity(in);
		}

		return super.onOptionsItemSelected(item);
	}
	
}
