/*
 * Shows one job offer passed in as string extras and lets the stored user apply to it. onCreate
 * copies the extras into fields, binds and styles the views, and wires the apply button and four
 * social buttons. The apply click sends the stored user, password and account type with the offer
 * id to logueo.main. One character of the returned string decides which of two toasts appears, and
 * any exception gives a third. The options menu and its item handling depend on the stored account
 * type in Configuracion.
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

public class Postularse extends ActionBarActivity {

	/**
	 * The views ending in TV each show one offer value behind a label. The titulo views are
	 * headings, and tituloEmpresa shows the current user.
	 */
	TextView nombreTV, municipioTV, dptoTV, idTV, fechaTV, sueldoTV, detalleTV, tituloOportunidad, tituloOferta, tituloEmpresa, tituloMis;
	Button btnPostularse, face, gplus, pinterest, twitter;
    private Configuracion conf;
	/**
	 * Starting texts that onCreate replaces with the intent extras, so after creation each holds
	 * the extra's value or null. The value in identi is also sent with the application.
	 */
	String nombre="nombre";
	String municipio="municipio";
	String dpto="departamento";
	String identi="identi";
	String fecha="fecha";
	String sueldo="sueldo";
	String detalle="detalle";
    /**
     * Raw response from the most recent apply click; it is kept only so the character check can
     * read it.
     */
    private String jason;

	// Intent extra keys
	static final String KEY_NOMBRE = "nombre";
	/**
	 * Every value is read with getStringExtra, so the caller must put each one as a String.
	 */
	static final String KEY_MUNICIPIO = "municipio";
	static final String KEY_DPTO = "dpto";
	static final String KEY_ID = "id";
	static final String KEY_FECHA = "fecha";
	static final String KEY_SUELDO = "sueldo";
	static final String KEY_DETALLE = "detalle";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.activity_postularse);
		setTitle("Postularse");
		// Created before the header and the apply handler read the stored credentials.
		conf = new Configuracion(this);
		Intent in = getIntent();


		// Extras are copied before the views are bound. A missing extra yields null, which the
		// prefixed lines below display as "null".
		nombre=in.getStringExtra(KEY_NOMBRE);
		municipio=in.getStringExtra(KEY_MUNICIPIO);
		dpto=in.getStringExtra(KEY_DPTO);
		identi=in.getStringExtra(KEY_ID);
		fecha=in.getStringExtra(KEY_FECHA);
		sueldo=in.getStringExtra(KEY_SUELDO);
		detalle=in.getStringExtra(KEY_DETALLE);
		nombreTV = (TextView) findViewById(R.id.etiqueta);
		municipioTV = (TextView) findViewById(R.id.municipioNombre);
		dptoTV = (TextView) findViewById(R.id.departamentoNombre);
		idTV = (TextView) findViewById(R.id.identi);
		fechaTV = (TextView) findViewById(R.id.fechaInscripcion);
		sueldoTV = (TextView) findViewById(R.id.sueldoDescripcion);
		detalleTV = (TextView) findViewById(R.id.detalleCriterio);
		btnPostularse=(Button)findViewById(R.id.btnPostularse);
		tituloOportunidad=(TextView)findViewById(R.id.tituloOportunidad);
		tituloOferta=(TextView)findViewById(R.id.tituloOferta);
		tituloEmpresa=(TextView)findViewById(R.id.tituloEmpresa);
		tituloMis=(TextView)findViewById(R.id.tituloMis);
		face=(Button)findViewById(R.id.faceBook);
		gplus=(Button)findViewById(R.id.googlePlus);
		pinterest=(Button)findViewById(R.id.pinterest);
		twitter=(Button)findViewById(R.id.twitter);



		// The offer name, the apply button and two headings use the bold face; the rest use the
		// regular face.
		Typeface fuentebold = Typeface.createFromAsset(getAssets(), "Bold.otf");
		Typeface fuente = Typeface.createFromAsset(getAssets(), "Regular.otf");
		tituloOportunidad.setTypeface(fuente);
		nombreTV.setTypeface(fuentebold);
		municipioTV.setTypeface(fuente);
		dptoTV.setTypeface(fuente);
		idTV.setTypeface(fuente);
		fechaTV.setTypeface(fuente);
		sueldoTV.setTypeface(fuente);
		detalleTV.setTypeface(fuente);
		btnPostularse.setTypeface(fuentebold);
		tituloOferta.setTypeface(fuentebold);
		tituloEmpresa.setTypeface(fuente);
		tituloMis.setTypeface(fuentebold);
		// A null stored user shows as "Usuario: null" because of string concatenation.
		tituloEmpresa.setText("Usuario: "+conf.getUserData());
		nombreTV.setText(nombre);
		municipioTV.setText("Municipio: " + municipio);
		dptoTV.setText("Departamento: " + dpto);
		idTV.setText("Número de Vacante: " + identi);
		fechaTV.setText("Fecha de cierre: " + fecha);
		sueldoTV.setText("Sueldo: " + sueldo);
		detalleTV.setText("Detalle: " + detalle);
		
