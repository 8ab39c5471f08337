// Stand-in for the provider's .asmx web service, which cannot be had here: its HTTP server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the provider's .asmx web service (Constants.Service_Base_Url) and its image host,
 * which cannot be had here. An HTTP server on 127.0.0.1 that the app's fixed hosts reach through
 * the JVM's proxy setting, and the same over HTTPS behind a CONNECT tunnel that the https proxy
 * setting points at, with a certificate for the service's host made at the first start and the
 * only one the JVM's HTTPS connections trust: it gets absolute-form requests and answers by the
 * last part of the path, without regard to case (".../Service.asmx/GetCityAreas" is the endpoint
 * GetCityAreas, a method of Service). Form parameters come from the POST body (and the query); replies are the
 * XML that the matching Parser method reads. "/Images/..." paths are answered from
 * stubs/backend/Images; the app asks for ".jpg" names, and a placeholder ".png" of the same name
 * answers when there is no such file.
 * The catalog is read from stubs/backend/catalog.txt (paths relative to the working directory,
 * the project root); users, addresses, orders and favorites are made by the calls and kept while
 * the JVM runs, until reset().
 */
public class BackendServer {

	static final Path folder = Paths.get("stubs", "backend");

	/** Seconds after it was placed that a branch routes an order (status Placed, then Routed). */
	public static volatile int routeAfterSeconds = 60;

	static Catalog catalog;
	static HttpServer server;
	/** The same service over HTTPS, where its CONNECT tunnel leads. */
	public static HttpsServer httpsServer;
	static SSLContext tls;
	static ServerSocket tunnel;

