/*
 * Runs the list screens and the log-in against an HTTP server that answers every path with status
 * 200 and no body, and checks that the app ends with empty lists and a failed log-in. The class
 * uses Base's helpers through a static import but does not extend Base, so Base's servicio never
 * runs and servicioMudo sets spe.url in its place.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import static co.edu.cyteno.agenciapublicadeempleo.Base.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The jobs against a service that answers every request with an empty body. Surefire gives each
 * test class its own JVM, so the app's addresses, fixed when its classes load, point here.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicioMudoTest {

    @BeforeClass
    public static void servicioMudo() throws IOException {
        // Port 0 takes any free port; the server is not stopped here and lives until the JVM
        // exits.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // A length of -1 sends no body at all, the reply the app has to cope with.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        s.start();
        System.setProperty("spe.url", "http://127.0.0.1:" + s.getAddress().getPort() + "/spe-web");
    }

    private static int filas(Activity a) {
        return ((ListView) a.findViewById(R.id.list1)).getCount();
    }

    @Test
    public void lasListasQuedanVacias() {
        assertEquals(0, filas(abrir(MainActivity.class)));
        assertEquals(0, filas(abrir(Cartelera1.class)));
        assertEquals(0, filas(abrir(Cartelera2.class)));
        assertEquals(0, filas(abrir(Cartelera3.class)));
        assertEquals(0, filas(abrir(Buscar2.class, con(Buscar2.class, "palabra", "cajero"))));
    }

    @Test
    public void nadaQuedaGuardadoYLaCuentaNoMuestraOfertas() {
        ingresar(abrir(ConfiguraCuenta.class), "ana", "clave123", "P");
        assertEquals("No fue posible iniciar sesión", toast());
        // A failed log-in leaves the user as an empty string, not null.
        assertEquals("", new Configuracion(RuntimeEnvironment.getApplication()).getUserData());

        cuenta("ana", "clave123", "P");
        // Even with a saved account, the empty reply yields no rows.
        assertEquals(0, filas(abrir(MiCuenta.class)));
    }
}
