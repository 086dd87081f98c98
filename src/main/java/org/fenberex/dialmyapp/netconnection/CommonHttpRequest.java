/*
 * Builds, sends and retries HTTPS requests and turns the replies into callbacks or returned
 * responses. A request collects headers, query or form params and an optional JSON body. execute()
 * drives prepareConnection(), which calls createConnection() and then writes the body; it then
 * connects, checks the server's public-key pins and wraps the reply in a CommonHttpResponse. The
 * async paths run on the client's executor. performRequest() parses successes into the callback
 * and hands failures to scheduleRetry(), which re-posts this request to the Handler with growing,
 * jittered delays until maxRetries is used up. uploadFile() is a separate static multipart upload
 * that shares the TLS setup and pin check.
 */
package org.fenberex.dialmyapp.netconnection;

import android.net.http.X509TrustManagerExtensions;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.fenberex.dialmyapp.api.RestClientConfiguration;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.netconnection.responseparsers.ResponseParser;
import org.fenberex.dialmyapp.rest.BasicNameValuePair;
import org.fenberex.dialmyapp.rest.CommonCommunicationException;
import org.fenberex.dialmyapp.rest.ServiceUnavailableException;
import org.fenberex.dialmyapp.util.ITypedCallback;

public class CommonHttpRequest<T> {
	/**
	 * Base retry delays in ms, indexed by retryCount after it is incremented, so index 0 is never
	 * used and counts past the end reuse the last entry.
	 */
	public static final int[] retryDelays = new int[]{0, 1000, 2000, 4000, 8000, 16000, 32000, 64000};
	public static final int retryDelayCount = retryDelays.length;

	public int attempts = 0;
	public enum Method {GET, POST}

	public final URI uri;
    public final Method method;
	public ResponseParser<T> parser;
	public String body;
	public final RESTClient client;
	public Map<String, String> headers;
	public ITypedCallback<T> callback;
	/**
	 * Defaults to 0, which makes the first scheduleRetry() call report failure at once instead of
	 * retrying.
	 */
	public int maxRetries;
	public int retryCount;
	/**
	 * Read only by executeSync(), where a 503 then escapes as ServiceUnavailableException instead
	 * of an onFailure callback.
	 */
	public boolean throwOnServiceUnavailable;

	/**
	 * When set, POST bodies are sent uncompressed whatever their size.
	 */
	public boolean compressionDisabled;

	public final void customizeConnection(HttpsURLConnection connection) {}

	public void disableCompression() {
		this.compressionDisabled = true;
	}

	public List<BasicNameValuePair> params = new ArrayList<>();

	public CommonHttpRequest(Method method, URI uri, ResponseParser<T> parser, RESTClient client, boolean throwOnServiceUnavailable) {
		this(method, uri, parser, null, client, throwOnServiceUnavailable);
	}
	public CommonHttpRequest(Method method, URI uri, ResponseParser<T> parser, RESTClient client) {
		this(method, uri, parser, null, client);
	}

	public CommonHttpRequest(Method method, URI uri, ResponseParser<T> parser, Map<String, String> headers, RESTClient client) {
		this(method, uri, parser, headers, client, false);
	}
	public CommonHttpRequest(Method method, URI uri, ResponseParser<T> parser, Map<String, String> headers, RESTClient client, boolean throwOnServiceUnavailable) {
		this.method = method;
		this.uri = uri;
		this.parser = parser;
		this.client = client;
		this.headers = headers;
		this.retryCount = 0;
		this.throwOnServiceUnavailable = throwOnServiceUnavailable;
	}

