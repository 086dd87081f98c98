package com.hp.pushnotification;

import java.io.Serializable;

/**
 * Class used to store differentiating flags and the server response. This class is processed by callbacks.
 * 
 * 
 *
 */
public class RequestBean implements Serializable {
		
	private String response;
	private String requestType;
	
	/**
	 * @return
	 * 				Return the server response.
	 */
	public String getResponse() {
		
		return response;
	}
	
	/**
	 * Constructor for a bean object containing a server response.
	 * 
	 * @param response
	 * 				The server response.
	 * @param requestType
	 * 				The differentiating flag for processing the response by callbacks.
	 */
	public RequestBean(String response, String requestType) {
		super();
		this.response = response;
		this.requestType = requestType;
	}
	
	/**
	 * 
	 * 
	 * @return
	 * 				Differentiating flag for processing the response by callbacks.
	 */
	public String getRequestType() {
		return requestType;
	}
	
	/**
	 * 
	 * @param requestType
	 * 				Update the request type for the current request.
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	
	public void setResponse(String response) {
		this.response = response;
	}
		
	
}
