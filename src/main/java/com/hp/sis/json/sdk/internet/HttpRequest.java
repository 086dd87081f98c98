/*
 * Sends one HTTP or HTTPS request described by a Request object and hands the outcome to a
 * DataListener. execute adds fixed connection and no-cache headers, opens the connection and
 * writes a POST body when there is data. It then reads the error stream and/or the normal stream
 * into a Response, along with the status code and message. Results go through onPostExecute, which
 * calls onReceiveData, onReceiveError or onReceiveOther; a listener must be set first, since
 * onPostExecute calls it without a null check. The exception and retryCount fields carry state
 * from a failing call into the report and across timeout retries.
 */
package com.hp.sis.json.sdk.internet;

import com.hp.sis.json.sdk.connection.Request;
import com.hp.sis.json.sdk.connection.Response;
import com.hp.sis.json.sdk.exception.SISException;
import com.hp.sis.json.sdk.listener.DataListener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * HttpRequest Class
 * 
 * Class Info:
 * This class processes the HTTP/REST webservice request.
 * 
 * 
 */
public class HttpRequest {

	private static final Logger Log = LoggerFactory.getLogger(HttpRequest.class);
	
	// define the class variables
	private DataListener listener;
	/**
	 * When true, a finished call is reported as a JSONObject holding the Response and a
	 * success/error flag; when false only the bare string "success" or "error" is reported.
	 */
	private boolean giveBody = true;
	/**
	 * Text of the last failure, filled in by the catch blocks of execute and passed to
	 * onReceiveError when the result is "neterror".
	 */
	private String exception = null;
	/**
	 * Counts timeout retries over the life of this object; nothing here resets it, so retry gives
	 * at most three extra attempts per instance in total.
	 */
	private int retryCount = 0;
	/**
	 * Enables re-running execute after a socket timeout; off by default.
	 */
	boolean retry = false;
	
	public HttpRequest(boolean giveHttpBody){
		
		this.giveBody = giveHttpBody;
		
	}
	