	/**
	 * add key-value pair to request headers
	 */
	public void addHeader(String name, String value) {
		// The map is created lazily, so headers stays null until the first header is added.
		if(headers == null) headers = new HashMap<>();
		headers.put(name, value);
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * A null body only clears the body; the JSON Content-type header is added just for a non-null
	 * one.
	 */
	public void setJsonBody(String jsonBody) {
		if (jsonBody == null) {
			this.setBody(null);
			return;
		}

		this.setBody(jsonBody);
		this.addHeader("Content-type", "application/json; charset=UTF-8");
	}

	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/** Read timeout in ms for the connection; null keeps the platform default. */
	public Integer readTimeout;

	public void setTimeout(Integer timeout) {
		this.readTimeout = timeout;
	}

	/**
	 * Same field as setTimeout(); both set only the read timeout.
	 */
	public void setAsyncTimeout(Integer timeout) {
		this.readTimeout = timeout;
	}

	/** Asks servers and proxies on the way for a fresh answer. */
	public void disableCaching() {
		addHeader("Cache-Control", "no-cache");
	}

	public final HttpsURLConnection prepareConnection() throws IOException {
		String query = buildQueryString();
		String finalUri = method != Method.POST
				? uri + (params.isEmpty() ? "" : (TextUtils.isEmpty(uri.getQuery()) ? "?" : "&") + query)
				: (uri + (TextUtils.isEmpty(uri.getQuery()) ? "?" : "&") + "android=" + BaseApplication.getPackageForNetwork(client.application));
		URL url = new URL(finalUri);

		BaseApplication.logInfo("finalUri=" + finalUri);

		HttpsURLConnection connection = createConnection(url);
		connection.setUseCaches(false);

		switch (method) {
			case GET:
				connection.setRequestMethod("GET");
				// Applied only when no Accept header arrived through the headers map in
				// createConnection().
				if (connection.getRequestProperty("Accept") == null) {
					connection.setRequestProperty("Accept", "application/json");
					connection.setRequestProperty("Accept", "*/*");
				}
				break;

			case POST:
				connection.setRequestMethod("POST");
				if (connection.getRequestProperty("Accept") == null) {
					connection.setRequestProperty("Accept", "application/json");
					connection.setRequestProperty("Accept", "*/*");
				}

				// Without a body, the URL-encoded params become an
				// application/x-www-form-urlencoded body with an explicit Content-Length.
				if (body == null) {
					connection.setDoOutput(true);

					byte[] postData = query.getBytes(Charset.forName("UTF-8"));
					int postDataLength = postData.length;

					//Send request
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					connection.setRequestProperty("charset", "utf-8");
					connection.setRequestProperty("Content-Length", Integer.toString( postDataLength ));

					// Opening the output stream starts the request, so every request property must
					// already be set by this point.
					DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
					wr.write( postData );
					wr.flush();
					break;
				}

				connection.setDoOutput(true);
				// A chunk length of -1 selects the default chunk size, so the body length need not
				// be known in advance.
				connection.setChunkedStreamingMode(-1);

				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				byte[] bodyInBytes;

				try {
					bodyInBytes = body.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					bodyInBytes = body.getBytes();
				}

				// Bodies under 256 bytes go out raw; for example, a 300-byte JSON body is gzipped
				// first unless compression is disabled.
				if (bodyInBytes.length < 256 || compressionDisabled) {
					OutputStream outputStream = connection.getOutputStream();
					outputStream.write(bodyInBytes);
					outputStream.flush();
				} else {
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					try {
						GZIPOutputStream gz = new GZIPOutputStream(os);
						gz.write(bodyInBytes);
						gz.close();
						byte[] zippedBytes = os.toByteArray();

						// This must be set before getOutputStream(), since headers can no longer
						// change once the body is being written.
						connection.setRequestProperty("Content-Encoding", "gzip");
						OutputStream outputStream = connection.getOutputStream();
						outputStream.write(zippedBytes);
						outputStream.flush();
					} catch (IOException e) {
						e.printStackTrace();
						throw e;
					}
				}
				break;

			default:
				// Reached only if Method gains a value with no case here.
				throw new IllegalArgumentException("Unsupported method " + method.toString());
		}

		return connection;
	}

	public URI getUri() {
		return uri;
	}

	public final boolean isReportableHost(){
		// Errors against the host named by the configured GA server are logged but not passed to
		// client.reportError().
		return getUri()!=null && getUri().getHost()!=null && !getUri().getHost().equals(RestClientConfiguration.getGAServerHost(client.application));
	}

	public final HttpsURLConnection createConnection(URL url) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
		if (connection instanceof HttpsURLConnection) {
			applySslSocketFactory(connection, client);
		}

		// Connect timeout comes from preferences, defaulting to 30000 ms; the read timeout is set
		// only when one was given.
		connection.setConnectTimeout(client.application.getPreferences().getInt("DMA_CONNECTION_TIMEOUT_CHR",
				30000));

		if (readTimeout != null) {
			connection.setReadTimeout(readTimeout);
		}
		// Order matters: custom headers can replace User-Agent, while Accept-Encoding is set last
		// and so always ends up as gzip.
		connection.setRequestProperty("User-Agent", client.buildUserAgent());
		applyHeaders(connection);
		connection.setRequestProperty("Accept-Encoding", "gzip");

		this.customizeConnection(connection);

		return connection;
	}

