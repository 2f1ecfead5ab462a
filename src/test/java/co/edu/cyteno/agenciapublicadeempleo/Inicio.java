package co.edu.cyteno.agenciapublicadeempleo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: Robolectric is the app's host here. It launches the manifest's launcher as
 * Android would, waits for Splash to open Noticias, opens the job board from the menu and prints each
 * screen. Not a test: the normal test run leaves it out (its name doesn't end in Test).
 */
public class Inicio extends Base {

    @Test
    public void iniciar() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        mostrar(abrir(Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class), lanzador));
        Intent in = null;
        for (int i = 0; i < 50 && in == null; i++) {
            Thread.sleep(100);
            in = siguiente();
        }
        Noticias noticias = abrir(Noticias.class, in);
        mostrar(noticias);
        elegir(noticias, R.id.Noticias);
        mostrar(seguir(MainActivity.class));
    }

    private static void mostrar(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + a.getTitle());
        textos(a.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void textos(View v) {
        if (v instanceof ListView) {
            ListView l = (ListView) v;
            for (int i = 0; i < l.getCount(); i++) {
                textos(l.getAdapter().getView(i, null, l));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                textos(((ViewGroup) v).getChildAt(i));
            }
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
    }
}
