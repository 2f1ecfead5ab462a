/*
 * End-to-end tests of the screens that read the job service: the board from region down to one
 * vacancy, search, log-in, a company's requests, a person's opportunities, applying and the list
 * of applications. Every expected name, count and id comes from the seed file read by the
 * ServicioEmpleo that Base starts, so editing that file changes these assertions. That server
 * keeps new applications in memory for as long as the JVM runs, so tests that apply must not
 * depend on running in a given order.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs that ask the service stand-in of stubs/ (started by Base), from their first screen. */
public class ServicioTest extends Base {
    /**
     * Toasts the app shows after a successful application and when the profile does not match the
     * vacancy.
     */
    static final String POSTULADO = "Usted se postuló exitosamente a la oferta de empleo";
    static final String NO_CRUZA = "En este momento su perfil no cruza con lo solicitado en la oferta de empleo";

    @Test
    public void laCarteleraBajaDeLaRegionalALaVacante() {
        MainActivity inicio = abrir(MainActivity.class);
        // Three regional rows come back, each with its count of open vacancies.
        assertEquals(3, ((ListView) inicio.findViewById(R.id.list1)).getCount());
        assertEquals("Santander", celda(inicio, R.id.list1, 0, R.id.dptoCartelera0));
        assertEquals("Número de vacantes: 3", celda(inicio, R.id.list1, 1, R.id.vacantesCartelera0));
        // The tapped row's ids travel in the intent that seguir reuses, so the region chosen here
        // filters every later list.
        tocar(inicio, R.id.list1, 0);
        Cartelera1 areas = seguir(Cartelera1.class);
        assertEquals("Vacantes disponibles: 4", texto(areas, R.id.tituloVacantes));
        assertEquals("Construcción", celda(areas, R.id.list1, 1, R.id.area));
        tocar(areas, R.id.list1, 0);
        Cartelera2 ocupaciones = seguir(Cartelera2.class);
        assertEquals("Ventas y servicio al cliente", texto(ocupaciones, R.id.tituloArea));
        assertEquals("Cajero", celda(ocupaciones, R.id.list1, 1, R.id.ocupacional));
        tocar(ocupaciones, R.id.list1, 0);
        Cartelera3 vacantes = seguir(Cartelera3.class);
        assertEquals("Vendedor", texto(vacantes, R.id.tituloArea));
        assertEquals("Número de la vacante: 5001", celda(vacantes, R.id.list1, 0, R.id.idVacante));
        tocar(vacantes, R.id.list1, 0);
        Cartelera4 vacante = seguir(Cartelera4.class);
        assertEquals("Vendedor de mostrador", texto(vacante, R.id.nombre));
        assertEquals("Santander", texto(vacante, R.id.tituloOferta));
        // The service sends the closing date as epoch milliseconds at noon UTC, and the screen
        // must show the same day.
        assertEquals("Fecha de cierre: 31/01/2027", texto(vacante, R.id.fechaLimite));
        assertEquals("Salario: 1300000", texto(vacante, R.id.salario));
        assertEquals("Municipio: Bucaramanga", texto(vacante, R.id.municipioNombre));
    }

    @Test
    public void postularseDesdeSusTresPantallasSegunElPerfil() {
        // Each case is a password, a vacancy id and the expected toast; the password "vieja" gets
        // no session, and the service's empty reply becomes the failure toast.
        String[][] casos = {{"clave123", "5002", POSTULADO}, {"clave123", "5003", NO_CRUZA},
                {"vieja", "5001", "No fue posible realizar la postulación"}};
        for (String[] caso : casos) {
            cuenta("ana", caso[0], "P");
            // The same case runs on Cartelera4, Buscar3 and Postularse, which each read the
            // vacancy id under their own key.
            pulsar(abrir(Cartelera4.class, con(Cartelera4.class, Cartelera4.KEY_DEM_ID, caso[1])), R.id.btnPostularseCartelera);
            assertEquals(caso[2], toast());
            // Clearing the shadow's toasts means a press that shows no toast can't pass on the
            // previous press's text.
            ShadowToast.reset();
            pulsar(abrir(Buscar3.class, con(Buscar3.class, Buscar3.KEY_DEM_ID, caso[1])), R.id.btnPostularseCartelera);
            assertEquals(caso[2], toast());
            ShadowToast.reset();
            pulsar(abrir(Postularse.class, con(Postularse.class, Postularse.KEY_ID, caso[1])), R.id.btnPostularse);
            assertEquals(caso[2], toast());
            ShadowToast.reset();
        }
    }

