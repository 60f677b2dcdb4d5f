package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends a string body in an HTTP POST and returns the response text, with a 10-second limit each
 * for connecting and reading.
 */
public final class HttpPoster {
	private static final String METHOD_POST = "POST";

	private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
	private static final int DEFAULT_READ_TIMEOUT = 10000;
	private static final String DEFAULT_CHARSET = "UTF-8";

	public static String post(String url, String json) {
		StringBuilder responseContent = new StringBuilder();
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		// The content type is declared as octet-stream even though callers pass JSON text.
		String contentType = "application/octet-stream";
		try {
			URL addressUrl = new URL(url);
			conn = (HttpURLConnection) addressUrl.openConnection();
			conn.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
			conn.setReadTimeout(DEFAULT_READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod(METHOD_POST);
			conn.setRequestProperty("Content-Type", contentType);
			
			OutputStream output = conn.getOutputStream();
			byte[] data = json.getBytes(DEFAULT_CHARSET);
			output.write(data);

			// getResponseCode completes the request, so the logged status comes before the body is
			// read.
			Log.i("HTTP RESPONCE STATUS:", conn.getResponseCode()+"");
			InputStream input = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(input, DEFAULT_CHARSET));
			
			String line;
			// readLine removes line breaks, so a multi-line response comes back joined into one
			// line.
			while ((line = reader.readLine()) != null) {
				responseContent.append(line);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return responseContent.toString();
	}
}