	/**
	 * Starts the server once on a free loopback port; each call points the JVM's http and https
	 * proxies, and the certificate its HTTPS connections trust, at it (a test class that the
	 * Robolectric sandbox loads has a server of its own) and returns its port.
	 */
	public static synchronized int start()
	{
		if (server == null)
		{
			try {
				catalog = Catalog.load(folder.resolve("catalog.txt"));
				final HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				tls = selfSigned();
				httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
				// One daemon thread answers every request, so the state needs no further locking
				ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
					Thread thread = new Thread(r, "backend-stand-in");
					thread.setDaemon(true);
					return thread;
				});
				for (HttpServer each : new HttpServer[] { httpServer, httpsServer })
				{
					each.createContext("/", BackendServer::handle);
					each.setExecutor(executor);
					// The dispatcher thread takes its daemon flag from the thread that starts it
					Thread starter = new Thread(each::start);
					starter.setDaemon(true);
					starter.start();
					starter.join();
				}
				tunnel = new ServerSocket(0, 0, httpsServer.getAddress().getAddress());
				daemon(BackendServer::tunnel);
				server = httpServer;
			} catch (Exception e) {
				throw new IllegalStateException("The backend stand-in could not start", e);
			}
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		return server.getAddress().getPort();
	}

	/**
	 * A self-signed certificate for the service's host (made with the JDK's keytool), as the
	 * server's key and as the one certificate that clients trust.
	 */
	static SSLContext selfSigned() throws Exception
	{
		Path store = Files.createTempDirectory("backend-stand-in").resolve("tls.p12");
		char[] password = "stand-in".toCharArray();
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=api.example", "-ext", "SAN=dns:api.example", "-storetype", "PKCS12",
				"-keystore", store.toString(), "-storepass", new String(password)).inheritIO().start();
		if (keytool.waitFor() != 0)
			throw new IOException("keytool could not make the stand-in's certificate");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(store)) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return context;
	}

	/** Answers each CONNECT with a byte tunnel to the HTTPS server, whatever host it names. */
	static void tunnel()
	{
		while (true)
		{
			try {
				Socket client = tunnel.accept();
				InputStream in = client.getInputStream();
				// The request line and headers end with an empty line
				for (int state = 0; state < 4;)
				{
					int b = in.read();
					if (b < 0)
						throw new IOException("The CONNECT request ended early");
					state = b == (state % 2 == 0 ? '\r' : '\n') ? state + 1 : (b == '\r' ? 1 : 0);
				}
				Socket target = new Socket(httpsServer.getAddress().getAddress(), httpsServer.getAddress().getPort());
				InputStream back = target.getInputStream();
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				daemon(() -> pipe(in, target, client));
				daemon(() -> pipe(back, client, target));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Copies in to the output of to until either side closes, then closes both sockets. */
	static void pipe(InputStream in, Socket to, Socket from)
	{
		try {
			in.transferTo(to.getOutputStream());
		} catch (IOException e) {
			// The other side has closed
		}
		try {
			to.close();
			from.close();
		} catch (IOException e) {
			// Already closed
		}
	}

	static void daemon(Runnable task)
	{
		Thread thread = new Thread(task, "backend-stand-in-tunnel");
		thread.setDaemon(true);
		thread.start();
	}

	/** Forgets the users, addresses, orders and favorites that calls made. */
	public static synchronized void reset()
	{
		synchronized (Service.class)
		{
			Service.reset();
		}
	}

	static void handle(HttpExchange exchange) throws IOException
	{
		int status = 200;
		String contentType = "text/xml; charset=utf-8";
		byte[] reply;
		try {
			String path = exchange.getRequestURI().getPath();
			int images = path.toLowerCase().indexOf("/images/");
			if (images >= 0)
			{
				Path file = image(path.substring(images + "/images/".length()));
				if (file == null)
				{
					status = 404;
					contentType = "text/plain";
					reply = ("No image " + path).getBytes(StandardCharsets.UTF_8);
				}
				else
				{
					contentType = file.toString().endsWith(".png") ? "image/png" : "image/jpeg";
					reply = Files.readAllBytes(file);
				}
			}
			else
			{
				Method endpoint = endpoint(path.substring(path.lastIndexOf('/') + 1));
				if (endpoint == null)
				{
					status = 404;
					contentType = "text/plain";
					reply = ("No endpoint " + path).getBytes(StandardCharsets.UTF_8);
				}
				else
				{
					// Parameter names are matched without regard to case, as the .asmx binding does
					Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
					readForm(exchange.getRequestURI().getRawQuery(), params);
					readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
					String xml;
					synchronized (Service.class)
					{
						xml = (String) endpoint.invoke(null, params);
					}
					reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" + xml).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			// As an .asmx service does, a call that cannot be answered gets a 500 with its reason
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			status = 500;
			contentType = "text/plain";
			reply = String.valueOf(cause).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The Service method named as the endpoint, without regard to case; null if none. */
	static Method endpoint(String name)
	{
		for (Method method : Service.class.getDeclaredMethods())
		{
			if (method.getName().equalsIgnoreCase(name) && Modifier.isPublic(method.getModifiers())
					&& method.getParameterCount() == 1 && method.getParameterTypes()[0] == Map.class)
				return method;
		}
		return null;
	}

	/** The file under stubs/backend/Images for an image path, its .png placeholder, or null. */
	static Path image(String relativePath)
	{
		Path root = folder.resolve("Images").toAbsolutePath().normalize();
		Path file = root.resolve(URLDecoder.decode(relativePath, StandardCharsets.UTF_8)).normalize();
		if (!file.startsWith(root))
			return null;
		if (!Files.isRegularFile(file) && file.toString().endsWith(".jpg"))
		{
			String name = file.getFileName().toString();
			file = file.resolveSibling(name.substring(0, name.length() - ".jpg".length()) + ".png");
		}
		return Files.isRegularFile(file) ? file : null;
	}

	/** Adds the "key=value" pairs of a form body; empty segments (a leading "&") are skipped. */
	static void readForm(String form, Map<String, String> params)
	{
		if (form == null)
			return;
		for (String pair : form.split("&"))
		{
			if (pair.equals(""))
				continue;
			int equals = pair.indexOf('=');
			String key = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			body.write(buffer, 0, n);
		in.close();
		return body.toByteArray();
	}
}