    @Test
    public void postularseComoEmpresaOSinCuentaNoEnviaNada() {
        for (Class<? extends Activity> pantalla : new Class[] {Cartelera4.class, Buscar3.class}) {
            cuenta("Eferreteria", "clave123", "E");
            // No vacancy extra is given; the saved account alone decides the result.
            pulsar(abrir(pantalla), R.id.btnPostularseCartelera);
            assertEquals("El usuario configurado en la aplicación es una empresa. Debe estar logueado como persona", toast());
            // A company account is refused with a warning and nothing is started.
            assertNull(siguiente());
            cuenta("", "", "");
            pulsar(abrir(pantalla), R.id.btnPostularseCartelera);
            assertEquals("No hay usuario configurado en la app", toast());
            // With no account the app warns and sends the user to ConfiguraCuenta.
            assertEquals(ConfiguraCuenta.class.getName(), siguiente().getComponent().getClassName());
        }
    }

    @Test
    public void buscarListaLasVacantesConLaPalabraYMuestraLaElegida() {
        Buscar buscar = abrir(Buscar.class);
        ((EditText) buscar.findViewById(R.id.txtBuscar)).setText(" programador ");
        // The word was typed with spaces around it; the search must trim it, as tituloDetalle
        // later shows "programador".
        pulsar(buscar, R.id.btnGuardar);
        Buscar2 lista = seguir(Buscar2.class);
        // The service matches open vacancies whose name contains the word, ignoring case.
        assertEquals(2, ((ListView) lista.findViewById(R.id.list1)).getCount());
        assertEquals("Programador Android", celda(lista, R.id.list1, 1, R.id.nombre));
        // Row 0 is vacancy 5005, in the order the service lists them.
        tocar(lista, R.id.list1, 0);
        Buscar3 vacante = seguir(Buscar3.class);
        assertEquals("Programador Java", texto(vacante, R.id.nombre));
        assertEquals("programador", texto(vacante, R.id.tituloDetalle));
        assertEquals("Número de la vacante: 5005", texto(vacante, R.id.iden));
        assertEquals("Municipio: Medellín", texto(vacante, R.id.municipioNombre));
        assertEquals("Fecha de cierre: 28/02/2027", texto(vacante, R.id.fechaLimite));
    }

    @Test
    public void unaVacanteSinFechaDeCierreSeListaIgual() {
        // fechaue "11" and idOcupacional "302" select a vacancy list whose vacancy has an empty
        // closing date in the seed data.
        Cartelera3 vacantes = abrir(Cartelera3.class, con(Cartelera3.class, "fechaue", "11").putExtra("idOcupacional", "302"));
        tocar(vacantes, R.id.list1, 0);
        // The service sends null for an empty date, and the detail must show the zero date
        // instead.
        assertEquals("Fecha de cierre: 00/00/0000", texto(seguir(Cartelera4.class), R.id.fechaLimite));
        Buscar2 lista = abrir(Buscar2.class, con(Buscar2.class, "palabra", "redes"));
        tocar(lista, R.id.list1, 0);
        assertEquals("Fecha de cierre: 00/00/0000", texto(seguir(Buscar3.class), R.id.fechaLimite));
    }