	public static void applySslSocketFactory(HttpsURLConnection connection, RESTClient client) {
		// Mutual-TLS is optional; without a factory from the client, the connection keeps its
		// default socket factory.
		if (client.getMtlsSocketFactory() == null) return;
		SSLSocketFactory sslSocketFactory = client.getMtlsSocketFactory().first;
		if (null != sslSocketFactory) {
			connection.setSSLSocketFactory(sslSocketFactory);
		}
	}
	public static InputStream getDecodedInputStream(HttpsURLConnection urlConnection) throws IOException {
		InputStream result = urlConnection.getInputStream();
		if(null == result) return result;
		String contentEncoding = urlConnection.getContentEncoding();
		if(null == contentEncoding) return result;
		// A gzip Content-Encoding is unwrapped here, so callers always read the decoded bytes.
		if(contentEncoding.contains("gzip")){
			result = new GZIPInputStream(result);
		}
		return result;
	}

	/**
	 * Runs performRequest() on the client's executor, so the result arrives through the callback
	 * with parsing and retries.
	 */
	public void executeAsync() {
		client.execute(new Runnable() {
			@Override
			public void run() {
				runFetchTask(CommonHttpRequest.this);
			}
		});
	}

	/**
	 * Runs the request on the calling thread and returns the response only for a 200 or 202; other
	 * outcomes go to onFailure() and return null.
	 */
	public CommonHttpResponse executeSync() {
		CommonHttpResponse response = null;

		try {
			response = execute();
			// Codes of 400 and up and codes 301 to 399 trigger onFailure(); a non-success code
			// such as 204 or 300 matches neither branch, so null is returned with no callback.
			if(!response.isSuccess()) {
				if(response.isServiceUnavailable() && throwOnServiceUnavailable){
					BaseApplication.logInfo("Error while processing : "+getUri());
					 throw new ServiceUnavailableException("Error while processing : "+getUri());
				}
				if(response.getStatusCode()>=400) {
					BaseApplication.logInfo(getUri()+" responseCode="+response.getStatusCode());
					if(isReportableHost()){
	                    client.reportError(getUri()+" responseCode="+response.getStatusCode());
	                }
					onFailure(response.getStatusCode(), getUri()+" responseCode="+response.getStatusCode());
				}else if(response.getStatusCode()> 300) {
					BaseApplication.logInfo(getUri()+" responseCode="+response.getStatusCode());
					// Redirects are reported only when the DMA_SHOULD_REPORT_REDIRECTS preference
					// is on.
					if(isReportableHost() && client.application.getPreferences().getBoolean("DMA_SHOULD_REPORT_REDIRECTS",
							false)){
						client.reportError(getUri()+" responseCode="+response.getStatusCode());
					}
					onFailure(response.getStatusCode(), getUri()+" responseCode="+response.getStatusCode());
				}
			} else {
				return response;
			}
		} catch (ServiceUnavailableException e) {
			BaseApplication.logInfo(getUri()+" e="+e.getMessage(), e);
			if(isReportableHost()){
                client.reportError(getUri()+" e="+e.getMessage(), e);
            }
			// Catching this first keeps it out of the generic branch below, so it reaches the
			// caller instead of becoming onFailure(-1, ...).
			throw sneakyThrow(e);
		} catch (Exception e) {
			BaseApplication.logInfo(getUri()+" e="+e.getMessage(), e);
			if(isReportableHost()){
                client.reportError(getUri()+" e="+e.getMessage(), e);
            }
			onFailure(-1, e.toString());
		} finally {
			// This also runs for the response being returned, so callers get a closed response
			// whose body was already buffered by its constructor.
			if(response != null){
				response.close();
			}
		}

		return null;
	}

