/*
 * IOException whose message is the error code of an ErrorResponse, keeping the whole response for
 * callers to inspect.
 */
package it.tim.mytim.network.http;

import it.tim.mytim.network.models.response.ErrorResponse;

import java.io.IOException;

public class NetworkException extends IOException {
    private ErrorResponse errorResponse;

    public NetworkException(ErrorResponse errorResponse) {
        super(errorResponse.getErrorCode());
        this.errorResponse = errorResponse;
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }
}