    @Test
    public void iniciarSesionGuardaSoloUnaCuentaQueElServicioAcepta() {
        ConfiguraCuenta c = abrir(ConfiguraCuenta.class);
        Configuracion conf = new Configuracion(RuntimeEnvironment.getApplication());
        // A wrong password, a person's credentials sent as a company, and a company with a wrong
        // password: each must be refused.
        String[][] incorrectas = {{"ana", "otra", "P"}, {"ana", "clave123", "E"}, {"ferreteria", "clave456", "E"}};
        for (String[] d : incorrectas) {
            ingresar(c, d[0], d[1], d[2]);
            assertEquals("Usuario o contraseña incorrecta", toast());
            assertFalse(ShadowToast.showedToast("Se inició sesión con éxito"));
            // A refused log-in leaves both user and type as empty strings.
            assertEquals("", conf.getUserData());
            assertEquals("", conf.getTipoData());
            assertNull(siguiente());
        }
        ingresar(c, "ana", "clave123", "P");
        assertEquals("Usuario guardado con éxito", toast());
        assertEquals("ana", conf.getUserData());
        // A person's successful log-in goes to MiCuentaPersonas.
        assertEquals(MiCuentaPersonas.class.getName(), siguiente().getComponent().getClassName());
        ingresar(c, "ferreteria", "clave123", "E");
        // A company log-in stores the user with an "E" prefix.
        assertEquals("Eferreteria", conf.getUserData());
        assertEquals("E", conf.getTipoData());
        seguir(MiCuentaEmpresas.class);
        abrir(ConfiguraCuenta.class);
        // Reopening ConfiguraCuenta reports the account already stored.
        assertEquals("El usuario Eferreteria está almacenado en la App", toast());
    }

    @Test
    public void laEmpresaVeSusSolicitudesYElDetalleDeUna() {
        cuenta("Eferreteria", "clave123", "E");
        MiCuentaEmpresas cuenta = abrir(MiCuentaEmpresas.class);
        // The count covers open and closed requests together.
        assertEquals("La empresa tiene 6 solicitudes", texto(cuenta, R.id.solicitudesEmpresa));
        // Row 5 is a closed request; its status follows the vacancy's own state.
        assertEquals("Estado: Cerrada", celda(cuenta, R.id.list1, 5, R.id.estado));
        tocar(cuenta, R.id.list1, 2);
        SolicitudesEmpresa detalle = seguir(SolicitudesEmpresa.class);
        assertEquals("Albañil para obra", texto(detalle, R.id.nombre));
        assertEquals("Número: 5003", texto(detalle, R.id.iden));
        assertEquals("Fecha de Inscripción: 20/10/2026", texto(detalle, R.id.fechaIns));
        assertEquals("Regional: Santander", texto(detalle, R.id.regional));
        // Preseleccionados counts all applications to the vacancy, whatever their medium.
        assertEquals("Preseleccionados: 1", texto(detalle, R.id.preseleccionado));
    }

    @Test
    public void lasOportunidadesDelPerfilLlevanAPostularse() {
        cuenta("ana", "clave123", "P");
        // misO opens the list of open vacancies whose occupation is in the person's profile.
        pulsar(abrir(MiCuentaPersonas.class), R.id.misO);
        MiCuenta ofertas = seguir(MiCuenta.class);
        assertEquals("Tiene 5 oportunidades de empleo disponibles", texto(ofertas, R.id.oportunidades));
        assertEquals("Cajero de almacén", celda(ofertas, R.id.list1, 1, R.id.empleo));
        tocar(ofertas, R.id.list1, 1);
        Postularse oferta = seguir(Postularse.class);
        assertEquals("Número de Vacante: 5002", texto(oferta, R.id.identi));
        assertEquals("Municipio: Floridablanca", texto(oferta, R.id.municipioNombre));
        assertEquals("Fecha de cierre: 15/02/2027", texto(oferta, R.id.fechaInscripcion));
        pulsar(oferta, R.id.btnPostularse);
        assertEquals(POSTULADO, toast());

        cuenta("luis", "clave456", "P");
        // With one match the text turns singular, so the count drives the wording.
        assertEquals("Tiene 1 oportunidad de empleo disponible", texto(abrir(MiCuenta.class), R.id.oportunidades));
    }

