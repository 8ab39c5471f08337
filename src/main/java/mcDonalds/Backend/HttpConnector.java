package mcDonalds.Backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request to the web service and returns the reply body. With post the params go as an
 * application/x-www-form-urlencoded body; otherwise they are appended to the url as its query.
 * An unreachable server or a reply outside 2xx throws IOException.
 */
public class HttpConnector {

	public static String Connect(String url, String params, boolean post) throws IOException
	{
		// For a GET the params become the query string, so empty params still leave a trailing "?"
		// on the url.
		HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + params).openConnection();
		try {
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			}
			// Reading the status sends the request, after the POST body is written. Checking it
			// before getInputStream lets the exception carry the status and url.
			int status = connection.getResponseCode();
			if (status < 200 || status > 299)
				throw new IOException("HTTP " + status + " from " + url);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			in.close();
			// The reply is always decoded as UTF-8, whatever charset the server names.
			return body.toString("UTF-8");
		} finally {
			// Runs on the throwing paths too, so no connection is left open.
			connection.disconnect();
		}
	}
}
