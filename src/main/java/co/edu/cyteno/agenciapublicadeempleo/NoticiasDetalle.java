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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one news item whose title, body and picture key arrive as Intent extras, plus fixed social
 * links and a menu that depends on the stored user type.
 */
public class NoticiasDetalle extends ActionBarActivity
{
	// Variables
	static final String KEY_TITULO = "keyTitulo";
	/**
	 * Extra names read from the starting Intent. The sender has to use these same strings, or the
	 * fields stay empty.
	 */
	static final String KEY_CONTENIDO = "keyContenido";
	static final String KEY_RESUMEN = "keyResumen";
	static final String KEY_FOTO = "keyVariable";
	TextView titulo, contenido;
	String foto;
	ImageView fotoNoticia;
	Button face, gplus, pinterest, twitter;
	private Configuracion conf;

	// On Create
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticias_detalle);
		setTitle("Noticias");

		// Clase Configuraciones
		conf = new Configuracion(this);
		
		// Ejecución de variables establecidas anteriormente
		Intent in = getIntent();

		// Instanciación de variables
		titulo = (TextView) findViewById(R.id.titulo);
		contenido = (TextView) findViewById(R.id.contenido);
		face = (Button) findViewById(R.id.faceBook);
		gplus = (Button) findViewById(R.id.googlePlus);
		pinterest = (Button) findViewById(R.id.pinterest);
		twitter = (Button) findViewById(R.id.twitter);
		
		fotoNoticia = (ImageView) findViewById(R.id.fotoNoticia);

		titulo.setText(in.getStringExtra(KEY_TITULO));
		contenido.setText(in.getStringExtra(KEY_CONTENIDO));
		foto = in.getStringExtra(KEY_FOTO);
		
		// Both font files have to exist under assets, because createFromAsset fails at runtime
		// when the file is missing.
		Typeface fuentebold = Typeface.createFromAsset(getAssets(),"Bold.otf");
		Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");
		titulo.setTypeface(fuentebold);
		contenido.setTypeface(fuente);
		
		// The picture key must be present. Only "1" and "2" pick a drawable; any other value keeps
		// whatever image the layout declares.
		if(foto.equals("1"))
		{
			fotoNoticia.setImageResource(R.drawable.foto01);
		}
		if(foto.equals("2"))
		{
			fotoNoticia.setImageResource(R.drawable.foto02);
		}

		// Evento Facebook
		face.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Each social button sends an ACTION_VIEW intent with a fixed address and lets the
				// system choose the browser or app.
				String link = "https://www.facebook.com/agencia.ejemplo";
			    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			    myWebLink.setData(Uri.parse(link));
			    startActivity(myWebLink);
			}

		});
		
		// Evento Google Plus
		gplus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				String link = "https://plus.google.com/+agenciaejemplo/";
			    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			    myWebLink.setData(Uri.parse(link));
			    startActivity(myWebLink);
			}

		});
		
		// Evento Pinterest
		pinterest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// This button opens the instagram.com address, not a Pinterest one.
				String link = "http://instagram.com/agenciaejemplo";
			    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			    myWebLink.setData(Uri.parse(link));
			    startActivity(myWebLink);
			}

		});
		
		// Evento Twitter
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				String link = "https://twitter.com/AgenciaEjemplo";
			    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			    myWebLink.setData(Uri.parse(link));
			    startActivity(myWebLink);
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
			// Menu by stored type: "E" gets otraempresas, "P" gets otrapersonas, and any other
			// type or no user gets otra.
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
		// These are separate ifs, not else-if. The ids are distinct, so at most one branch runs,
		// and the call always reaches super at the end. Here action_settings opens Noticias, while
		// the Noticias item opens MainActivity.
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
						// A user exists but the type is neither "E" nor "P", so warn and send to
						// account setup. With no user, only the toast shows.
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
			
			// Signed-out state is user, password and type all empty, which is exactly what
			// setUserPass("","","") below writes. A second logout therefore shows this message.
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