	// rethrows the given throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		// The cast to E is erased, so any Throwable, checked or not, leaves without a throws
		// clause; the RuntimeException return type lets callers write "throw sneakyThrow(e)".
		throw (E) thrown;
	}

	/**
	 * Returns the raw response whatever its status, or null on any exception, without calling the
	 * callback.
	 */
	public CommonHttpResponse executeSafely() {
		try {
			return execute();
		} catch (Exception e) {
			if(isReportableHost()){
                client.reportError(getUri()+" e=" + e.getMessage(), e);
            }
		}
		return null;
	}

	/**
	 * Like executeSync() but on the executor; the response is dropped, so only failure callbacks
	 * reach the caller.
	 */
	public void executeInBackground() {
		client.execute(new Runnable() {
			@Override
			public void run() {
				executeSync();
			}
		});
	}

	public void onSuccess(T value){
		if(callback != null)
			callback.onSucceed(value);
	}

	public void onFailure(int code, String message) {
		if(callback != null)
			callback.onError(code, message);
	}

	public void setCallback(ITypedCallback<T> callback) {
		this.callback = callback;
	}

	public Handler handler;

	/**
	 * Without a Handler, or once retryCount reaches maxRetries, the request fails with code 1 and
	 * the given message.
	 */
	public void scheduleRetry(String message) {
		if(handler != null) {
			Message msg = handler.obtainMessage();
			// Incrementing first means the first retry uses retryDelays[1] = 1000 ms, never the 0
			// entry.
			retryCount++;
			if(retryCount < maxRetries) {
				msg.obj = this;
				msg.what = 500;
				int delay;
				if(retryCount < retryDelayCount){
                    delay = retryDelays[retryCount];
                }
				else {
                    delay = retryDelays[retryDelayCount-1];
                }
				Random rg = new Random();
				// Adds jitter: with delay 1000 the wait is nextInt(1000) + 500, between 500 and
				// 1499 ms; at the 64000 cap it falls between 32000 and 95999 ms.
				int randomDelay =  rg.nextInt(delay);
				randomDelay += delay/2;
				handler.sendMessageDelayed(msg, randomDelay);
			} else {
				onFailure(1, message);
			}
		} else {
			onFailure(1, message);
		}
	}

	public static void runFetchTask(CommonHttpRequest request) {
			request.performRequest();
	}

	/**
	 * Success (200 or 202) is parsed and passed to onSuccess(); any other status hands the body
	 * text to scheduleRetry().
	 */
	public final void performRequest() {
		try{
			CommonHttpResponse response = execute();
			String text = response.getText();

			if(response.isSuccess()) {
				onSuccess(parser.parse(response));
			} else {
				scheduleRetry(text);
			}
		}catch(CommonCommunicationException e){
			if(isReportableHost()){
                client.reportError(getUri()+" e="+e.getMessage(), e);
            }
			onFailure(1, e.getMessage());
		}catch(JSONException e){
			if(isReportableHost()){
                client.reportError(getUri()+" e="+e.getMessage(), e);
            }
		}catch(NullPointerException e){
			if(isReportableHost()){
                client.reportError(getUri()+" e="+e.getMessage(), e);
            }
		}
	}

	public final void applyHeaders(HttpsURLConnection conn) {
        if(headers==null){
        	headers = new HashMap<>();
        }
        // The "cn" header goes first, so an entry with the same name in headers replaces it.
        conn.setRequestProperty("cn", client.getMyPackage());
		BaseApplication.logInfo("additionalHeaders ="+headers);
        if(headers != null) {
        	for(String headerName : headers.keySet()){
        		conn.setRequestProperty(headerName, headers.get(headerName));
        	}
        }
    }

	/**
	 * Order: build the connection and write the body, connect, verify the pins, then read the
	 * reply; any failure in these steps becomes a CommonCommunicationException.
	 */
	public CommonHttpResponse execute() throws CommonCommunicationException {
		HttpsURLConnection connection;
		InputStream responseStream = null;
		long responseStreamSize = 0;
		try{
			connection = prepareConnection();
			connection.connect();
			// Pins are checked after the handshake but before any response body is read.
			verifyCertificatePin(connection);
			try {
				if(connection.getInputStream() != null){
                    responseStream = getDecodedInputStream(connection);
					responseStreamSize = connection.getContentLength();
                }
			}catch (IOException i) {
				BaseApplication.logInfo("Excepion executing request:"+i);
				BaseApplication.logInfo("request url: "+connection.getURL());
				BaseApplication.logInfo("response code: "+connection.getResponseCode());
				BaseApplication.logInfo("response message: "+connection.getResponseMessage());
			}

			return new CommonHttpResponse(responseStream, responseStreamSize, new DefaultHttpResponse(connection));
		} catch (Exception e) {
			Log.e("DMA", Log.getStackTraceString(e));
			if(isReportableHost()){
                client.reportError(getUri()+" e="+e.getMessage(), e);
            }
			throw new CommonCommunicationException(e);
		}
	}

	/**
	 * Each name and value is URL-encoded and joined with &, e.g. q="a b" and n="1" give q=a+b&n=1;
	 * an empty list gives "".
	 */
	public String buildQueryString() {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < params.size(); i++) {
			if(i != 0) sb.append("&");
			BasicNameValuePair otherpair = params.get(i);

			try {
				sb.append(URLEncoder.encode(otherpair.getName(), "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(otherpair.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				sb.append(URLEncoder.encode(otherpair.getName()));
				sb.append("=");
				sb.append(URLEncoder.encode(otherpair.getValue()));
			}
		}
		return sb.toString();
	}

	public static List<X509Certificate> checkServerCertificates(X509TrustManagerExtensions manager,
																 HttpsURLConnection connection) throws SSLException {
		Certificate[] chain = connection.getServerCertificates();
		// Copies the chain into an X509Certificate array, which the trust-manager extension needs.
		X509Certificate[] x509Certificates = Arrays.copyOf(chain, chain.length, X509Certificate[].class);
		String host = connection.getURL().getHost();
		try {
			// Validates the chain against the host name and returns the chain as validated, which
			// is what the pin loop walks.
			return manager.checkServerTrusted(x509Certificates, "RSA", host);
		}
		catch (Exception e) {
			throw new SSLException(e);
		}
	}

	/**
	 * Accepts the connection if the SHA-256 hash of any certificate's public key in the validated
	 * chain, Base64-encoded, is one of two hard-coded pins; otherwise it throws when the last
	 * certificate also fails to match.
	 */
	public static void verifyCertificatePin(HttpsURLConnection connection) {
		try {
			final TrustManagerFactory tmf =
					TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted roots.
			tmf.init((KeyStore) null);

			X509TrustManager defaultTrustManager = null;
			for (final TrustManager trustManager : tmf.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					defaultTrustManager = (X509TrustManager) trustManager;
					break;
				}
			}
			final X509TrustManagerExtensions trustManagerExt =
					new X509TrustManagerExtensions(defaultTrustManager);

			final Set<String> PINS
					= new HashSet<String>(Arrays.asList("i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=",
					"hxqRlPTu1bMS/0DITB1SSu0vd4u/8l8TjPgfaAp63Gc="));


			final MessageDigest digest = MessageDigest.getInstance("SHA-256");
			String errorMessage = "";
			List<X509Certificate> certificatesList = checkServerCertificates(trustManagerExt, connection);
			Iterator<X509Certificate> iter = certificatesList.iterator();

			while (iter.hasNext()) {
				X509Certificate cert = iter.next();
				byte[] publicKey = cert.getPublicKey().getEncoded();
				digest.update(publicKey, 0, publicKey.length);
				// digest() resets the MessageDigest, so each certificate's key is hashed on its
				// own.
				String pin = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
				errorMessage += "    sha256/" + pin + " : " + cert.getSubjectDN().toString() + "\n";
				if (PINS.contains(pin)) {
					BaseApplication.logInfo("Certificate pinning success");
					return;
				}

				// The error text gathered so far lists every checked pin with its subject.
				if (certificatesList.get(certificatesList.size() - 1).equals(cert)) {
					BaseApplication.logError("Certificate pinning failure, msg = " + errorMessage);
					throw new CommonCommunicationException("Certificate pinning failure, msg + " + errorMessage);
				}
			}
		}
		catch (Exception e) {
			// Every failure, pin mismatches included, leaves as a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sends one file as multipart/form-data under the field "uploadedfile" and returns "true" for
	 * HTTP 200, "outofmemoryerror" if writing runs out of memory, and "error" in all other cases.
	 */
	public static String uploadFile(RESTClient client, File imageFile, String urlString) {
		String uploadFileStatus = "error";
		BaseApplication.logInfo("Image filename "+imageFile.getName());
		BaseApplication.logInfo("url "+urlString);

		String fileName = imageFile.getName();
		String boundary = "*****";
		FileInputStream fileInputStream = null;
		HttpsURLConnection connection = null;
		try
		{
			fileInputStream = new FileInputStream(imageFile);

			connection = (HttpsURLConnection) new URL(urlString).openConnection();
			if (connection instanceof HttpsURLConnection) {
				applySslSocketFactory(connection, client);
			}
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setChunkedStreamingMode(1024);
			connection.setRequestMethod("POST");

			Pair<String,String> loginPassword = client.getUserCredentials();
			String login = loginPassword.first;
			String password = loginPassword.second;

			// Basic auth is added only when both the login and the password are non-empty.
			if(!TextUtils.isEmpty(login) && !TextUtils.isEmpty(password)) {
				String basicAuth = "Basic " + Base64.encodeToString((login + ":" + password).getBytes(), Base64.DEFAULT);
				connection.setRequestProperty("Authorization", basicAuth);
			}

			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes("--" + boundary + "\r\n");
			wr.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + fileName + "\"\r\n");
			wr.writeBytes("\r\n");
			// The file is copied in pieces of at most 1024 bytes, each sized from available().
			int bytesAvailable = fileInputStream.available();
			int maxBufferSize = 1024;
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);
			byte[] buffer = new byte[bufferSize];
			connection.connect();
			verifyCertificatePin(connection);
			int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			BaseApplication.logInfo("Image length "+bytesAvailable);
			while (bytesRead > 0) {
				try {
					try {
						wr.write(buffer, 0, bufferSize);
					} catch(OutOfMemoryError e) {
						e.printStackTrace();
						return "outofmemoryerror";
					}
					bytesAvailable = fileInputStream.available();
					bufferSize = Math.min(bytesAvailable, maxBufferSize);
					bytesRead = fileInputStream.read(buffer, 0, bufferSize);
				} catch (Exception e) {
					BaseApplication.logInfo(e);
					return "error";
				}
			}

			wr.writeBytes("\r\n");
			wr.writeBytes("--" + boundary + "--" + "\r\n");
			// Reading the response code finishes sending the request and waits for the server's
			// reply.
			int serverResponseCode = connection.getResponseCode();
			String serverResponseMessage = connection.getResponseMessage();
			BaseApplication.logInfo("Server Response Code " + serverResponseCode);
			BaseApplication.logInfo("Server Response Message" + serverResponseMessage);

			fileInputStream.close();
			wr.flush();
			wr.close();

			if (serverResponseCode == 200) {
				uploadFileStatus = "true";
			}
		}
		catch (Exception ex)
		{
			BaseApplication.logInfo("Send file Exception" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}


		return uploadFileStatus;
	}
}
