/*
 * Snapshots a connection's header map, status code and status message when it is built and serves
 * them through the HttpResponse interface. It also keeps the connection itself, so callers such as
 * CommonHttpResponse.close() can disconnect it.
 */
package org.fenberex.dialmyapp.netconnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class DefaultHttpResponse implements HttpResponse {

	public HttpURLConnection con;
	public Map<String, List<String>> headers = null;
	public int statusCode = 0;
    public String message = "";
    
	public DefaultHttpResponse(HttpURLConnection connection){
		this.con = connection;
		headers = con.getHeaderFields();
		try {
			statusCode = con.getResponseCode();
			message = con.getResponseMessage();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public HttpURLConnection getConnection() {
		return con;
	}

	@Override
	public String getHeader(String name) {
		// Only the first value is returned when a header repeats.
		List<String> header = headers.get(name);
		if(header != null && header.size() > 0){
			return header.get(0);
		}else{
			return null;
		}
	}

	@Override
	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}
}
