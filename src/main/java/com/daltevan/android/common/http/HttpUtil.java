/*
 * Sends the app's HTTP requests with the Apache client and reports each outcome to a CachedRequest
 * callback. doGet builds a query URL, may answer from the CacheManager cache according to the
 * callback's strategy, and otherwise tries the network up to three times. The doPost variants each
 * build a body entity and pass it to executePost, which uses the same three-try loop. Each GET and
 * POST is registered by relative path in a shared map that getRequest reads, and the shared daemon
 * timer schedules an AbortRequestTask for it. Other helpers download images, upload a file with
 * its MD5 and read a URL back from the JSON reply, and stream a file to disk with progress
 * callbacks.
 */
package com.daltevan.android.common.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.Cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import unnamed.MultipartFileUploadBody;
import unnamed.ProgressListener;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import unnamed.CacheManager;
import unnamed.BitmapStore;
import unnamed.AppConstants;
import unnamed.CachedRequest;
import unnamed.Urls;
import unnamed.ResultProvider;
import unnamed.AbortRequestTask;
import unnamed.DownloadProgressListener;
import unnamed.BitmapSampleUtil;
import unnamed.AppLog;
import unnamed.NetworkUtils;
import unnamed.Md5Utils;
import unnamed.StringUtils;

public class HttpUtil {

	/**
	 * 缓存策略: none, cache only when offline, or cache first.
	 */
	public enum HttpStrategy {
		/**
		 * Only doGet reads this value, through callBack.strategy. noStrategy skips the cache,
		 * networkPriority reads the cache only when NetworkUtils reports no network, and
		 * cachePriority reads it before any network check.
		 */
		noStrategy, networkPriority, cachePriority
	}

	/**
	 * A daemon timer, so pending abort tasks do not keep the process alive; all of its tasks run
	 * one after another on its single thread.
	 */
	private static final Timer timer  = new Timer(true);
	
	/**
	 * Supplies the canned bodies used when AppConstants.useMockData is set. It must be assigned
	 * before any request runs in that mode, or the mock branch throws NullPointerException.
	 */
	public static ResultProvider ResultProvider;
	
	
	/**
	 * Maps each relative path to the request most recently sent for it. Every access is
	 * synchronized on the map itself, because it is a plain HashMap shared by every calling
	 * thread.
	 */
	private static HashMap<String, HttpRequestBase> pendingRequests = new HashMap<String, HttpRequestBase>();  
	
	/**
	 * Compares by identity, so a request that finishes after a newer request to the same path has
	 * replaced it leaves the newer entry in place.
	 */
	private static void removePending(String url, HttpRequestBase request){
		synchronized (pendingRequests) {
			if(pendingRequests.get(url) == request){
				pendingRequests.remove(url);
			}
		}
	}
	
	/**
	 * Reports through the callback in one of two ways. deliverResponse carries source 1 for
	 * network, 2 for cache or 3 for mock data. deliverCached carries null, "3" when there is no
	 * network, "4" for a read timeout or "5" for a connect timeout.
	 */
	public static void doGet(final String url,Parameter params, CachedRequest callBack) {
		HttpClient httpClient = null;
		HttpResponse httpResponse = null;
		HttpGet httpGet;
		int returnStatus = 0;
		String paramsStr = null;
		final String urlParams;
		// Example: url "list" with params a=1 and b=null gives baseUrl + "list?a=1&b=". Keys are
		// appended as they are and only values are URL-encoded; leftNum puts "&" after every pair
		// but the last.
		if(params != null && params.size() != 0){
			StringBuffer url_param = new StringBuffer(Urls.baseUrl);
			url_param.append(url).append("?");
			Set<Entry<String, Object>> entrySet = params.getParams().entrySet();
			int leftNum = params.size();
			for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
				Entry<String, Object> entry = (Entry<String, Object>) iterator.next();
				url_param.append((String)entry.getKey()).append("=").append(entry.getValue() != null ? URLEncoder.encode(entry.getValue().toString()) : "");
				if(leftNum > 1){
					url_param.append("&");
				}
				leftNum--;
			}
			urlParams = url_param.toString();
		}else{
			// With no params the query is left off, so the cache key below is just baseUrl + url.
			urlParams = Urls.baseUrl + url;
		}
		// The abort task below is scheduled before the cache and network checks, so it still runs
		// 10 s later when the method returns early.
		httpGet = new HttpGet(urlParams);
		// The key is the relative url, without parameters. Two requests in flight to the same path
		// overwrite each other's entry; each removes the entry only while it still holds its own request.
		synchronized (pendingRequests) { pendingRequests.put(url, httpGet); }
		//超过一定时间就直接取消
		timer.schedule(new AbortRequestTask(httpGet), 10000);
		