	public DataListener getListener() {
		return listener;
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	/**
	 * Defaults to reporting the full body.
	 */
	public HttpRequest(){
		
		this(true);
		
	}
	
	public void setRetry(boolean retry){
		
		this.retry = retry;
		
	}
	
	/**
	 * Runs synchronously on the calling thread and returns nothing; the caught exception types are
	 * turned into listener reports rather than thrown.
	 */
	public void execute(final Request request){
		
		// define the variables
		InputStream in = null;
		InputStream err = null;
		URL url = null;
		URLConnection rc = null;
		// Outcome to report after cleanup: stays null when the body was already reported or a
		// retry took over, otherwise "success", "error" or "neterror".
		Object hold = null;
		
		try {
			
			// begin a RAW HTTP Connection
			request.setHeader("Connection", "close");
			request.setHeader("Proxy-Connection", "close");			
			request.setHeader("Accept", "*/*");
			request.setHeader("CacheControl", "private");
			request.setHeader("Cache-Control", "no-cache, no-store, must-revalidate, pre-check=0, post-check=0, max-age=0, max-stale=0, private");
			request.setHeader("ExpiresAbsolute", "0");
			request.setHeader("Pragma", "no-cache");
			request.setHeader("Expires", "0");
			request.setHeader("User-Agent", "Mozilla/5.0 ( compatible )");
			// The fixed headers are stored on the request first so the loop below copies them onto
			// the connection together with the caller's own headers.
			url = new URL(request.getUrl());
			Log.info("URL: "+request.getUrl());
			rc = url.openConnection();
			
			// set the headers
			if(request.getHeaders() != null){
				Iterator<String> headers = request.getHeaders().keySet().iterator();
				while (headers.hasNext()) {
					String key = headers.next();
					rc.setRequestProperty(key, request.getHeaders().get(key));
				}
			}

			// set the request method
			if(rc instanceof HttpsURLConnection){
				((HttpsURLConnection)rc).setRequestMethod(request.getMethod());
			} else {
				((HttpURLConnection)rc).setRequestMethod(request.getMethod());
			}
			
			// connect
			rc.setConnectTimeout(40000);
			// Connect and read each time out after 40000 ms; a read timeout surfaces as
			// SocketTimeoutException and may trigger a retry.
			rc.setReadTimeout(40000); // 40 seconds
			rc.setUseCaches(false);
			// Output is enabled only for a POST with data; other methods or a null body send no
			// request body.
			if(request.getMethod().equals("POST") && request.getData() != null){
				rc.setDoInput(true);
				rc.setDoOutput(true);
			}
			rc.connect();
			
			// A write failure is held here so the stream is closed in the finally block before the
			// exception is rethrown to the outer handlers.
			IOException e1 = null;
			
			// get the output stream
			DataOutputStream out = null;
			try {
				if(request.getMethod().equals("POST") && request.getData() != null){
					out = new DataOutputStream(rc.getOutputStream());
					// JSON data is written as its bytes in the platform default charset; any other
					// data is URL-encoded as a whole in UTF-8, so "a=b c" goes out as "a%3Db+c".
					out.write( request.isJson() ? request.getData().getBytes() : URLEncoder.encode(request.getData(), "UTF-8").getBytes());
					out.flush();
					out.close();
				}
			} catch (IOException ex){
				e1 = ex;
			} finally {	
				
				if(out != null){				
					try {
						out.close();
						out.flush();		
					} catch (IOException ignored) {			
						Log.debug("SIS SDK - closing output stream in REST URL connection");
					}
				}
				
			}
			
			// handle any exceptions
			if(e1 != null){
				throw e1;
			}
					
			// get the output
			int responseCode = 0;
			String message = null;
			if(rc instanceof HttpsURLConnection){

				responseCode = ((HttpsURLConnection)rc).getResponseCode();
				message = ((HttpsURLConnection)rc).getResponseMessage();
				
			} else {
				
				responseCode = ((HttpURLConnection)rc).getResponseCode();
				message = ((HttpURLConnection)rc).getResponseMessage();
				
			}
			
			// Any status outside 200 to 299 counts as an error. Both streams are tried;
			// HttpURLConnection's getInputStream usually throws for status 400 and above, which is
			// caught and logged, leaving in null so only the error body is read.
			if(responseCode < 200 || responseCode >= 300){				
				if(rc instanceof HttpsURLConnection){
					try{
						err = ((HttpsURLConnection)rc).getErrorStream();
					} catch (Exception ex){
						err = null;
						Log.debug("SIS SDK - Unable to get InputErrorstream - Ignoring");
					}
					try{					
						in = rc.getInputStream();
					} catch (Exception ex){					
						Log.debug("SIS SDK - Unable to get Inputstream - Ignoring");
					}
				} else {
					try{
						err = ((HttpURLConnection)rc).getErrorStream();
					} catch (Exception ex){
						err = null;
						Log.debug("SIS SDK - Unable to get InputErrorstream - Ignoring");
					}
					try{
						in = rc.getInputStream();
					} catch (Exception ex){					
						Log.debug("SIS SDK - Unable to get Inputstream - Ignoring");
					}
				}		
				
			} else {
				
				try{
					in = rc.getInputStream();
				} catch (Exception ex){
					Log.debug("SIS SDK - Unable to get Inputstream - Ignoring");
				}
			}		
	        
	        // create the response object
			Response dataResponse = new Response();
			dataResponse.setHttpStatus(responseCode);
			dataResponse.setHttpStatusMessage(message);
			
			// save and log the response
			String result = "";
			StringBuilder logBuff = new StringBuilder();
			// Each stream is drained in 1024-byte chunks into memory and decoded as UTF-8; error
			// text becomes the error body and normal text the success body, so a response may
			// carry either, both or neither.
			if(err != null){
				ByteArrayOutputStream buff = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int bytesRead = 0;
				while (true){
					bytesRead = err.read(buffer);
					if(bytesRead == -1) { break; }		
					buff.write(buffer, 0, bytesRead);
	            }
				err.close();
				buff.close();
				result = new String(buff.toByteArray(),"UTF-8");	
				logBuff.append(result);
				dataResponse.setErrorBody(result);
			}
			if(in != null){
				ByteArrayOutputStream buff2 = new ByteArrayOutputStream();
				byte[] buffer2 = new byte[1024];
				int bytesRead2 = 0;
				while (true){
					bytesRead2 = in.read(buffer2);
					if(bytesRead2 == -1) { break; }		
					buff2.write(buffer2, 0, bytesRead2);
	            }
				in.close();
				buff2.close();
				result = new String(buff2.toByteArray(),"UTF-8");			
				logBuff.append("\r\n"+result);
				dataResponse.setSuccessBody(result);
			}					
			logBuff.append("\r\nCODE: "+responseCode);
			logBuff.append("\r\nMESSAGE: "+message);
			
			// With giveBody the report is sent right here and hold stays null, so the check after
			// the finally block does not report a second time.
			if(giveBody){
				
				JSONObject obj = new JSONObject();
				obj.put("data", dataResponse);
				// Uses the same 2xx rule as above: 201 gives "success", 404 gives "error".
				obj.put("hold", responseCode >= 200 && responseCode < 300 ? "success" : "error");		
				
			    onPostExecute(obj);
				
			} else {
				
				// without a body only the plain status is reported
				hold = responseCode >= 200 && responseCode < 300 ? "success" : "error";
				
			}
		    
		} catch (JSONException ex){
			
			ex.printStackTrace();
			Log.debug("SIS SDK - Error in REST JSON preperation");
			exception = ex.getMessage();
			hold = "neterror";
			
		}  catch (SocketTimeoutException ex){
			
			ex.printStackTrace();
			Log.debug("SIS SDK - Timeout in REST URL Connectivity");
			// With retry on, the whole request is re-run recursively and this call reports nothing
			// itself because hold stays null; once three retries are used, or with retry off, the
			// timeout is reported as a network error.
			if(retry && retryCount < 3){				
				retryCount++;
				Log.debug("SIS SDK - REST URL Connectivity Retry ("+retryCount+")");
				execute(request);
			} else {
				exception = ex.getMessage();
				hold = "neterror";
			}
			
		}  catch (FileNotFoundException ex){
			
			ex.printStackTrace();
			Log.debug("SIS SDK - Requested HTTP URL does not exists");
			// Missing URLs and failed TLS handshakes are reported as SISException text with their
			// own codes, while other failures pass only the exception message.
			exception = new SISException(ex, "SISREST001").toString();
			hold = "neterror";
			
		}  catch (SSLHandshakeException ex){
			
			ex.printStackTrace();
			Log.debug("SIS SDK - HTTPS Hanshake failed while calling REST URL");
			exception = new SISException(ex, "SISREST002").toString();
			hold = "neterror";
			
		} catch (IOException ex){
			
			ex.printStackTrace();
			Log.debug("SIS SDK - Error processing REST URL Connectivity IO Streams");
			exception = ex.getMessage();
			hold = "neterror";
			
		} finally {

			// close the buffers and connections
			if(err != null){
				try {
					err.close();
				} catch (IOException ignored) {
					Log.debug("SIS SDK - closing input stream after REST url call");
				}			
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException ignored) {
					Log.debug("SIS SDK - closing input stream after REST url call");
				}			
			}
			
			// The connection is dropped on every path once it was opened, matching the
			// "Connection: close" header sent with the request.
			if (rc != null)
				if (rc instanceof HttpsURLConnection) {
					((HttpsURLConnection)rc).disconnect();
				} else {
					((HttpURLConnection) rc).disconnect();
				}
			
		}
		
		// report a network error or the plain status to the listener
		if(hold != null){
			
		    // Reached after cleanup, so network errors and bare status strings are reported only
		    // once the streams and connection are closed.
		    onPostExecute(hold);
			
		}
		
	 }
	
