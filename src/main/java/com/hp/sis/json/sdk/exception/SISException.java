package com.hp.sis.json.sdk.exception;

import com.hp.sis.json.sdk.util.Constants;
import com.hp.sis.json.sdk.util.Utilities;

/**
 * The exception contains the error message and, where known, the error code
 * for further diagnosis.
 * 
 */
public class SISException extends Throwable {

    private String errorCode;

    private static final String COLON = ":";

    private static final long serialVersionUID = -8210690283205551416L;

    private Object data;
    
    public SISException() {
        super();
    }

    public SISException(Exception ex, String errorCode) {
        // A known code gives the message "code:text", for example C mapped to T gives "C:T".
        // Otherwise the cause's message is used.
        super((Constants.ErrorCodes.errorCodes.containsKey(errorCode)) ?
                errorCode + COLON + Constants.ErrorCodes.errorCodes.getProperty(errorCode) : ex.getMessage());
        this.errorCode = errorCode;
    }

    public SISException(Throwable e, String errorCode) {
        super((Constants.ErrorCodes.errorCodes.containsKey(errorCode)) ?
                errorCode + COLON + Constants.ErrorCodes.errorCodes.getProperty(errorCode) : e.getMessage());
        this.errorCode = errorCode;
    }

    public SISException(String error) {
        super(error);
    }

    public SISException(String error, String errorCode, Object... args) {
        // Unknown codes fall back to the given error text.
        super((Constants.ErrorCodes.errorCodes.containsKey(errorCode)) ?
                errorCode + COLON + Utilities.populateArgs(Constants.ErrorCodes.errorCodes.getProperty(errorCode), args) : error);
        this.errorCode = errorCode;
    }

    /**
     * Constructor for SISException with data
     * 
     * @param error String Error message.
     * @param data Object can be either anything.
     */
    public SISException(String error, Object data) {
        super(error);
        // Only a String data value that is a known code becomes the error code. Any other data is
        // just stored.
        if(data!=null && data instanceof String){
            String key = (String) data;
            if(Constants.ErrorCodes.errorCodes.containsKey(key)){
                errorCode = key;
            }
        }
        this.data = data;
    }
    
    /**
     * Set the data in the error. 
     * 
     * @param data
     */
    public void setData(Object data){
        this.data = data;
    }
    
    /**
     * Get the data from the error. 
     * 
     * @return Return the data in the error
     */
    public Object getData(){
        return this.data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        try {
            // The code's text from the table takes priority over the constructor message, unless that
            // message already begins with the code. Without a known code, the constructor message is returned.
            final String msg = super.getMessage();
            if (msg != null && this.errorCode != null && msg.startsWith(this.errorCode + COLON)) {
                return msg;
            }
            // The null check runs before any lookup with the code.
            return (this.errorCode != null && Constants.ErrorCodes.errorCodes.containsKey(this.errorCode) && Constants.ErrorCodes.errorCodes.getProperty(this.errorCode) != null) ? this.errorCode + COLON
                    + Constants.ErrorCodes.errorCodes.getProperty(this.errorCode) : msg;
        } catch (Exception e) {
            return super.getMessage();
        }
    }

    @Override
    public String toString() {
        return getMessage();
    }

}
