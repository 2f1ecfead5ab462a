/*
 * Stand-in for the agency's web service (".../spe-web") that the app calls: it can't be had here.
 * Plain Java on the JDK alone, listening on 127.0.0.1. It reads its seed data from datos.txt beside
 * it, checks log-ins, keeps a session by cookie, computes every answer from the data (counts,
 * grouping, search, profile matching) and records applications in memory.
 * Run it on its own from the project's root:  java stubs/spe/ServicioEmpleo.java [port] [data file]
 * and point the app at it with -Dspe.url=http://127.0.0.1:PORT/spe-web
 */
package spe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class ServicioEmpleo {
    static final String BASE = "/spe-web";

    /** Records by type, each the fields after the type, in the order datos.txt gives. */
    private final Map<String, List<String[]>> tablas = new HashMap<>();
    /** Session id (the JSESSIONID cookie) to "P:user" or "E:user". */
    private final Map<String, String> sesiones = new HashMap<>();
    private final HttpServer servidor;

    public static void main(String[] args) throws IOException {
        ServicioEmpleo s = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/spe/datos.txt"));
        System.out.println("Servicio en " + s.url());
    }

    /** Starts the service on the port (0 for a free one) with the seed data of the file. */
    public static ServicioEmpleo iniciar(int puerto, Path datos) throws IOException {
        return new ServicioEmpleo(puerto, datos);
    }

    private ServicioEmpleo(int puerto, Path datos) throws IOException {
        for (String linea : Files.readAllLines(datos, StandardCharsets.UTF_8)) {
            if (linea.trim().isEmpty() || linea.startsWith("#")) continue;
            String[] f = linea.split("\\|", -1);
            tablas.computeIfAbsent(f[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 1, f.length));
        }
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext(BASE, this::atender);
        servidor.start();
    }

    public String url() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort() + BASE;
    }

    private synchronized void atender(HttpExchange ex) throws IOException {
        String ruta = ex.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> p = formulario(ex.getRequestURI().getRawQuery());
        String cookie = cookie(ex);
        String cuenta = cookie == null ? null : sesiones.get(cookie);
        String respuesta;
        if (ruta.equals("/j_spring_security_check")) {
            ingresar(ex, formulario(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), cookie);
            return;
        } else if (ruta.equals("/spe/cartelera/vre")) {
            respuesta = regionales();
        } else if (ruta.equals("/spe/cartelera/vad")) {
            respuesta = areas(p.get("regId"));
        } else if (ruta.equals("/spe/cartelera/vade")) {
            respuesta = ocupaciones(p.get("regId"), p.get("adId"));
        } else if (ruta.equals("/spe/cartelera/voe")) {
            respuesta = ofertas(p.get("regId"), p.get("ocuId"));
        } else if (ruta.equals("/spe/public/buscarsolicitudJson")) {
            respuesta = buscar(p.getOrDefault("solicitudId", ""));
        } else if (ruta.startsWith("/spe/empresa/") || ruta.startsWith("/spe/oferta/")) {
            // Wrong or no session: an empty first line, which the app reads as a failed log-in.
            String tipo = ruta.startsWith("/spe/empresa/") ? "E:" : "P:";
            if (cuenta == null || !cuenta.startsWith(tipo)) {
                respuesta = "";
            } else if (ruta.equals("/spe/empresa/vacantes-fragment-json")) {
                respuesta = solicitudes(cuenta.substring(2));
            } else if (ruta.equals("/spe/oferta/oportunidades-fragment-json")) {
                respuesta = oportunidades(cuenta.substring(2));
            } else if (ruta.equals("/spe/oferta/postulaciones-matriculas-fragment-json")) {
                respuesta = postulaciones(cuenta.substring(2));
            } else if (ruta.startsWith("/spe/oferta/postularme-ahoradp/")) {
                respuesta = postularse(cuenta.substring(2), ruta.substring(ruta.lastIndexOf('/') + 1));
            } else {
                respuesta = null;
            }
        } else {
            respuesta = null;
        }
        if (respuesta == null) {
            enviar(ex, 404, "");
        } else {
            enviar(ex, 200, respuesta + "\n");
        }
    }

    /** A company logs in as "E" + its user. A failed log-in drops the session. */
    private void ingresar(HttpExchange ex, Map<String, String> f, String cookie) throws IOException {
        String usuario = f.getOrDefault("j_username", "");
        String clave = f.getOrDefault("j_password", "");
        String cuenta = null;
        String[] empresa = usuario.startsWith("E") ? fila("empresa", usuario.substring(1)) : null;
        String[] persona = fila("persona", usuario);
        if (empresa != null && empresa[1].equals(clave)) {
            cuenta = "E:" + empresa[0];
        } else if (persona != null && persona[1].equals(clave)) {
            cuenta = "P:" + persona[0];
        }
        if (cookie != null) sesiones.remove(cookie);
        if (cuenta != null) {
            String id = UUID.randomUUID().toString();
            sesiones.put(id, cuenta);
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
        }
        enviar(ex, 200, "");
    }

    private String regionales() {
        List<String> r = new ArrayList<>();
        for (String[] reg : tablas.get("regional")) {
            r.add(objeto("REG_ID", reg[0], "REG_NOMBRE", reg[1],
                    "NUMVACANTES", abiertas(v -> regional(v)[0].equals(reg[0])).size()));
        }
        return lista(r);
    }

    private String areas(String regId) {
        List<String> r = new ArrayList<>();
        for (String[] area : tablas.get("area")) {
            int n = abiertas(v -> regional(v)[0].equals(regId) && fila("ocupacion", v[2])[2].equals(area[0])).size();
            if (n > 0) r.add(objeto("ARD_ID", area[0], "ARD_NOMBRE", area[1], "NUMVACANTES", n));
        }
        return lista(r);
    }

    private String ocupaciones(String regId, String areaId) {
        List<String> r = new ArrayList<>();
        for (String[] ocu : tablas.get("ocupacion")) {
            if (!ocu[2].equals(areaId)) continue;
            int n = abiertas(v -> regional(v)[0].equals(regId) && v[2].equals(ocu[0])).size();
            if (n > 0) r.add(objeto("OCU_ID", ocu[0], "OCU_NOMBRE", ocu[1], "NUMVACANTES", n));
        }
        return lista(r);
    }

    private String ofertas(String regId, String ocuId) {
        List<String> r = new ArrayList<>();
        for (String[] v : abiertas(v -> regional(v)[0].equals(regId) && v[2].equals(ocuId))) {
            String[] mpo = fila("municipio", v[4]);
            String[] reg = regional(v);
            r.add(objeto("CDE_TOT_ENV_CSPE", envios(v[0], "CSPE"), "CDE_TOT_ENV_IVR", envios(v[0], "IVR"),
                    "CDE_TOT_ENV_WEB", envios(v[0], "WEB"), "DEM_FCH_LIMITE", milis(v[9]), "DEM_ID", v[0],
                    "DEM_NUM_CANDIDATOS", v[7], "DEM_SUELDO_MES", v[6], "DPT_ID", mpo[2], "DPT_NOMBRE", mpo[3],
                    "ESD_ID", "1", "IND_ID", v[2], "IND_NOMBRE", v[3], "MPO_ID", mpo[0], "MPO_NOMBRE", mpo[1],
                    "NOM_CSPE", fila("cspe", v[5])[1], "NOM_REG", reg[1], "REG_ID", reg[0], "TSU_ID", "1"));
        }
        return lista(r);
    }

    /** Open vacancies whose name holds the word. The app shows this date as the closing date. */
    private String buscar(String palabra) {
        String buscada = palabra.toLowerCase(Locale.ROOT);
        List<String> r = new ArrayList<>();
        for (String[] v : abiertas(v -> v[3].toLowerCase(Locale.ROOT).contains(buscada))) {
            String[] mpo = fila("municipio", v[4]);
            String[] reg = regional(v);
            r.add(objeto("CDE_FCH_INSCRIPCION", milis(v[9]), "CSPE_NOMBRE", fila("cspe", v[5])[1], "DEM_ID", v[0],
                    "DEM_NUM_CANDIDATOS", v[7], "ESD_ID", "1", "ESD_NOMBRE", "Abierta", "IND_NOMBRE", v[3],
                    "PRESELECCIONADOS", envios(v[0], null), "REG_ID", reg[0], "REG_NOMBRE", reg[1],
                    "SELECCIONADOS", admitidos(v[0]), "MPO_NOMBRE", mpo[1], "DPT_NOMBRE", mpo[3]));
        }
        return lista(r);
    }

    /** The company's own requests, open and closed, with the counts of their applications. */
    private String solicitudes(String empresa) {
        List<String> r = new ArrayList<>();
        for (String[] v : tablas.get("vacante")) {
            if (!v[1].equals(empresa)) continue;
            String ultimoEnvio = null;
            String ultimoEstado = null;
            for (String[] e : envios(v[0])) {
                if (ultimoEnvio == null || e[3].compareTo(ultimoEnvio) > 0) ultimoEnvio = e[3];
                if (!e[6].isEmpty() && (ultimoEstado == null || e[6].compareTo(ultimoEstado) > 0)) ultimoEstado = e[6];
            }
            boolean abierta = v[10].equals("A");
            String[] reg = regional(v);
            r.add(objeto("CDE_FCH_INSCRIPCION", milis(v[8]), "CDE_FCH_ULT_ENV", milis(ultimoEnvio),
                    "CDE_FCH_ULT_EST", milis(ultimoEstado), "DEM_ID", v[0], "ESD_ID", abierta ? "1" : "2",
                    "ESD_NOMBRE", abierta ? "Abierta" : "Cerrada", "IND_NOMBRE", v[3], "NOM_CSPE", fila("cspe", v[5])[1],
                    "NOM_REG", reg[1], "PRESELECCIONADOS", envios(v[0], null), "PUBLICADA", abierta ? "S" : "N",
                    "REG_ID", reg[0], "SELECCIONADOS", admitidos(v[0])));
        }
        return lista(r);
    }

    /** The open vacancies whose occupation is in the person's profile. */
    private String oportunidades(String usuario) {
        List<String> r = new ArrayList<>();
        for (String[] v : abiertas(v -> cruza(usuario, v))) {
            String[] mpo = fila("municipio", v[4]);
            r.add(objeto("id", v[0], "etiqueta", v[3], "sueldoDescripcion", "$" + v[6] + " mensuales",
                    "fechaInscripcion", fecha(v[9]), "municipioNombre", mpo[1], "departamentoNombre", mpo[3],
                    "detalleCriterio", "Su perfil cruza por la ocupación " + fila("ocupacion", v[2])[1]));
        }
        return lista(r);
    }

    /** [[open applications],[applications whose process has closed]]. */
    private String postulaciones(String usuario) {
        List<String> activas = new ArrayList<>();
        List<String> cerradas = new ArrayList<>();
        for (String[] e : tablas.getOrDefault("postulacion", new ArrayList<>())) {
            if (!e[1].equals(usuario)) continue;
            String[] v = fila("vacante", e[2]);
            if (v[10].equals("A")) {
                activas.add(objeto("AUTOR", fila("persona", usuario)[2], "CARGO", v[3], "CSPE", fila("cspe", v[5])[1],
                        "DEM_ID", v[0], "ENV_FCH_REGISTRO", milis(e[3]), "ENV_ID", e[0], "MEDIO", e[4],
                        "NOM_FUNCIONARIO", e[5]));
            } else {
                cerradas.add(objeto("CARGO", v[3], "ADMITIDO", e[7].equals("S") ? "Sí" : "No", "DEM_ID", v[0],
                        "ENV_FCH_SEGUIMIENTO", milis(e[6]), "ENV_ID", e[0], "NOM_FUNCIONARIO", e[5],
                        "RES_PROC_SELECCION", e[8]));
            }
        }
        return "[" + lista(activas) + "," + lista(cerradas) + "]";
    }

    /** Records the application when the vacancy is open and in the person's profile. */
    private String postularse(String usuario, String demId) {
        String[] v = fila("vacante", demId);
        boolean postulado = v != null && v[10].equals("A") && cruza(usuario, v);
        if (postulado && envios(demId).stream().noneMatch(e -> e[1].equals(usuario))) {
            int id = 0;
            for (String[] e : tablas.get("postulacion")) id = Math.max(id, Integer.parseInt(e[0]));
            String hoy = LocalDate.now(ZoneOffset.UTC).toString();
            tablas.get("postulacion").add(new String[] {String.valueOf(id + 1), usuario, demId, hoy, "WEB",
                    "Sin asignar", "", "", ""});
        }
        return "{\"postulado\":" + postulado + "}";
    }

    private boolean cruza(String usuario, String[] vacante) {
        return Arrays.asList(fila("persona", usuario)[3].split(",")).contains(vacante[2]);
    }

    private List<String[]> abiertas(Predicate<String[]> filtro) {
        List<String[]> r = new ArrayList<>();
        for (String[] v : tablas.get("vacante")) {
            if (v[10].equals("A") && filtro.test(v)) r.add(v);
        }
        return r;
    }

    private String[] regional(String[] vacante) {
        return fila("regional", fila("cspe", vacante[5])[2]);
    }

    private List<String[]> envios(String demId) {
        List<String[]> r = new ArrayList<>();
        for (String[] e : tablas.get("postulacion")) {
            if (e[2].equals(demId)) r.add(e);
        }
        return r;
    }

    /** Applications to the vacancy through the medium, or through any with null. */
    private int envios(String demId, String medio) {
        return (int) envios(demId).stream().filter(e -> medio == null || e[4].equals(medio)).count();
    }

    private int admitidos(String demId) {
        return (int) envios(demId).stream().filter(e -> e[7].equals("S")).count();
    }

    private String[] fila(String tipo, String id) {
        for (String[] f : tablas.getOrDefault(tipo, new ArrayList<>())) {
            if (f[0].equals(id)) return f;
        }
        return null;
    }

    /** Epoch milliseconds at noon UTC, so the day shows the same in every time zone; null when empty. */
    private static Long milis(String fecha) {
        if (fecha == null || fecha.isEmpty()) return null;
        return LocalDate.parse(fecha).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static String fecha(String fecha) {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return df.format(new Date(milis(fecha)));
    }

    private static String objeto(Object... pares) {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < pares.length; i += 2) {
            if (i > 0) s.append(',');
            s.append('"').append(pares[i]).append("\":");
            Object v = pares[i + 1];
            if (v instanceof String) {
                s.append('"').append(((String) v).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            } else {
                s.append(v);
            }
        }
        return s.append('}').toString();
    }

    private static String lista(List<String> objetos) {
        return "[" + String.join(",", objetos) + "]";
    }

    private static Map<String, String> formulario(String texto) {
        Map<String, String> r = new LinkedHashMap<>();
        if (texto == null || texto.isEmpty()) return r;
        for (String par : texto.split("&")) {
            int i = par.indexOf('=');
            if (i < 0) continue;
            r.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
        }
        return r;
    }

    private static String cookie(HttpExchange ex) {
        for (String linea : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String c : linea.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) return kv[1];
            }
        }
        return null;
    }

    private static void enviar(HttpExchange ex, int codigo, String cuerpo) throws IOException {
        byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(codigo, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
