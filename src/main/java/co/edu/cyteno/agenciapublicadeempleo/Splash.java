package co.edu.cyteno.agenciapublicadeempleo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Splash de inicio que carga en la primera vista una foto de inicio de la aplicación
 */
public class Splash extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		setTitle("Agencia Pública de Empleo");
		// no tiene funcionalidad ninguna solo se encarga de estar durante 3
		// segundos en la
		// pantalla prinicipal para luego ir a la pantalla de noticias

		Thread timer = new Thread() {
			public void run() {
				try {
					sleep(3000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					Intent in = new Intent(getApplicationContext(),
							Noticias.class);
					startActivity(in);

				}
			}
		};
		timer.start();
	}

}
