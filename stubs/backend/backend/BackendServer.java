// Stand-in for the provider's .asmx web service, which cannot be had here: its HTTP server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the provider's .asmx web service (Constants.Service_Base_Url) and its image host,
 * which cannot be had here. An HTTP server on 127.0.0.1 that the app's fixed hosts reach through
 * the JVM's proxy setting: it gets absolute-form requests and answers by the last part of the
 * path, without regard to case (".../Service.asmx/GetCityAreas" is the endpoint GetCityAreas, a
 * method of Service). Form parameters come from the POST body (and the query); replies are the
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

	/**
	 * Starts the server once per JVM on a free loopback port and points the JVM's http proxy at
	 * it; later calls return the same port.
	 */
	public static synchronized int start()
	{
		if (server == null)
		{
			try {
				catalog = Catalog.load(folder.resolve("catalog.txt"));
				final HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				httpServer.createContext("/", BackendServer::handle);
				// One daemon thread answers every request, so the state needs no further locking
				httpServer.setExecutor(Executors.newSingleThreadExecutor(r -> {
					Thread thread = new Thread(r, "backend-stand-in");
					thread.setDaemon(true);
					return thread;
				}));
				// The dispatcher thread takes its daemon flag from the thread that starts it
				Thread starter = new Thread(httpServer::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				server = httpServer;
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException("The backend stand-in could not start", e);
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
		return server.getAddress().getPort();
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
