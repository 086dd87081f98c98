/*
 * Read-only view of an HTTP reply: headers, status code and the underlying connection.
 */
package org.fenberex.dialmyapp.netconnection;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public interface HttpResponse {

	public String getHeader(String name);
	
    public int getStatusCode();
	
	public HttpURLConnection getConnection();
	
	public Map<String, List<String>> getHeaders();
}
