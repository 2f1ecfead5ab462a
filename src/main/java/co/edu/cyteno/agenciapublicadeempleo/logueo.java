package co.edu.cyteno.agenciapublicadeempleo;

import android.content.Context;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/*****mediante este programa se loguean los usuario y se extraen sus datos******************************/
public class logueo {
	//definicion de variables y objetos utiles para el logueo
	// The system property spe.url points the app at another copy of the service.
	public static final String URL_PREFIX = System.getProperty("spe.url",
			"https://agenciapublicadeempleo.cyteno.edu.co/spe-web");
	public static final String URL_LOGIN = URL_PREFIX
			+ "/j_spring_security_check";
	public static final String URL_CARTELERA = URL_PREFIX
			+ "/spe/empresa/vacantes-fragment-json";
	public static final String URL_OPORTUNIDADES = URL_PREFIX
			+ "/spe/oferta/oportunidades-fragment-json";
	public static final String URL_POSTULACIONES = URL_PREFIX
			+ "/spe/oferta/postulaciones-matriculas-fragment-json";
	public static final String URL_POSTU = URL_PREFIX
			+ "/spe/oferta/postularme-ahoradp/";
	public static final String PARAM_USERNAME = "j_username";
	public static final String PARAM_PASSWORD = "j_password";
	private static String json = new String();
	/**
	 * One static client is shared by every call. It keeps the session cookies from the login post,
	 * which lets the later GET requests run as the logged-in user.
	 */
	private static DefaultHttpClient httpClient = new DefaultHttpClient();

	/**
	 * The screens read the service on their main thread, where Android refuses network use by
	 * default: this lets the calling thread use it.
	 */
	static void permitirRed() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
				.permitNetwork().build());
	}

	//función que permite cargar los datos JSON desde el link https
	public String main(String[] args, Context context, String postu)
			throws Exception {
		permitirRed();
		String user = args[0];
		String pass = args[1];
		String tipo = args[2];
		//se valida el logueo del usuario mediante nombre de usuario y contraseña
		HttpPost httpost = new HttpPost(URL_LOGIN);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair(PARAM_USERNAME, user));
		nvps.add(new BasicNameValuePair(PARAM_PASSWORD, pass));
		httpost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		// The login response is read to its end and dropped, which frees the client's one
		// connection. Success shows up only in what the later GET returns.
		EntityUtils.consume(httpClient.execute(httpost).getEntity());
		if (tipo.equals("E")) {
			/*al mismo tiempo que el usuario se loguea se realiza una petición
			 * al servidor con el fin de obtener sus datos de usuario
			 * estos datos se obtienen por medio de un objeto de tipo HttpGet
			 * ya con el link construido se reciben los datos en la variable jsonResponse
			 * y se lee la primera línea, en formato JSON, la cual se retorna
			 * a quien haya llamado la función main. 
			 */
			HttpGet httpget = new HttpGet(URL_CARTELERA);
			HttpResponse jsonResponse = httpClient.execute(httpget);
			HttpEntity jsonEntity = jsonResponse.getEntity();
			InputStream is = jsonEntity.getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			// Only the first line of the body is kept, so the server's JSON is expected on a
			// single line. Closing the reader frees the connection for the next call.
			json = br.readLine();
			br.close();
		}
		// postu selects the resource. "postulaciones" selects applications, "" selects
		// opportunities, and any other value is appended as a path segment. For example, "123"
		// gives .../postularme-ahoradp/123.
		if (tipo.equals("P")) {
			//se repite el mismo procedimiento, con la diferencia de que a este link se le añaden parametros 
			if (postu.equals("postulaciones")) {
				HttpGet httpget = new HttpGet(URL_POSTULACIONES);
				HttpResponse jsonResponse = httpClient.execute(httpget);
				HttpEntity jsonEntity = jsonResponse.getEntity();
				InputStream is = jsonEntity.getContent();
				BufferedReader br = new BufferedReader(
						new InputStreamReader(is));
				json = br.readLine();
				br.close();
			} else {
				if (postu.equals("")) {
					HttpGet httpget = new HttpGet(URL_OPORTUNIDADES);
					HttpResponse jsonResponse = httpClient.execute(httpget);
					HttpEntity jsonEntity = jsonResponse.getEntity();
					InputStream is = jsonEntity.getContent();
					BufferedReader br = new BufferedReader(new InputStreamReader(
							is));
					json = br.readLine();
					br.close();
				} else {
					String URL_POSTU1 = URL_POSTU + postu;
					HttpGet httpget = new HttpGet(URL_POSTU1);
					HttpResponse jsonResponse = httpClient.execute(httpget);
					HttpEntity jsonEntity = jsonResponse.getEntity();
					InputStream is = jsonEntity.getContent();
					BufferedReader br = new BufferedReader(new InputStreamReader(
							is));
					json = br.readLine();
					br.close();
				}
			}
		}
		// json is static. If tipo is neither "E" nor "P", this returns whatever the previous call
		// stored, or an empty string on the first call.
		return json;
	}
}