		//首先判断网络情况
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
		
		// The cache is keyed by the full URL including the query, while pendingRequests uses the
		// bare relative path.
		switch(callBack.strategy){
			case networkPriority:
				// On a cache miss while offline, control falls through to the offline branch
				// below, which reports "3".
				if(!isNetworkAvailable){
					Cache fromCache = CacheManager.getInstance(LosApp.getInstance()).getCache(urlParams);
					if(fromCache != null){
						paramsStr = fromCache.getData();
						callBack.deliverResponse(urlParams,paramsStr,2);
						return;
					}
				}
				break;
			case cachePriority: {
				Cache fromCache = CacheManager.getInstance(LosApp.getInstance()).getCache(urlParams);
				if(fromCache != null){
					paramsStr = fromCache.getData();
					callBack.deliverResponse(urlParams,paramsStr,2);
					return;
				}
				break;
			}
			default:
				break;
		}
		
		//本地没有缓存才进行网络请求
		//2.没网络情况
		if(!isNetworkAvailable){
			// By this point any cache hit has already returned, so offline callers with no cached
			// copy get "3".
			callBack.deliverCached("3");
			return;
		}
		//3.使用假的数据
		if(AppConstants.useMockData){
			// Mock data is checked only after network availability, so mock mode still needs a
			// connection to reach this line.
			callBack.deliverResponse(urlParams,ResultProvider.mockGetResult(),3);
			return;
		}
		// Connect timeout is 3 s and read timeout is 5 s for each attempt. Three attempts plus two
		// 600 ms waits can outlast the 10 s abort timer.
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		httpGet.addHeader("Request-Client", "android");
		httpClient = new DefaultHttpClient(httpParameters);
		// Each pass calls execute unless the request was aborted; when it was aborted,
		// httpResponse keeps its value from the previous pass, which is null on the first. A 200
		// delivers the body and stops. A non-200 or an exception waits 600 ms and tries again.
		// After the third failure, deliverCached is called once.
		sendTry:for (int i = 0; i < 3; i++) {
			try {
				if(!httpGet.isAborted()){
					httpResponse = httpClient.execute(httpGet);
				}
				// 网络异常
				if (httpResponse == null) {
					// A null response on either of the first two passes loops again at once,
					// without waitBeforeRetry.
					if(i >= 2){
						callBack.deliverCached(paramsStr);
						break sendTry;
					}
				} else {
					returnStatus = httpResponse.getStatusLine().getStatusCode();
					if (returnStatus == 200) {
						HttpEntity entity = httpResponse.getEntity();
						// Decoded as UTF-8 unless the entity declares its own charset.
						paramsStr = EntityUtils.toString(entity, "UTF-8");
						callBack.deliverResponse(urlParams,paramsStr,1);
						break sendTry;
					} else {
						if(i < 2){
							waitBeforeRetry();
						}else{
							callBack.deliverCached(paramsStr);
							break sendTry;
						}
					}
				}
			} catch (Exception e) {
				if(i < 2){
					waitBeforeRetry();
				}else{
					AppLog.logException(HttpUtil.class, "http get request error !", e);
					// Only the exception from the last pass sets the code: SocketTimeoutException
					// gives "4", ConnectTimeoutException gives "5", and any other exception leaves
					// null.
					if(e instanceof SocketTimeoutException){
						paramsStr = Integer.toString(4);
					}else if(e instanceof ConnectTimeoutException){
						paramsStr = Integer.toString(5);
					}
					callBack.deliverCached(paramsStr);
					break sendTry;
				}
			}
		}
		// Reached on every path out of the loop. It closes the client's connections and drops the
		// map entry only if the entry still points at this request.
		httpClient.getConnectionManager().shutdown();
		removePending(url, httpGet);
		AppLog.logDebug(HttpUtil.class, " URL:"+ urlParams +"      returnStatus>>>" + returnStatus + "     result:" + paramsStr);
	}

	/**
	 * 执行文件上传的post请求
	 * @param url
	 * @param params
	 * @param otherFile
	 */
	public static void doPostFile(final String url, Parameter params, final File otherFile, CachedRequest callBack) {
		// A null file sends the post with no body; otherwise the file streams as a chunked entity.
		// isRetryLimited is false, so the 15 s abort task is scheduled.
		HttpEntity file =null;
		if (otherFile != null) {
			file = new FileEntity(otherFile , "binary/octet-stream");
			((FileEntity) file).setContentType("binary/octet-stream");
			((FileEntity) file).setChunked(true);
		}
		
		

		executePost(url, params, file,callBack, false);
	}

	/**
	 * 执行文件上传的post请求
	 * 	@param url
	 * @param params
	 * @param otherFiles 多个上传的模式
	 */
	public static void doPostMultipart(final String url, final Parameter params, HashMap<String, String> StringsParams, HashMap<String, File> otherFiles, CachedRequest callBack) {
		// Passes isRetry false, so executePost schedules its 15 s abort task.
		doPostMultipartWithRetry(url,params,StringsParams,otherFiles,callBack,false);
	}
	
	/**
	 * Throws IllegalArgumentException before any network work when both maps are null or empty.
	 * isRetry is passed on as isRetryLimited, so a true value means no abort task is scheduled for
	 * this post.
	 */
	public static void doPostMultipartWithRetry(final String url, final Parameter params, HashMap<String, String> StringsParams, HashMap<String, File> otherFiles, CachedRequest callBack, boolean isRetry) {
		if((StringsParams == null || StringsParams.isEmpty())
				&&
			(otherFiles == null || otherFiles.isEmpty())){
			throw new IllegalArgumentException("StringsParams and filesParams cannot be null or isEmpty at same time!!");
		}
		
		MultipartEntity multipartBody = new MultipartEntity();
		
		if(StringsParams != null){
			Set<Entry<String,String>> entrySet0 = StringsParams.entrySet();
			for (Entry<String,String> entry : entrySet0) {
				StringBody stringBody =null;
				try {
					stringBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
				} catch (UnsupportedEncodingException enCodeException) {
					enCodeException.printStackTrace();
				}
				 //添加字符串参数   
				multipartBody.addPart(entry.getKey(), stringBody);  
			}
		}
		
		if(otherFiles != null){
			Set<Entry<String,File>> entrySet1 = otherFiles.entrySet();
			for (Entry<String,File> entry : entrySet1) {
				// Each file is added as a FileBody under its map key; the HashMap's iteration
				// order sets the order of the parts.
				FileBody fileBody = new FileBody(entry.getValue());  
				 //添加文件参数   
				multipartBody.addPart(entry.getKey(), fileBody); 
			}
		}
		
		executePost(url, params, multipartBody, callBack, isRetry);
	}
	

	/**
	 * 执行普通的以字符串为内容的post请求
	 * 
	 * @param url
	 * @param params
	 * @param stringContent
	 * @param callBack
	 */
	public static void doPostString(final String url, Parameter params, String stringContent, CachedRequest callBack) {
		HttpEntity entity = null;
		try {
			// Null or empty content sends no body. The UnsupportedCharsetException catch only
			// logs, so no callback fires in that case.
			if (!"".equals(stringContent) && (null != stringContent)) {
				entity = new StringEntity(stringContent, "UTF-8");
				((StringEntity) entity).setContentType("binary/octet-stream");
				((StringEntity) entity).setChunked(true);
			}
			executePost(url, params, entity,callBack, false);
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			AppLog.logException(HttpUtil.class, "http post request error !", e);
		}

	}

	/**
	 * 执行post请求
	 * @param url
	 * @param params
	 * @param entity
	 * @param callBack
	 */
	private static void executePost(final String url, Parameter params, HttpEntity entity, CachedRequest callBack, boolean isRetryLimited) {
		// userId falls back to 0 when there is no app instance, so the default Request-Time is the
		// millisecond clock followed by "_0".
		long userId = LosApp.getInstance() == null ? 0 : LosApp.getInstance().getUserId();
		final String defaultRequestTime = System.currentTimeMillis() + "_" + userId;
		
		String postUrl = Urls.baseUrl + url;
		HttpPost httpPost = new HttpPost(postUrl);
		// Uses the same relative-path key as doGet, so a GET and a POST to one path share a single
		// entry.
		synchronized (pendingRequests) { pendingRequests.put(url, httpPost); }

		// When isRetryLimited is true, no abort task is scheduled and only the client timeouts
		// bound the request.
		if(!isRetryLimited){
			timer.schedule(new AbortRequestTask(httpPost), 15000);
		}

		BasicHttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		// The read timeout is 12 s here, against 5 s for GET.
		HttpConnectionParams.setSoTimeout(httpParameters, 12000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		httpPost.addHeader("Request-Client", "android");
		// A String "request_time" in params replaces the generated value; addParamHeaders skips
		// that key, so it is not sent a second time.
		httpPost.addHeader("Request-Time", params != null && params.get("request_time") instanceof String ? (String) params.get("request_time") : defaultRequestTime);
		HttpResponse httpResponse = null;
		int returnStatus = 0;
		String result = null;
		
		// Unlike doGet, POST never reads the cache. Offline gives deliverCached("3"), and mock
		// mode gives source 3 with postUrl.
		if(!NetworkUtils.isNetworkAvailable()){
			callBack.deliverCached("3");
			return;
		}
			
		if(AppConstants.useMockData){
			callBack.deliverResponse(postUrl,ResultProvider.mockPostResult(),3);
			return;
		}
		
		if (entity != null) {
			httpPost.setEntity(entity);
		}
		httpPost.addHeader("Connection", "keep-alive");
		// Params travel as request headers, not in the body.
		if (params != null) {
			addParamHeaders(params, httpPost);
		}
		
		// Logs every header name and value at info level before sending.
		Header[] allHeaders = httpPost.getAllHeaders();
		if(allHeaders != null){
			StringBuffer sb = new StringBuffer("Headers Of Post>>>");
			for (Header header : allHeaders) {
				sb.append("name:" + header.getName() + ",value:" + header.getValue() + "\t");
			}
			AppLog.logInfo(HttpUtil.class, sb.toString());
		}
		
		// Same three-pass loop as doGet. It waits 600 ms after a non-200 or an exception on the
		// first two passes and does not wait after a null response. After the last pass it sends
		// "4", "5" or null to deliverCached.
		sendTry:for (int i = 0; i < 3; i++) {
				try {
					if(!httpPost.isAborted()){
						httpResponse = httpClient.execute(httpPost);
					}
					// 网络异常
					if (httpResponse == null) {
						if(i >= 2){
							callBack.deliverCached(result);
							break sendTry;
						}
						
					} else {
						returnStatus = httpResponse.getStatusLine().getStatusCode();
						if (returnStatus == 200) {
							HttpEntity resEntity = httpResponse.getEntity();
							result = EntityUtils.toString(resEntity, "UTF-8");
							// The callback receives the relative url, not postUrl, unlike the GET
							// path. This response is decoded as UTF-8 unless the entity declares
							// a charset.
							callBack.deliverResponse(url,result,1);
							break sendTry;
						} else {
							if(i < 2){
								waitBeforeRetry();
							}else{
								callBack.deliverCached(result);
								break sendTry;
							}
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();

					if(i < 2 ){
						waitBeforeRetry();
					}else{
						AppLog.logException(HttpUtil.class, "http post request error !", e);
						if(e instanceof SocketTimeoutException){
							result = Integer.toString(4);
						}else if(e instanceof ConnectTimeoutException){
							result = Integer.toString(5);
						}
						callBack.deliverCached(result);
						break sendTry;
					}
				}
			}
			// Shuts the client down and unregisters the request only if the map still holds this
			// request.
			httpClient.getConnectionManager().shutdown();
			removePending(url, httpPost);
			AppLog.logDebug(HttpUtil.class , "URL:"+ postUrl +"      returnStatus>>>" + returnStatus + "      result:" + result);
	}

	/**
	 * setHeader replaces a header of the same name already on the post, so a param named
	 * "Connection" or "Request-Client" overrides the fixed value. Params with null values are
	 * skipped.
	 */
	private static void addParamHeaders(Parameter params, HttpPost httpPost) {
		Set<Entry<String, Object>> entrySet = params.getParams().entrySet();
		for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
			Entry<String, Object> entry = (Entry<String, Object>) iterator.next();
			if("request_time".equals(entry.getKey())){
				continue;
			}
			if(entry.getValue() != null){
				httpPost.setHeader((String)entry.getKey(), entry.getValue().toString());
			}
		}
	}

	/**
	 * Sends the pairs as a UTF-8 form body with no param headers and the default Request-Time. An
	 * encoding failure is only logged, and no callback fires.
	 */
	public static void doPostNameValuePairs(final String url, List<NameValuePair> nameValuePairs, CachedRequest callBack) {
		AppLog.logInfo(HttpUtil.class, " start doPost_currenthread(final String url, List<NameValuePair> params, final HttpCallBack callBack) url:" + url);
		try {
			executePost(url, null, new UrlEncodedFormEntity(nameValuePairs, "UTF-8"),callBack, false);
		} catch (UnsupportedEncodingException e) {
			AppLog.logException(HttpUtil.class, "http post request error !", e);
		}
		AppLog.logInfo(HttpUtil.class, " end doPost_currenthread(final String url, List<NameValuePair> params, final HttpCallBack callBack) url:" + url);
	}

	/**
	 * Passes 0, which decodes at full size.
	 */
	public static android.graphics.Bitmap downloadBitmap(String url) {
		return downloadSampledBitmap(url,0);
	}
	
	/**
	 * 
	 * @param url
	 * @param imgSampleSize  target side decoding length
	 * @return
	 */
	public static android.graphics.Bitmap downloadSampledBitmap(String url, int imgSampleSize) {
		// Returns null when the entity, stream or bytes are missing, when decoding fails, or on
		// IOException or IllegalStateException. The client is shut down in every case.
		HttpEntity httpEntity = null;
		Bitmap bitmap = null;
		InputStream inputStream = null;
		HttpClient httpClient = newHttpClient();
		byte[] b = null;
		try {
			httpEntity = requestEntity(url, httpClient);
			if (httpEntity == null) {
				return bitmap;
			}
			inputStream = httpEntity.getContent();
			if (inputStream == null) {
				return bitmap;
			}
			b = BitmapStore.readBytes(inputStream);
			if (b == null) {
				AppLog.logWarn(HttpUtil.class, "download image failed " + url);
				return bitmap;
			}
			// Checks the first four bytes against the ASCII signature "GIF8". A body shorter
			// than four bytes is not treated as a GIF.
			boolean isGif = b.length >= 4 && b[0] == 0x47 && b[1] == 0x49 && b[2] == 0x46 && b[3] == 0x38;
			// GIFs go through Movie only on API 19 and up. Below that, and for every other format,
			// BitmapFactory decodes the bytes, which for a GIF gives its first frame.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isGif){
				Movie movie = Movie.decodeByteArray(b, 0, b.length);
				if(movie != null && movie.width() > 0 && movie.height() > 0){
					String LOG = "movie   duration:" + movie.duration() + "   size:" + movie.width() + "x" + movie.height() + "   opaque" + movie.isOpaque();
					AppLog.logInfo(HttpUtil.class, LOG);
					// Draws one frame of the movie into a bitmap of the movie's own size;
					// imgSampleSize is not applied on this path.
					bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_4444);
					
					movie.draw(new Canvas(bitmap) , 0, 0);
				}else{
					AppLog.logInfo(HttpUtil.class, "the image file (" + url + ") decodeByteArray  fail !! ");
				}
				
			}else{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// ARGB_4444 uses half the memory of ARGB_8888, at the cost of color depth.
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
				// A nonzero imgSampleSize is a target side length passed with the raw bytes to
				// BitmapSampleUtil.calcSampleSize; 0 keeps inSampleSize at 1.
				if (imgSampleSize != 0) {
					options.inSampleSize = BitmapSampleUtil.calcSampleSize(b, imgSampleSize);
				} else {
					options.inSampleSize = 1;
				}
				bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, options);
			}
			
			if(bitmap != null){
				return bitmap;
			}
			
			AppLog.logWarn(HttpUtil.class, "download image failed " + url);
		} catch (IllegalStateException e) {
			AppLog.logException(HttpUtil.class, "", e);
			return null;
		} catch (IOException e) {
			AppLog.logException(HttpUtil.class, "", e);
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return bitmap;

	}

	public static HttpEntity requestEntity(String url, HttpClient httpclient) {
		String requestUrl = (url.contains("http://") || url.contains("https://") || url.contains("ftp://")) ? url : Urls.imageHost + url;
		HttpGet request;
		HttpEntity httpEntity = null;
		// Only IOException is retried, with a 600 ms wait between passes. A malformed URI returns
		// null at once, and an IllegalArgumentException stops the loop.
		existTryLimited:for(int iTry = 0;iTry<3;iTry++){
			try {
				URI uri;
				try {
					uri = new URI(requestUrl);
				} catch (URISyntaxException e) {
					AppLog.logException(HttpUtil.class, "", e);
					return null;
				}

				request = new HttpGet(uri);
				request.addHeader("Request-Client", "android");
				HttpResponse response = httpclient.execute(request);
				httpEntity = response.getEntity();
				// A non-200 status returns null at once, with no retry.
				if (200 != response.getStatusLine().getStatusCode()) {
					return null;
				}
				return httpEntity;

			} catch (IOException e) {
				if(iTry < 2){
					waitBeforeRetry();
				}else{
					AppLog.logException(HttpUtil.class, "http get request(download file "+ url +") error !", e);
				}
				
			} catch(IllegalArgumentException e){
				AppLog.logException(HttpUtil.class, "http get request(download file "+ requestUrl +") error !", e);
				break existTryLimited;
			}
		}
		// Reached after three IOExceptions or after an IllegalArgumentException.
		return httpEntity;
	}
	
	/**
	 * 上传文件
	 * @param file
	 * @param progressListener
	 * @return 服务器返回的json中的zip_file_url地址
	 * <br/> 如果是错误,返回值是"fail_net_no_good"、"fail_nonexistence"
	 */
	public static String uploadFile(File file, ProgressListener progressListener){
		// Returns before any hashing or network use when the file does not exist.
		if(!file.exists()){
			return "fail_nonexistence";
		}
		
		String fileMd5 = Md5Utils.md5File(file);
		long userId = LosApp.getInstance().getUserId();
		 
		// With a listener, MultipartFileUploadBody is used, and after a successful reply
		// StringUtils.notifyUploaded receives the URL. Without a listener, a plain MultipartEntity
		// is sent.
		MultipartEntity multipartBody = ( progressListener != null )  ? new MultipartFileUploadBody(progressListener) : new MultipartEntity();
		
		
		StringBody stringBody0 =null;
		StringBody stringBody1 =null;
		StringBody stringBody2 =null;
		try {
			 stringBody0 = new StringBody(fileMd5, Charset.forName("UTF-8"));
			 stringBody1 = new StringBody(Long.toString(userId), Charset.forName("UTF-8"));
			 stringBody2 = new StringBody(LosApp.getInstance().getVersion().toString(), Charset.forName("UTF-8"));
		} catch (UnsupportedEncodingException enCodeException) {
			enCodeException.printStackTrace();
		}
		  // The form carries file_md5, user_id and origin_terminal as UTF-8 text parts, plus the
		  // file itself under "file".
		  multipartBody.addPart("file_md5", stringBody0);
		  multipartBody.addPart("user_id", stringBody1); 
		  multipartBody.addPart("origin_terminal", stringBody2); 
		  multipartBody.addPart("file", new FileBody(file)); 
		
		final String defaultRequestTime = System.currentTimeMillis() + "_" + userId;
		
		String postUrl = Urls.baseUrl + "system/uploadfile.action";
		HttpPost httpPost = new HttpPost(postUrl);
		// Registered under the literal action path, so getRequest("system/uploadfile.action")
		// returns it while the upload runs.
		synchronized (pendingRequests) { pendingRequests.put("system/uploadfile.action", httpPost); }
		
		// No timeouts are set on these params and no abort task is scheduled, so the upload is
		// bounded only by the client's defaults or an abortRequest call.
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		
		
		
		httpPost.addHeader("Request-Client", "android");
		httpPost.addHeader("Request-Time", defaultRequestTime);
		
		
		//添加body
		httpPost.setEntity(multipartBody);
		httpPost.addHeader("Connection", "keep-alive");
		
		addParamHeaders(new Parameter(), httpPost);
		
		HttpResponse httpResponse = null;
		int returnStatus = 0;
		String result = null;
		String zipFileUrlStr = null;
		// A missing response, a non-200 status, unparsable JSON or a missing zip_file_url key all
		// return "fail_net_no_good". The finally block shuts the client down and unregisters on
		// every return.
		try {
					if(!httpPost.isAborted()){
							httpResponse = httpClient.execute(httpPost);
					}					
					
					// 网络异常
					if (httpResponse == null) {
						return "fail_net_no_good";
					} 
					
					returnStatus = httpResponse.getStatusLine().getStatusCode();
					if (returnStatus == 200) {
						HttpEntity resEntity = httpResponse.getEntity();
						result = EntityUtils.toString(resEntity, "UTF-8");
						//解析json
						JSONObject jso = new JSONObject(result);
						zipFileUrlStr = jso.getString("zip_file_url");
						if(progressListener != null){
							StringUtils.notifyUploaded(zipFileUrlStr);
						}
					} else {
						//不是200,错误状态
						return "fail_net_no_good";	
					}
		} catch (Exception e) {
					e.printStackTrace();
					return "fail_net_no_good";	
		}finally {
			httpClient.getConnectionManager().shutdown();
			removePending("system/uploadfile.action", httpPost);
			AppLog.logDebug(HttpUtil.class , "URL:"+ postUrl +"      returnStatus>>>" + returnStatus + "      result:" + result);
		}
		
	
		return zipFileUrlStr;
	}
	
	/**
	 * Uses the same 3 s connect and 5 s read timeouts as doGet. The caller owns the client and
	 * must shut its connection manager down, as downloadSampledBitmap does.
	 */
	public static HttpClient newHttpClient(){
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		return new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * A fixed 600 ms pause used between attempts by every retry loop here. An interrupt ends it
	 * early and is only logged.
	 */
	private static void waitBeforeRetry(){
		try {
			long start = System.currentTimeMillis();
			AppLog.logInfo(HttpUtil.class, "Connection timer started");
			Thread.sleep(600);//wait for 600 msec.
			AppLog.logInfo(HttpUtil.class, "Retrying after " + (System.currentTimeMillis() - start) + " msec");
		} catch (InterruptedException e) {
			AppLog.logException(HttpUtil.class, "Connection timer failed !", e);
		}
	}
	
	
	/**
	 * Streams httpUrl into file over HttpURLConnection with up to three attempts. It reports
	 * onProgress during the copy, and onFailure on a non-200 status or after the third failed
	 * attempt.
	 */
	public static void downloadFile(String httpUrl,File file,DownloadProgressListener listener){
		FileOutputStream fos = null;
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		try {
			long byteSum = 0;//保存下载文件已经下载的大小总和
			int byteRead = 0;//每次读到的byte数,即每次实际下载到的byte数
			// lastPercent counts callbacks rather than holding the last percent sent; see the
			// throttle below.
			int lastPercent = 0;
			
			for(int counter = 0;counter < 3; counter++){
				try {
					URL url = new URL(httpUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					
					// 连接超时设置
					conn.setConnectTimeout(3 * 1000);
					// Sets 3 s connect and read timeouts for each attempt.
					conn.setReadTimeout(3 * 1000);
						 
					// 检查网络通不通,连接上了测试通了没 如果能得到数据流就算测试通过了
					inputStream = conn.getInputStream();
					// A null stream counts as "no data" and moves to the next attempt without
					// waiting. A stream that is open but has no bytes buffered yet is read below.
					if(inputStream == null){
						//没有得到数据,释放资源后重试
						if (conn!=null) { 
							conn.disconnect();
							conn = null;
						} 
						try {
							if (inputStream!=null) {
								inputStream.close();
								inputStream = null;
							}
						} catch (IOException ex) {
							AppLog.logException(HttpUtil.class, "", ex);
						}
						try {
							if (fos!=null) {
								fos.close();
								fos = null;
							}
						} catch (IOException ex) {
							AppLog.logException(HttpUtil.class, "", ex);
						}
						continue;
					}
					
					//判断http返回码
					 if (conn.getResponseCode() != 200) { 
						 // HttpURLConnection.getInputStream throws for statuses of 400 and above,
						 // which sends the attempt to the catch block. This check covers the
						 // remaining non-200 codes and fails at once, without a retry.
						 listener.onFailure();
						 return;  
					 }
					 
					//获取文件总大小
					int length = conn.getContentLength();
					
					// append is false, so each attempt truncates the file and writes from the
					// start.
					fos = new FileOutputStream(file, false); // change to true if resume 
					byte buffer[] = new byte[1024];
					
					while ((byteRead = inputStream.read(buffer)) > 0 ) {
						 fos.write(buffer, 0, byteRead);
						 byteSum += byteRead;
						 // Example: with length 10240, after the first 1024-byte read byteSum is
						 // 1024 and percent is 10.
						 int percent = (int)(byteSum*100/length);
						 //限制进度回调的频率
						 if( (lastPercent == 0) || ((percent - 1) > lastPercent)){
							 // The first read always fires, because lastPercent is still 0. After
							 // that, a callback needs percent to be at least 2 above lastPercent,
							 // and each callback adds only 1. In 1% steps: 1 fires (lastPercent
							 // 1), 2 skips, 3 fires (2), 4 fires (3).
							 lastPercent++;
							 listener.onProgress(percent);
						 }
					}
					//读到数据了,跳出Retry
					break;
					
				} catch (Exception e) {
					//稍后Retry
					if(counter < 2){
						// The first two failures wait 600 ms and retry; the third logs and calls
						// onFailure. Resources are released after either case.
						waitBeforeRetry();
					}else{
						//3次retry之后还是失败,记录日志
						AppLog.logException(HttpUtil.class, "http get request(download image " + httpUrl +") error !", e);
						listener.onFailure();
					}
					
					 
					//释放资源
					if (conn!=null) { 
						conn.disconnect();
						conn = null;
					} 
					try {
						if (inputStream!=null) {
							inputStream.close();
							inputStream = null;
						}
					} catch (IOException ex) {
						AppLog.logException(HttpUtil.class, "", ex);
					}
					try {
						if (fos!=null) {
							fos.close();
							fos = null;
						}
					} catch (IOException ex) {
						AppLog.logException(HttpUtil.class, "", ex);
					}
				}
			}
			
		} finally {
			 // 断开网络连接
			if (conn!=null) {
				// Closes whatever the last attempt left open. The catch block sets each field to
				// null after closing it, so nothing is closed twice.
				conn.disconnect();
			}
			try {
				// 关闭数据流
				if (inputStream!=null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				AppLog.logException(HttpUtil.class, "", ex);
			}
			
			try {
				// 关闭写文件输入流
				if (fos!=null) {
					fos.close();
				}
			} catch (IOException ex) {
				AppLog.logException(HttpUtil.class, "", ex);
			}
		}
	}
	
	
	/**
	 * Gives back the request registered under this relative path, or null if it has finished or
	 * was never sent. Access to this map is synchronized on the map.
	 */
	public static HttpRequestBase getRequest(String url){
		synchronized (pendingRequests) { return pendingRequests.get(url); }
	}
	
	/**
	 * Ignores null and already aborted requests, so a getRequest result for a finished path can be
	 * passed in directly.
	 */
	public static void abortRequest(HttpUriRequest request){
		if(request != null && !request.isAborted()){ 
			request.abort(); 
		}  
	}  

}