// Applying sends the stored credentials and the vacancy id. The user learns the outcome from one
// of the two toasts, or that the application could not be sent.
btnPostularse.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// The request, the response check and both result toasts sit in one try block, so any
		// exception among them ends in the failure toast.
		try {
			// Passed in the order user, password, type, exactly as read from Configuracion at the
			// time of the click, with no check that they are present.
			String datos[] = { conf.getUserData(), conf.getPassData(), conf.getTipoData() };
			logueo postulacion = new logueo();
			
			// Runs inside onClick and waits for the returned string before going on. A null
			// response makes the next check throw, which ends in the catch below.
			jason = postulacion.main(datos,getApplicationContext(), identi);
			
			// An "f" at this position of the response means the profile does not match the offer
			if (jason.substring(13,14).equals("f"))
					{
				// Only the single character at index 13 is read, so the response needs at least 14
				// characters; a shorter one throws and is reported as a failed application.
				Toast.makeText(getApplicationContext(),"En este momento su perfil no cruza con lo solicitado en la oferta de empleo", Toast.LENGTH_LONG).show(); } else {
					
					// Any character other than "f" at that index counts as success; nothing else
					// in the response is checked.
					Toast.makeText(getApplicationContext(), "Usted se postuló exitosamente a la oferta de empleo", Toast.LENGTH_LONG).show();}
		
		
			
			}catch (Exception e) {
				// Covers any exception from the request or the check alike; the exception itself
				// is neither shown nor logged.
				Toast.makeText(getApplicationContext(),"No fue posible realizar la postulación",Toast.LENGTH_LONG).show();
			}
		}
});
// Each social button fires an implicit ACTION_VIEW intent with a fixed web address, and the system
// chooses the app that opens it.
face.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {

		String link = "https://www.facebook.com/sena.general";
		Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		myWebLink.setData(Uri.parse(link));
		startActivity(myWebLink);
	}
});
gplus.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {

		String link = "https://plus.google.com/+senacolombia/";
		Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		myWebLink.setData(Uri.parse(link));
		startActivity(myWebLink);
	}
});
pinterest.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {

		String link = "http://instagram.com/senacomunica";
		Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		myWebLink.setData(Uri.parse(link));
		startActivity(myWebLink);
	}
});
twitter.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {

		String link = "https://twitter.com/SENAComunica";
		Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		myWebLink.setData(Uri.parse(link));
		startActivity(myWebLink);
	}
});

	}
	/**
	 * Picks the menu by stored account type: "E" gives otraempresas, "P" gives otrapersonas, and
	 * any other type or a null user gives otra. Returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (conf.getUserData() != null) {
            if (conf.getTipoData().equals("E")) {
                    getMenuInflater().inflate(R.menu.otraempresas, menu);
            } else
            if (conf.getTipoData().equals("P")) {
                    getMenuInflater().inflate(R.menu.otrapersonas, menu);
            } else
                    getMenuInflater().inflate(R.menu.otra, menu);
        } else {
            getMenuInflater().inflate(R.menu.otra, menu);
        }

		return true;
	}

	/**
	 * Checks the item id against one if/else chain so that at most one branch acts, then always
	 * returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			Intent in = new Intent();
			in.setClass(getApplicationContext(), Noticias.class);
			startActivity(in);
		} else
		if (id == R.id.MiCuenta) {
			// A null user gets only a toast. A user whose type is neither "E" nor "P" gets the
			// toast and is then sent to account setup.
			if (conf.getUserData() != null) {
                if (conf.getTipoData().equals("E")) {
                        Intent in = new Intent(
                                        getApplicationContext(),
                                        MiCuentaEmpresas.class);
                        startActivity(in);
                } else
                if (conf.getTipoData().equals("P")) {
                        Intent in = new Intent(
                                        getApplicationContext(),
                                        MiCuentaPersonas.class);
                        startActivity(in);
                } else {
                        Toast.makeText(getApplicationContext(),
                                        "No hay usuario configurado en la app",
                                        Toast.LENGTH_LONG).show();
                        Intent in = new Intent(
                                        getApplicationContext(),
                                        ConfiguraCuenta.class);
                        startActivity(in);
                }
        } else {
                Toast.makeText(getApplicationContext(),
                                "No hay usuario configurado en la app",
                                Toast.LENGTH_LONG).show();
        }
			
		} else
				if (id == R.id.Configuracion) {
					Intent in = new Intent(getApplicationContext(),
							ConfiguraCuenta.class);
					startActivity(in);
				} else
					if (id == R.id.registroPrimeraVez) {

						String link = "http://www.empleat.gov.co/";
						Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
						myWebLink.setData(Uri.parse(link));
						startActivity(myWebLink);		
					} else
						if (id == R.id.cerrarSesion) {
							// Treated as not logged in only when all three stored values are
							// empty. Otherwise they are overwritten with empty strings, which is
							// the state this test checks, and Noticias opens.
							if (conf.getUserData().equals("") && conf.getPassData().equals("")&& conf.getTipoData().equals("") ) {
								Toast.makeText(getApplicationContext(),
										"No ha iniciado sesión",
										Toast.LENGTH_LONG).show();
							} else {
								conf.setUserPass("", "","");
								Toast.makeText(
										getApplicationContext(),
										"Sesión finalizada",
										Toast.LENGTH_LONG).show();
								Intent in = new Intent(
										getApplicationContext(),
										Noticias.class);
								startActivity(in);
							}

						} else
							if (id == R.id.Noticias) {
								Intent in = new Intent(
										getApplicationContext(),
										MainActivity.class);
								startActivity(in);
							} else
								if (id == R.id.manualUsuario) {
								
									Intent in = new Intent(
											getApplicationContext(),
											AcercaDe.class);
									startActivity(in);

								} else
									if (id == R.id.BuscarVacante) {
										Intent in = new Intent(
												getApplicationContext(),Buscar.class);
                                        startActivity(in);
									}
		return super.onOptionsItemSelected(item);
	}
}
