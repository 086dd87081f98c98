/*
 * Holds one HTTP result: status, status message, exception text, success body and error body.
 * toString() joins them with "_:_" in that order, and the String constructor parses that form
 * back.
 */
package com.hp.sis.json.sdk.connection;

public class Response {
	
	private int  httpStatus;
	
	private String httpStatusMessage;
	
	private String errorBody;
	
	private String successBody;
	
	private String exception;
	
	
	public Response() {
		super();
		this.httpStatus = 0;
		this.httpStatusMessage = null;
		this.errorBody = null;
		this.successBody = null;
		this.exception = null;
	}
	
	public Response(String input){
		super();
		this.httpStatus = 0;
		this.httpStatusMessage = null;
		this.errorBody = null;
		this.successBody = null;
		this.exception = null;
		if(input!=null){
			// fields are joined with "_:_" in the same order as toString()
			String[] split = input.split("_:_");
			if(split.length>=1){
				try{
					// A non-numeric first part is ignored and leaves httpStatus at 0.
					this.httpStatus = Integer.valueOf(split[0]);
				}catch(Exception e){
				}
				if(split.length>=2){
					this.httpStatusMessage = split[1];
					if(split.length>=3){
						this.exception = split[2];
						if(split.length>=4){
							this.successBody = split[3];
							if(split.length>=5){
								this.errorBody = split[4];
							}
						}
					}
				}
			}
		}
	}
	

	public int getHttpStatus() {
		return httpStatus;
	}
	public void setHttpStatus(int httpStatus) {
		this.httpStatus = httpStatus;
	}
	public String getHttpStatusMessage() {
		return httpStatusMessage;
	}
	public void setHttpStatusMessage(String httpStatusMessage) {
		this.httpStatusMessage = httpStatusMessage;
	}
	public String getErrorBody() {
		return errorBody;
	}
	public void setErrorBody(String errorBody) {
		this.errorBody = errorBody;
	}
	public String getSuccessBody() {
		return successBody;
	}
	public void setSuccessBody(String successBody) {
		this.successBody = successBody;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Null fields are written as the text "null", and the parsing constructor reads them back
		// as that text rather than as null.
		builder.append(httpStatus).append("_:_").append(httpStatusMessage).append("_:_").append(exception).append("_:_").append(
				successBody).append("_:_").append(errorBody);
		return builder.toString();
	}

}
