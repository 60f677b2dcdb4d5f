/*
 * Sends a string body as an HTTP POST to the url field and returns the response body as text, or
 * null. post hands off to executePost, which takes a client from HttpClientHolder once and reuses
 * it, sets or clears the proxy on that client's params from the active network, and builds the
 * target host from the parsed URL. The url field must be set before post is called.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP POST
 * 
 * */
public final class HttpClientPoster {

    /**
     * Must be set before post. A malformed or null value makes toUrl return null.
     */
    public String url;

    /**
     * Used only to look up the connectivity service for the proxy choice.
     */
    private Context context;

    public HttpClientPoster(Context context) {
        this.context = context;
        this.url = null;
    }

    /**
     * Taken from HttpClientHolder on the first post and kept for later ones.
     */
    private HttpClientHolder httpClient = null;

    /**
     * Parses the url field; a parse failure is logged and gives null.
     */
    private java.net.URL toUrl() {
        java.net.URL url = null;
        try {
            url = new java.net.URL(this.url);
        } catch (Exception e) {
            e.printStackTrace();
            url = null;
        }
        return url;
    }

    /**
     * Returns the response body as a string. It returns null on any failure, and exceptions are
     * not rethrown.
     */
    public final String post(String body) {
        String res = null;
        try {
            HttpResponse response = this.executePost(body);
            // The entity is read as UTF-8 text; a null response makes getEntity throw, which the
            // empty catch turns into a null result.
            res = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {}
        return res;
    }

    /**
     * Returns the raw response, or null when the request cannot be sent.
     */
    private HttpResponse executePost(String body) {
        java.net.URL url = this.toUrl();
        HttpHost host = null;
        HttpPost httpPost = null;
        HttpResponse response = null;
        try {
            if (this.httpClient == null) {
                this.httpClient = HttpClientHolder.getInstance();
            }
            // These are the shared client's params, so the proxy set here stays in effect for
            // later requests through the same client.
            HttpParams params = this.httpClient.client.getParams();
            NetworkInfo ni = this.getActiveNetworkInfo();
            HttpHost proxy = null;
            // On mobile networks the system default proxy is used when one is set. Otherwise any
            // proxy left from an earlier call is cleared.
            if (ni != null && ni.isAvailable()
                    && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                String proxyHost = android.net.Proxy.getDefaultHost();
                int proxyPort = android.net.Proxy.getDefaultPort();
                if (proxyHost != null) {
                    proxy = new HttpHost(proxyHost, proxyPort);
                } else {
                    proxy = null;
                }

            }
            // Always set, even to null, so a proxy from an earlier mobile request does not carry
            // over to a later request on another network.
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

            String protocol = url.getProtocol();
            int port = url.getPort();
            // A URL without an explicit port uses the scheme default, for example 80 for http and
            // 443 for https.
            if (port == -1) {
            	port = url.getDefaultPort();
            }
            // The host, port and scheme are taken from the URL, while the HttpPost below carries
            // the full URL string.
            host = new HttpHost(url.getHost(), port, protocol);

            httpPost = new HttpPost(this.url);
            // getBytes uses the platform default charset.
            HttpEntity entity = new ByteArrayEntity(body.getBytes());
            httpPost.setEntity(entity);
            // The body is sent as octet-stream whatever its content.
            httpPost.addHeader("Content-type", "application/octet-stream");

            response = this.httpClient.execute(host, httpPost);
        } catch (NullPointerException e) {
        	e.printStackTrace();
            try {
                response = this.httpClient.execute(host, httpPost);
            } catch (Exception e2) {
            	e2.printStackTrace();
                response = null;
            }
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    /**
     * Returns null when there is no active network or the lookup fails.
     */
    private NetworkInfo getActiveNetworkInfo() {
        NetworkInfo ni = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            ni = null;
        }
        return ni;
    }

}