	/**
	 * Dispatches by shape: a JSONObject carries its flag under "hold", the string "neterror" means
	 * a failure recorded in the exception field, and anything else, such as the bare "success" or
	 * "error" strings, goes to onReceiveOther.
	 */
	protected void onPostExecute(Object result){
		
		if(result instanceof JSONObject){
			
			JSONObject obj = (JSONObject)result;
			
			try {
				
				if(obj.has("data"))
					Log.debug("SIS SDK - Incoming data from REST call: "+obj.get("data"));
				
				// getString throws JSONException when "hold" is missing, which becomes a plain
				// "error" report below; a flag other than success or error calls no listener
				// method.
				if(obj.getString("hold").equals("success")){
					
					listener.onReceiveData(obj);
					
				} else if(obj.getString("hold").equals("error")){
					
					// An absent or JSON-null "data" becomes an empty string, so the fallback
					// message is then just "error" followed by a line break.
					Object dat = obj.has("data") && !obj.isNull("data") ? obj.get("data") : "";
					
					// A Response stored by execute is passed on as is, so the listener gets the
					// status and error body.
					if(dat instanceof Response){
						
						listener.onReceiveError(dat, 0);
						
					} else {
						
						listener.onReceiveError(obj.get("hold").toString()+"\r\n"+(obj.has("data") && !obj.isNull("data") ? obj.get("data") : ""), 0);
						
					}
					
				}
				
			} catch (JSONException e) {
				
				listener.onReceiveError("error", 0);
				
			}
			
		} else if(result instanceof String && result != null && result.toString().equals("neterror")){
			
			// The second argument is null here, unlike the 0 passed for HTTP errors, which
			// separates network failures from server error replies.
			listener.onReceiveError(exception, null);
			
		} else {
			
			listener.onReceiveOther(result);
			
		}
		
	}

}
