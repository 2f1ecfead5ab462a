/*
 * Robolectric tests of screens checked without any list data from the service: the splash timer,
 * the news pages, the social buttons, the options menu in each account state, the blocked back
 * button, the about text, the font-size slider and the input checks on Buscar and ConfiguraCuenta.
 * Each test opens activities through Base's helpers, acts on a view or a menu item, then reads the
 * latest toast, a view's text or the next started intent.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The jobs that need no answer from the service: start, news, links, menus, about, font size. */
public class PantallasTest extends Base {

    @Test
    public void splashMuestraSuImagenYAbreNoticias() throws Exception {
        Splash splash = abrir(Splash.class);
        assertNotNull(((ImageView) splash.findViewById(R.id.imgInicio)).getDrawable());
        // Right after setup nothing has been started, so Splash waits before it leaves.
        assertNull(siguiente());
        // The wait is in wall-clock time rather than an advance of Robolectric's looper; the test
        // passes only if Splash has started Noticias within 3.5 seconds.
        Thread.sleep(3500);
        Noticias noticias = seguir(Noticias.class);
        assertEquals("Agencia Pública de Empleo", noticias.getTitle());
    }

    @Test
    public void cadaNoticiaAbreSuDetalleConSuFoto() {
        Noticias noticias = abrir(Noticias.class);
        // The three arrays line up by index: the i-th news photo, its title view and the drawable
        // its detail page must show.
        int[] fotos = {R.id.fotoNoticia, R.id.fotoNoticia2};
        int[] titulos = {R.id.Titulo, R.id.Titulo2};
        int[] dibujos = {R.drawable.foto01, R.drawable.foto02};
        assertTrue(texto(noticias, R.id.resumen2).startsWith("Más de 149 mil colombianos"));
        for (int i = 0; i < 2; i++) {
            pulsar(noticias, fotos[i]);
            NoticiasDetalle detalle = seguir(NoticiasDetalle.class);
            // The detail must repeat the title shown for the same entry on the news screen.
            assertEquals(texto(noticias, titulos[i]), texto(detalle, R.id.titulo));
            assertTrue(texto(detalle, R.id.contenido).length() > 1000);
            ImageView foto = (ImageView) detalle.findViewById(R.id.fotoNoticia);
            // getCreatedFromResId identifies the resource the drawable was loaded from, so the
            // check needs no comparison of drawables.
            assertEquals(dibujos[i], shadowOf(foto.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void losBotonesSocialesAbrenSuDireccion() {
        // A person account is saved first, so the screens that read it open with one.
        cuenta("ana", "clave123", "P");
        // Detail screens get the extra they read, here "1" or "null", so their setup has a value
        // to show.
        Activity[] pantallas = {abrir(Noticias.class), abrir(Buscar.class), abrir(ConfiguraCuenta.class),
                abrir(AcercaDe.class), abrir(MiCuentaPersonas.class), abrir(MisPostulaciones.class),
                abrir(Cartelera4.class), abrir(Buscar3.class), abrir(Postularse.class),
                abrir(NoticiasDetalle.class, con(NoticiasDetalle.class, "keyVariable", "1")),
                abrir(SolicitudesEmpresa.class, con(SolicitudesEmpresa.class, "fechaIns", "null")),
                abrir(PostulacionesAbiertasDetalle.class, con(PostulacionesAbiertasDetalle.class, "keyFecha", "null")),
                abrir(PostulacionesCerradasDetalle.class, con(PostulacionesCerradasDetalle.class, "keyFecha", "null"))};
        int[] botones = {R.id.faceBook, R.id.googlePlus, R.id.pinterest, R.id.twitter};
        for (Activity a : pantallas) {
            for (int b : botones) {
                pulsar(a, b);
                Intent web = siguiente();
                // The activity name is the failure message, pointing at the screen whose button
                // failed.
                assertEquals(a.getLocalClassName(), Intent.ACTION_VIEW, web.getAction());
                // Each address must be http or https with a lowercase host and a non-empty path.
                assertTrue(web.getDataString(), web.getDataString().matches("https?://[a-z.]+/.+"));
            }
        }
    }

    @Test
    public void unaFechaQueFaltaMuestraSuMarca() {
        // An empty date extra shows the 00/00/0000 mark on all three detail screens.
        assertEquals("Fecha: 00/00/0000", texto(abrir(PostulacionesAbiertasDetalle.class,
                con(PostulacionesAbiertasDetalle.class, "keyFecha", "")), R.id.fecha));
        assertEquals("Fecha: 00/00/0000", texto(abrir(PostulacionesCerradasDetalle.class,
                con(PostulacionesCerradasDetalle.class, "keyFecha", "")), R.id.fecha));
        assertEquals("Fecha de Inscripción: 00/00/0000", texto(abrir(SolicitudesEmpresa.class,
                con(SolicitudesEmpresa.class, "fechaIns", "")), R.id.fechaIns));
    }

    @Test
    public void elMenuSigueLaCuentaGuardada() {
        // With no saved account the menu offers registering and no log-out.
        Menu sinCuenta = menu(abrir(Noticias.class));
        assertNotNull(sinCuenta.findItem(R.id.registroPrimeraVez));
        assertNull(sinCuenta.findItem(R.id.cerrarSesion));
        // Both account types, "P" and "E", get the same signed-in menu on each listed screen.
        for (String tipo : new String[] {"P", "E"}) {
            cuenta("usuario", "clave", tipo);
            for (Class<? extends Activity> pantalla : new Class[] {Noticias.class, MainActivity.class,
                    Buscar.class, ConfiguraCuenta.class, AcercaDe.class}) {
                Menu menu = menu(abrir(pantalla));
                assertNotNull(pantalla.getName(), menu.findItem(R.id.cerrarSesion));
                assertNull(menu.findItem(R.id.registroPrimeraVez));
            }
        }
        // Empty strings count as no account, so the register item comes back.
        cuenta("", "", "");
        assertNotNull(menu(abrir(Noticias.class)).findItem(R.id.registroPrimeraVez));
    }

    @Test
    public void cadaOpcionDelMenuAbreLoQueNombra() {
        Noticias noticias = abrir(Noticias.class);
        // Each row pairs a menu id with the activity it must start; action_settings reopens
        // Noticias and the Noticias item opens MainActivity.
        Object[][] opciones = {{R.id.action_settings, Noticias.class}, {R.id.Noticias, MainActivity.class},
                {R.id.BuscarVacante, Buscar.class}, {R.id.Configuracion, ConfiguraCuenta.class},
                {R.id.manualUsuario, AcercaDe.class}};
        for (Object[] o : opciones) {
            elegir(noticias, (Integer) o[0]);
            assertEquals(((Class<?>) o[1]).getName(), siguiente().getComponent().getClassName());
        }
        // registroPrimeraVez opens a web address through ACTION_VIEW instead of an app screen.
        elegir(noticias, R.id.registroPrimeraVez);
        assertEquals(Intent.ACTION_VIEW, siguiente().getAction());

        elegir(noticias, R.id.MiCuenta);
        assertEquals("No hay usuario configurado en la app", toast());
        // With no account MiCuenta only warns, and the null intent proves nothing was started.
        assertNull(siguiente());
        cuenta("ana", "clave123", "P");
        elegir(noticias, R.id.MiCuenta);
        assertEquals(MiCuentaPersonas.class.getName(), siguiente().getComponent().getClassName());
        // With a company account ("E") the same item leads to MiCuentaEmpresas instead.
        cuenta("Eferreteria", "clave123", "E");
        elegir(noticias, R.id.MiCuenta);
        assertEquals(MiCuentaEmpresas.class.getName(), siguiente().getComponent().getClassName());
    }

    @Test
    public void atrasMuestraSuAvisoDondeEstaBloqueado() {
        for (Class<? extends Activity> pantalla : new Class[] {MainActivity.class, Buscar.class,
                ConfiguraCuenta.class, AcercaDe.class}) {
            Activity a = abrir(pantalla);
            // onBackPressed is called directly; the screen must warn and stay open.
            a.onBackPressed();
            assertEquals("Para volver, debe usar el menú emergente", toast());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void acercaDeMuestraLaVersionYElTextoLegal() {
        AcercaDe a = abrir(AcercaDe.class);
        assertEquals("Versión: 2.0", texto(a, R.id.cabeza1));
        assertTrue(texto(a, R.id.contenido1).endsWith("Todos los derechos reservados © 2014"));
    }

    @Test
    public void ajustesMuestraElTamanoYSuBotonAbreLaCartelera() {
        Ajustes a = abrir(Ajustes.class);
        ((SeekBar) a.findViewById(R.id.ajusteTamanoFuente)).setProgress(8);
        TextView muestra = (TextView) a.findViewById(R.id.texto2);
        // Progress 8 maps to size 20, shown both in the label and as the sample's text size.
        assertEquals("The value is: 20", muestra.getText().toString());
        // getTextSize returns pixels, so the expected 20 sp is multiplied by scaledDensity; the
        // 0.01 delta absorbs float rounding.
        assertEquals(20f * a.getResources().getDisplayMetrics().scaledDensity, muestra.getTextSize(), 0.01f);
        pulsar(a, R.id.guardarAjustes);
        // Even with no account the save button warns and still opens MainActivity.
        assertEquals("No hay usuario configurado en la app", toast());
        assertEquals(MainActivity.class.getName(), siguiente().getComponent().getClassName());
    }

    @Test
    public void otraTieneElMenuGenericoYSuPrimeraOpcionAbreLaCartelera() {
        cuenta("ana", "clave123", "P");
        Otra otra = abrir(Otra.class);
        // Otra shows the signed-out menu although an account is saved.
        assertNotNull(menu(otra).findItem(R.id.registroPrimeraVez));
        elegir(otra, R.id.action_settings);
        assertEquals(MainActivity.class.getName(), siguiente().getComponent().getClassName());
    }

    @Test
    public void buscarSinPalabraSoloAvisa() {
        Buscar b = abrir(Buscar.class);
        ((EditText) b.findViewById(R.id.txtBuscar)).setText("   ");
        // The word is only spaces, so the screen must trim before it tests for empty.
        pulsar(b, R.id.btnGuardar);
        assertEquals("Debe escribir alguna palabra como criterio de búsqueda", toast());
        assertNull(siguiente());
    }

    @Test
    public void configuraCuentaConUnCampoVacioSoloAvisa() {
        ConfiguraCuenta c = abrir(ConfiguraCuenta.class);
        ((EditText) c.findViewById(R.id.txtUser)).setText("ana");
        // Only the user is filled; the password stays empty.
        pulsar(c, R.id.btnGuardar);
        assertEquals("Todos los campos son obligatorios", toast());
        // Null means nothing was ever written to the settings, unlike a refused log-in, which
        // stores an empty string.
        assertNull(new Configuracion(RuntimeEnvironment.getApplication()).getUserData());
        assertNull(siguiente());
    }
}