    @Test
    public void lasPostulacionesAbiertasYCerradasConSuDetalle() {
        cuenta("ana", "clave123", "P");
        // Applying to 5008 first guarantees an open application; the service records it once per
        // person, so repeating this adds nothing.
        pulsar(abrir(Postularse.class, con(Postularse.class, Postularse.KEY_ID, "5008")), R.id.btnPostularse);
        pulsar(abrir(MiCuentaPersonas.class), R.id.misP);
        MisPostulaciones mis = seguir(MisPostulaciones.class);
        pulsar(mis, R.id.postuAbiertas);
        PostulacionesAbiertas abiertas = seguir(PostulacionesAbiertas.class);
        // The row is found by text, not by position, since applications from other tests in the
        // same JVM may already be listed.
        int fila = fila(abiertas, R.id.list1, R.id.cargo, "Cargo: Vendedor externo");
        tocar(abiertas, R.id.list1, fila);
        PostulacionesAbiertasDetalle abierta = seguir(PostulacionesAbiertasDetalle.class);
        assertEquals("Medio de postulación: WEB", texto(abierta, R.id.medio));
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The service dates a new application with today's date in UTC, so the expected text is
        // formatted in UTC as well.
        assertEquals("Fecha: " + df.format(new Date()), texto(abierta, R.id.fecha));

        pulsar(mis, R.id.postuCerradas);
        PostulacionesCerradas cerradas = seguir(PostulacionesCerradas.class);
        assertEquals("Tiene 2 postulaciones cerradas", texto(cerradas, R.id.postulacionesCerradas));
        // Row 0 of the closed list is an application marked admitted.
        assertEquals("Admitido: Sí", celda(cerradas, R.id.listPostulacionesCerradas, 0, R.id.admitido));
        tocar(cerradas, R.id.listPostulacionesCerradas, 0);
        PostulacionesCerradasDetalle cerrada = seguir(PostulacionesCerradasDetalle.class);
        assertEquals("Cargo: Programador web", texto(cerrada, R.id.cargo));
        assertEquals("Fecha: 01/10/2026", texto(cerrada, R.id.fecha));
        assertEquals("Detalle: Contratada", texto(cerrada, R.id.respuesta));
        assertEquals("Funcionario: Jorge Ardila", texto(cerrada, R.id.nombreFuncionario));

        // luis has no closed applications, so the screen shows its empty text.
        cuenta("luis", "clave456", "P");
        pulsar(abrir(MisPostulaciones.class), R.id.postuCerradas);
        assertEquals("Usted no tiene postulaciones cerradas",
                texto(seguir(PostulacionesCerradas.class), R.id.postulacionesCerradas));

        // A wrong password leaves no session, and the empty reply shows as no applications.
        cuenta("ana", "vieja", "P");
        pulsar(abrir(MisPostulaciones.class), R.id.postuAbiertas);
        assertEquals("Usted no se ha postulado a ninguna vacante",
                texto(seguir(PostulacionesAbiertas.class), R.id.postulacionesAbiertas));
    }

    /**
     * Returns the first row whose cell shows the text, and fails the test when none does.
     */
    private static int fila(Activity a, int lista, int id, String texto) {
        for (int i = 0; i < ((ListView) a.findViewById(lista)).getCount(); i++) {
            if (celda(a, lista, i, id).equals(texto)) return i;
        }
        throw new AssertionError(texto + " no está en la lista");
    }

    @Test
    public void cerrarSesionBorraLaCuentaYVuelveAlMenuGenerico() {
        cuenta("ana", "clave123", "P");
        // Logging out clears the saved user and restarts Noticias, whose menu is the signed-out
        // one again.
        elegir(abrir(Noticias.class), R.id.cerrarSesion);
        assertEquals("Sesión finalizada", toast());
        assertEquals("", new Configuracion(RuntimeEnvironment.getApplication()).getUserData());
        Noticias noticias = seguir(Noticias.class);
        assertNotNull(menu(noticias).findItem(R.id.registroPrimeraVez));
        assertNull(menu(noticias).findItem(R.id.cerrarSesion));
    }
}
