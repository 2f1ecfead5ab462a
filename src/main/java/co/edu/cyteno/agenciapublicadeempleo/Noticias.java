/*
 * Shows a fixed news home screen with two stories and links to social pages, and serves as the
 * screen the app returns to after logout. Titles, summaries and full texts sit in three parallel
 * lists built in onCreate: index 0 feeds the first title, summary and image, and index 1 feeds the
 * second. Tapping an image hands that story's title, full text and a tag to NoticiasDetalle. The
 * options menu and its handlers mirror MisPostulaciones, reading Configuracion to pick a menu
 * layout, route to account screens or clear the stored session.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Noticias extends ActionBarActivity {

	ImageView img1, img2,img3;
	TextView Titulo, Resumen,Titulo2,Resumen2;
	/**
	 * Parallel lists in which entry i of titulo, resumen and contenido describes the same story.
	 * Any addition must keep the three in step, because the click handlers index them directly
	 * with 0 and 1.
	 */
	ArrayList<String> titulo=new ArrayList<String>();
	ArrayList<String> resumen=new ArrayList<String>();
	ArrayList<String> contenido=new ArrayList<String>();
	private Configuracion conf;
	Button face,gplus,pinterest,twitter;
	/**
	 * Extra keys read by the detail screen. KEY_FOTO carries the story tag "1" or "2" as a string.
	 */
	static final String KEY_TITULO = "keyTitulo";
	static final String KEY_RESUMEN = "keyResumen";
	static final String KEY_CONTENIDO = "keyContenido";
	static final String KEY_FOTO= "keyVariable";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticias);
		setTitle("Agencia Pública de Empleo");
		
		// Created first so the menu callbacks, which run after onCreate, have a session source.
		conf=new Configuracion(this);
		Titulo = (TextView) findViewById(R.id.Titulo);
		Resumen = (TextView) findViewById(R.id.resumen);
		Titulo2 = (TextView) findViewById(R.id.Titulo2);
		Resumen2 = (TextView) findViewById(R.id.resumen2);
		img1 = (ImageView) findViewById(R.id.fotoNoticia);
		img2 = (ImageView) findViewById(R.id.fotoNoticia2);
		img3=(ImageView) findViewById(R.id.imgPie);
		face = (Button) findViewById(R.id.faceBook);
		gplus = (Button) findViewById(R.id.googlePlus);
		pinterest = (Button) findViewById(R.id.pinterest);
		twitter = (Button) findViewById(R.id.twitter);
		
		// Both faces load from the app's assets by file name. Titles get the bold face and
		// summaries the regular one.
		Typeface fuentebold=Typeface.createFromAsset(getAssets(),"Bold.otf");
		Typeface fuente= Typeface.createFromAsset(getAssets(),"Regular.otf");
		
		Titulo.setTypeface(fuentebold);
		Resumen.setTypeface(fuente);
		Titulo2.setTypeface(fuentebold);
		Resumen2.setTypeface(fuente);
		
		// Titles, then summaries, then full texts are added in the same story order. Each list
		// ends with exactly two entries, so the get(0) and get(1) calls below are in range.
		titulo.add("Acceso fácil a servicios de empleo tendrán más colombianos.");
		titulo.add("Agencia Pública de Empleo: confiable, segura y fácil acceso.");
		
		resumen.add("Los habitantes del municipio de Floridablanca, tendrán la oportunidad de acceder los servicios de la Agencia Pública de Empleo con mayor comodidad gracias a convenio con la Alcaldía.");
		resumen.add("Más de 149 mil colombianos han conseguido este año un empleo a través de la intermediación laboral de la Agencia Pública de Empleo (APE) del SENA.");
		
		contenido.add("Con este convenio entre el SENA y la Alcaldía de Floridablanca, los habitantes del ‘Municipio Dulce’ de Santander podrán acceder a cerca de 1.600 ofertas de trabajo.\n\nLos habitantes de este municipio, tendrán la oportunidad de acceder los servicios de la Agencia Pública de Empleo (APE) del SENA con mayor comodidad, gracias a un convenio entre la Entidad y la Alcaldía municipal.\n\nLa oficina satélite de la APE prestará sus servicios sin costo y los usuarios podrán recibir asesoría en inscripción de hojas de vida en la plataforma virtual; capacitación a desempleados; información eficaz de oportunidades labores; postulación a vacantes; asistencia técnica y apoyo a proyectos de emprendimiento o procesos asociativos.\n\n\"Con esta ubicación estratégica podremos conocer la situación laboral del municipio,  hacer un análisis de las variables del mercado y orientar sobre los programas de formación para elevar la calidad de vida de la comunidad\", dijo Julián Andrés Morales, director Regional del SENA en Santander.\n\nPara los empresarios, la agencia ofrecerá servicios de asesoría; intermediación en la selección de talento humano; certificación de competencias y capacitaciones para fortalecer las aptitudes de sus trabajadores.\n\n\"El empleo es política del gobierno local, por eso hacemos estos convenios con entidades de gran respaldo como el SENA para brindar la posibilidad de que más  florideños, accedan a puestos de trabajo estables\", manifestó Claudia Marcela Rojas Vélez, secretaria de Desarrollo Económico y Social del municipio.\n\nEsta oficina permitirá también la dinamización del mercado laboral de proyectos ubicados en Floridablanca como la Zona Franca Santander, las Zonas Francas en Salud y de los sectores de dulces, tabaco, agroindustria y turismo; destacados por el Ministerio de Comercio, Industria y Turismo, como los más importantes del municipio en una reciente agenda de diálogos regionales.\n\n\"Es excelente tener tan cerca de nuestros negocios los servicios de la APE, poder conseguir talento humano con las capacidades que requerimos y aumentar las competencias de nuestros trabajadores que nos permitirá fortalecer el sistema de gestión de calidad y la proyección empresarial del municipio\", comentó Luisa Ortega, gerente de Obleas Floridablanca.\n\nSegún el Departamento Administrativo Nacional de Estadística (DANE), el área metropolitana de Bucaramanga es una de las de menor desempleo en el país, con 7.3%; con relación al mismo periodo del año anterior, esto representó un crecimiento del empleo cercano  al 70%.");
		contenido.add("La Agencia Pública de Empleo propone estrategias y mecanismos para adelantar los planes y programas de empleo asignados al SENA por el Gobierno Nacional.\n\nMás de 149  mil colombianos consiguieron un empleo en el primer trimestre a través de la intermediación laboral de la Agencia Pública de Empleo (APE) del SENA.\n\n\"Con este servicio gratuito, público e indiscriminado, se busca facilitar el contacto organizado entre todos los buscadores y las empresas que requieren talento humano\", Sandra Milena Torres Castillo, coordinadora nacional de la Agencia.\n\nLas regiones que más empleo generaron en este lapso de tiempo fueron Bogotá, con 48.124 plazas laborales; Antioquia, 15.646; Santander, 12.795; y Valle del Cauca, 7.415.\n\nPor sectores, el que más colocados puso, a través de la APE, fue el de ventas y mercadeo; le siguen construcción, información y servicio al cliente, y almacenaje y bodega.\n\n\"Para nosotros el proceso ha sido favorable porque hemos contratado un alto número de personas que cumplen con el perfil y han sido buenos empleados. Nosotros accedemos a la plataforma, ingresamos los cargos que requerimos y revisamos los perfiles de quienes se postulan\", manifestó Diana Carolina Mejía, directora de recursos humanos de Seguridad Privada y Vigilancia.\n\nEn lo corrido de este año 502.250 colombianos se han acercado a las oficinas de la Agencia Pública de Empleo del SENA a recibir una orientación personalizada en temas sobre cómo elaborar una hoja de vida, perfil profesional y cómo presentarse a una entrevista de trabajo entre otros, entre otros.\n\n\"El servicio es excelente; uno aprende para tener más posibilidades y, además, a través del aplicativo hace la búsqueda de acuerdo a los estudios que tiene y le muestran las opciones\", dijo Paola Andrea Ríos, buscadora de empleo que consiguió trabajo a través de La APE.\n\nTodos los colombianos que se encuentren en búsqueda de empleo, pueden ingresar a www.cyteno.edu.co, enlace ‘Agencia Pública de Empleo’ y una vez allí buscar las vacantes que se ajusten a su perfil.\n\n\"Es confiable, de fácil acceso y seguro\", puntualizó Paola Andrea Ríos");
		// The list shows only the titles and summaries. The full text is held until its image is
		// tapped.
		Titulo.setText(titulo.get(0));
		Resumen.setText(resumen.get(0));
		Titulo2.setText(titulo.get(1));
		Resumen2.setText(resumen.get(1));
		// Both image handlers build the same extras and differ only in index and tag. The first
		// image sends entry 0 with tag "1", and the second sends entry 1 with tag "2".
		img1.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				Intent intent = new Intent(Noticias.this.getApplicationContext(),
						NoticiasDetalle.class);
				intent.putExtra(KEY_TITULO, titulo.get(0));
				intent.putExtra(KEY_CONTENIDO, contenido.get(0));
				intent.putExtra(KEY_FOTO, "1");
				startActivity(intent);
			}
		});
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
					Intent intent = new Intent(Noticias.this.getApplicationContext(),
							NoticiasDetalle.class);
					intent.putExtra(KEY_TITULO, titulo.get(1));
					intent.putExtra(KEY_CONTENIDO, contenido.get(1));
					intent.putExtra(KEY_FOTO, "2");
					startActivity(intent);
				}
			});
		// The four social buttons open fixed web pages with ACTION_VIEW, and the system chooses
		// which app handles each address.
		face.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				String link = "https://www.facebook.com/sena.general";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		gplus.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				String link = "https://plus.google.com/+senacolombia/";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		pinterest.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				String link = "http://instagram.com/senacomunica";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
		twitter.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				String link = "https://twitter.com/SENAComunica";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse(link));
				startActivity(myWebLink);
			}
		});
	}

	// Back navigation is disabled on this screen
	@Override
	public void onBackPressed() {
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Same rule as in MisPostulaciones: "E" gives otraempresas and "P" gives otrapersonas.
		// Other types, including the "" left by logout, get the generic otra menu, and so does a
		// null user.
		if (conf.getUserData() != null) {
			if (conf.getTipoData().equals("E")) {
				getMenuInflater().inflate(R.menu.otraempresas, menu);
			} else if(conf.getTipoData().equals("P")){
				getMenuInflater().inflate(R.menu.otrapersonas, menu);
			} else {
			getMenuInflater().inflate(R.menu.otra, menu);
			}
		} else {
			getMenuInflater().inflate(R.menu.otra, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each if checks one item id, and the checks are independent of one another. The return
		// value is always the superclass's.
		int id = item.getItemId();
		// action_settings starts a new instance of this same screen.
		if (id == R.id.action_settings) {
			Intent in = new Intent();
			in.setClass(getApplicationContext(), Noticias.class);
			startActivity(in);
		}
		// MiCuenta routes by account type: companies ("E") and persons ("P") get their own account
		// screens. Any other stored type shows a notice and opens ConfiguraCuenta, while a null
		// user only sees the notice.
		if (id == R.id.MiCuenta) {
			if (conf.getUserData() != null) {
				if (conf.getTipoData().equals("E")) {
					Intent in = new Intent(getApplicationContext(),
							MiCuentaEmpresas.class);
					startActivity(in);
				} else if(conf.getTipoData().equals("P")) {
					Intent in = new Intent(getApplicationContext(),
							MiCuentaPersonas.class);
					startActivity(in);
				}else {
					Toast.makeText(getApplicationContext(),
							"No hay usuario configurado en la app",
							Toast.LENGTH_LONG).show();
					Intent in = new Intent(getApplicationContext(),
							ConfiguraCuenta.class);
					startActivity(in);
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"No hay usuario configurado en la app",
						Toast.LENGTH_LONG).show();
			}
		}
		if (id == R.id.Configuracion) {
			Intent in = new Intent(getApplicationContext(),
					ConfiguraCuenta.class);
			startActivity(in);
		}
		// Opens the fixed registration page with ACTION_VIEW.
		if (id == R.id.registroPrimeraVez) {
			String link = "http://www.empleat.gov.co/";
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse(link));
			startActivity(myWebLink);
		}
		// Logout blanks user, password and type through setUserPass and then starts this screen
		// again. Because the back key does nothing on this screen, the new instance cannot be left
		// with it. When all three values are already empty, it only reports that no session
		// exists.
		if (id == R.id.cerrarSesion) {

			if (conf.getUserData().equals("") && conf.getPassData().equals("")
					&& conf.getTipoData().equals("")) {
				Toast.makeText(getApplicationContext(), "No ha iniciado sesión",
						Toast.LENGTH_LONG).show();
			} else {
				conf.setUserPass("", "", "");
				Toast.makeText(getApplicationContext(), "Sesión finalizada",
						Toast.LENGTH_LONG).show();
				Intent in = new Intent(getApplicationContext(),
						Noticias.class);
				startActivity(in);
			}

		}
		// The Noticias item opens MainActivity, not this class.
		if (id == R.id.Noticias) {

			Intent in = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(in);

		}
		// manualUsuario leads to AcercaDe, and BuscarVacante leads to Buscar.
		if (id == R.id.manualUsuario) {
			Intent in = new Intent(getApplicationContext(),
					AcercaDe.class);
			startActivity(in);
		}
		if (id == R.id.BuscarVacante) {
			Intent in = new Intent(getApplicationContext(),
					Buscar.class);
			startActivity(in);
		}

		return super.onOptionsItemSelected(item);

	}
}
