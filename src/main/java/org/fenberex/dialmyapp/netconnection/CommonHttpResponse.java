/*
 * Holds one HTTP reply with its body read eagerly. The constructor takes the status from the
 * wrapped HttpResponse, reads the whole stream into responseArray and responseText, then closes
 * the stream and disconnects. After construction, the body stays readable from memory while the
 * connection is already released.
 */
package org.fenberex.dialmyapp.netconnection;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.fenberex.dialmyapp.app.BaseApplication;

public class CommonHttpResponse {

	public int responseCode;
	public String responseText=null;
    public InputStream responseStream;
    public final HttpResponse httpResponse;
    public byte[] responseArray;
    
    public CommonHttpResponse(
            InputStream inputstream,
           long length,
            HttpResponse httpresponse)
    {
        responseStream = inputstream;
        httpResponse = httpresponse;
        
        this.setStatusCode(httpResponse.getStatusCode());
        
        
        // A null stream, as after an error status, leaves the body fields null.
        if(responseStream != null){
        	try {
				responseArray  = readAllBytes(responseStream);
				// The body is decoded with the platform default charset, not one taken from the
				// response headers.
				responseText = new String(responseArray);
				close();
			} catch (IOException e) {
				Log.e("DMA", "CommonHttpResponse exception", e);
				e.printStackTrace();
				close();
			}
        }
    }

    public static int copyStream(InputStream inStream, OutputStream outStream) throws IOException {
        long rv = copyStreamLong(inStream, outStream);
        // Returns -1 when the count no longer fits in an int, e.g. for more than 2147483647 bytes
        // copied.
        if (rv > Integer.MAX_VALUE) {
            return -1;
        } else {
            return (int)rv;
        }
    }

    public static long copyStreamLong(InputStream inStream, OutputStream outStream) throws IOException {
        byte[] buffer = new byte[512];
        return copyStreamBuffered(inStream, outStream, buffer);
    }

    public static long copyStreamBuffered(InputStream inStream,
    		OutputStream outStream, byte[] buffer)
            throws IOException {
        long count = 0;
        int readCount;
        try {
        	while (-1 != (readCount = inStream.read(buffer))) {
        		outStream.write(buffer, 0, readCount);
        		count += readCount;
        	}
        } catch (EOFException e) {
        	BaseApplication.logInfo("EOFException got");
		}
        return count;
    }

    public static byte[] readAllBytes(InputStream is)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copyStream(is, baos);
        byte[] buffer = baos.toByteArray();

        return buffer;
    }

    /**
     * Stream and connection failures are only printed, so close() itself never throws.
     */
    public void close() {

		if(this.responseStream!=null){
			try {
				responseStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        try{
            this.httpResponse.getConnection().disconnect();
        }catch(Throwable e){
        	e.printStackTrace();
        }
     }

    public byte[] getBodyBytes() {
		return responseArray;
	}

	public String getText() {
		return responseText;
	}

    public boolean isSuccess() {
        // Only 200 and 202 count as success; other 2xx codes such as 204 do not.
        return responseCode == 200 || responseCode == 202;
    }

	public int getStatusCode() {
		return responseCode;
	}
	
	public boolean isServiceUnavailable() {
        return responseCode == 503;
    }

	public void setStatusCode(int responseCode) {
		this.responseCode = responseCode;
	}

	@Override
	public String toString() {
		return  "CommonHttpResponse object. responseCode=" + responseCode +
				" responseText=" + responseText +
				" responseStream=" + responseStream +
				" HttpResponse=" + httpResponse +
				" responseArray=" + responseArray;
	}
}
