/*
 * Shared helpers for the Robolectric screen tests. Tests build activities through abrir, read what
 * the app launched through siguiente and seguir, and drive views, menus and list rows the way a
 * tap would. Before any test of a subclass runs, servicio starts a ServicioEmpleo on a free port
 * from the seed file and publishes its address as the spe.url system property. Account state can
 * go straight into Configuracion through cuenta, so a test can skip the log-in screen.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import spe.ServicioEmpleo;

/** Starts the service stand-in once for the JVM and points the app at it before its classes load. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

    @BeforeClass
    public static void servicio() throws IOException {
        // The check keeps one server per JVM: a second test class in the same JVM, or a run
        // started with -Dspe.url, reuses the address already set. Port 0 takes any free port, and
        // url() reports the port actually bound.
        if (System.getProperty("spe.url") == null) {
            System.setProperty("spe.url", ServicioEmpleo.iniciar(0, Paths.get("stubs/spe/datos.txt")).url());
        }
    }

    static <T extends Activity> T abrir(Class<T> pantalla, Intent in) {
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // onCreate and the first layout are done when this returns.
        return Robolectric.buildActivity(pantalla, in).setup().get();
    }

    static <T extends Activity> T abrir(Class<T> pantalla) {
        return abrir(pantalla, new Intent(RuntimeEnvironment.getApplication(), pantalla));
    }

    static Intent con(Class<? extends Activity> pantalla, String clave, String valor) {
        return new Intent(RuntimeEnvironment.getApplication(), pantalla).putExtra(clave, valor);
    }

    static Intent siguiente() {
        // Robolectric queues the intents the app started, and each call removes the next one, or
        // gives null when none is left; a null result means nothing was launched since the last
        // read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that the app just started, with the intent it sent. */
    static <T extends Activity> T seguir(Class<T> pantalla) {
        Intent in = siguiente();
        // Fails at once if the app started a different screen, instead of building the wrong
        // activity from its intent.
        assertEquals(pantalla.getName(), in.getComponent().getClassName());
        return abrir(pantalla, in);
    }

    static void cuenta(String usuario, String clave, String tipo) {
        // Writes the account into the app's settings without asking the service; the tests pass
        // empty strings to clear it.
        new Configuracion(RuntimeEnvironment.getApplication()).setUserPass(usuario, clave, tipo);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Menu menu(Activity a) {
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill; the decor
        // view is its required anchor.
        Menu menu = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        a.onCreateOptionsMenu(menu);
        return menu;
    }

    static void elegir(Activity a, int item) {
        // The menu is rebuilt on each call, so the item reflects the account saved at that moment.
        a.onOptionsItemSelected(menu(a).findItem(item));
    }

    /** Taps a row of the list as a person would: the row view is the one the adapter binds. */
    static void tocar(Activity a, int lista, int fila) {
        ListView l = (ListView) a.findViewById(lista);
        // A null convertView makes the adapter inflate and bind a fresh row, which
        // performItemClick hands to the list's listener with the adapter's id for that position.
        View v = l.getAdapter().getView(fila, null, l);
        l.performItemClick(v, fila, l.getAdapter().getItemId(fila));
    }

    static String celda(Activity a, int lista, int fila, int id) {
        ListView l = (ListView) a.findViewById(lista);
        // Reads one TextView from a freshly bound row, so rows off screen can be read too.
        return ((TextView) l.getAdapter().getView(fila, null, l).findViewById(id)).getText().toString();
    }

    static void pulsar(Activity a, int boton) {
        a.findViewById(boton).performClick();
    }

    /** Logs in on ConfiguraCuenta as a person would: user, password, Persona ("P") or Empresa. */
    static void ingresar(ConfiguraCuenta c, String usuario, String clave, String tipo) {
        ((EditText) c.findViewById(R.id.txtUser)).setText(usuario);
        ((EditText) c.findViewById(R.id.txtPass)).setText(clave);
        // Any type other than "E" picks radioButton1, and the type is chosen before the save
        // button sends the form.
        pulsar(c, tipo.equals("E") ? R.id.radioButton2 : R.id.radioButton1);
        pulsar(c, R.id.btnGuardar);
    }
}
