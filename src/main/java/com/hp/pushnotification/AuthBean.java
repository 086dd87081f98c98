package com.hp.pushnotification;

/**
 * Class that encapsulate basic authentication data for communicating with the PushNotification service.
 * 
 *
 */
public class AuthBean {
	
	private String transactionId;
	private String userKey;
	private String validityToken;
	private String sessionSequence;

	public AuthBean() {	}
	
	/**
	 * 
	 * Constructor for a bean object containing all needed info to connect and retrieve server responses from the PushNotification service.
	 * 
	 * @param transactionId
	 * 				The id of the transaction.
	 * @param userKey
	 * 				An unique key for the user, the session id is appended to it.
	 * @param validityToken
	 * 				The generated authToken which attest the validity of the request.
	 * @param sessionSequence
	 * 				The session sequence sent with the request.
	 * 
	 */
	public AuthBean(String transactionId, String userKey, String validityToken, String sessionSequence) {
		super();
		this.transactionId = transactionId;
		this.userKey = userKey+"|"+PushManager.getInstance().getSessionId();		
		this.validityToken = validityToken;
		this.sessionSequence = sessionSequence;
	}
	
	/**
	 * 
	 * @return
	 * 				Return the transactionId.
	 */
	public String getTransactionId() {
		return transactionId;
	}
	/**
	 * 
	 * @param transactionId
	 * 				Set the current transactionId.
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
	/**
	 * 
	 * @return
	 * 				Return an unique key for the user.
	 */
	public String getUserKey() {
		return userKey;
	}
	/**
	 * 
	 * @param userKey
	 * 				Set an unique key for the user, the session id is appended to it.
	 */
	public void setUserKey(String userKey) {
		this.userKey = userKey+"|"+PushManager.getInstance().getSessionId();
	}
	/**
	 * 
	 * @return
	 * 				Return the generated authToken which attest the validity of the request.
	 */
	public String getValidityToken() {
		return validityToken;
	}
	/**
	 * 
	 * @param validityToken
	 * 				Set The generated authToken which attest the validity of the request.
	 */ 
	public void setValidityToken(String validityToken) {
		this.validityToken = validityToken;
	}
	
	/**
	 * 
	 * @return
	 * 				Return the sessionSequence.
	 */
	public String getSessionSequence() {
		return sessionSequence;
	}

	/**
	 * 
	 * @param sessionSequence
	 * 				Update the sessionSequence.
	 */
	public void setSessionSequence(String sessionSequence) {
		this.sessionSequence = sessionSequence;
	}		
	
}
