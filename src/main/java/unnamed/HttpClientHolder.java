/*
 * Builds one shared Apache DefaultHttpClient on first use. It uses HTTP/1.1, a pooled thread-safe
 * connection manager for http and https, connect and read timeouts of 20 seconds, redirects on and
 * Expect: 100-continue off. execute sends a request through that client and rethrows any failure
 * without declaring it.
 */
package unnamed;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Http客户端，单例模式构建
 */
public final class HttpClientHolder {

	/** Http客户端 */
	final DefaultHttpClient client;

	/**
	 * Uses the default connection manager; taken only when setting up the https scheme throws.
	 */
	private HttpClientHolder(HttpParams params) {
		client = new DefaultHttpClient(params);
	}

	private HttpClientHolder(ClientConnectionManager manager, HttpParams params) {
		client = new DefaultHttpClient(manager, params);
	}

	private static HttpClientHolder instance;

	/**
	 * 获取HttpClient的单例。
	 * 
	 * @return HttpClientHolder
	 */
	public static HttpClientHolder getInstance() {
		if (instance == null) {
			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// Stale checking tests a pooled connection before it is reused, so a connection closed
			// by the server is not handed out.
			HttpConnectionParams.setStaleCheckingEnabled(params, true);
			params.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
			// Up to 50 pooled connections in total and 30 to any single host route.
			ConnManagerParams.setMaxTotalConnections(params, 50);
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
			// Waits at most 1000 ms for a free pooled connection; the next two lines limit
			// connecting and each socket read to 20 s.
			ConnManagerParams.setTimeout(params, 1000L);
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			HttpConnectionParams.setSocketBufferSize(params, 16 * 1024);
			HttpProtocolParams.setUseExpectContinue(params, false);
			HttpClientParams.setRedirecting(params, true);
			HttpClientParams.setAuthenticating(params, false);

			// set user agent
			String userAgent = "msp";
			HttpProtocolParams.setUserAgent(params, userAgent);

			// creates http connection manager supporting for https
			try {
				SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
				// Strict verification requires the server certificate's host name to match, with a
				// wildcard covering only one name level.
				sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

				Scheme httpsScheme = new Scheme("https", sslSocketFactory, 443);

				Scheme httpScheme = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);

				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(httpsScheme);
				schemeRegistry.register(httpScheme);

				// A thread-safe manager lets the one shared client serve requests from several
				// threads at once.
				ClientConnectionManager tsccm = new ThreadSafeClientConnManager(params, schemeRegistry);
				instance = new HttpClientHolder(tsccm, params);
			} catch (Exception e) {
				instance = new HttpClientHolder(params);
			}
		}
		return instance;
	}

	/**
	 * 执行一个Http请求
	 * 
	 * @param host
	 *            HttpHost对象
	 * @param request
	 *            请求
	 * @return 返回响应
	 */
	public final HttpResponse execute(HttpHost host, HttpRequest request) {
		try {
			HttpResponse response = client.execute(host, request);
			return response;
		} catch (Exception e) {
			// Wraps the failure in a new Exception and throws it unchecked. Callers can receive a
			// checked exception that the signature does not declare, with the real cause as its
			// cause.
			throw sneakyThrow(new Exception(e));
		}
	}

	/**
	 * 抛出受检异常而无需声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time. T is inferred as
		// RuntimeException at the call site, which is why no throws clause is needed; the method
		// always throws and never returns.
		throw (T) thrown;
	}

}
