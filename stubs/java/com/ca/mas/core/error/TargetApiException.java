// Stand-in for the CA MAS SDK error of a called API (not on Maven Central): carries the HTTP status.
package com.ca.mas.core.error;

public class TargetApiException extends Exception {
    private final Response response;

    public TargetApiException(int status) { response = new Response(status); }

    /** The response that failed. */
    public Response a() { return response; }

    public static class Response {
        private final int status;

        Response(int status) { this.status = status; }

        /** HTTP status code. */
        public int a() { return status; }
    }
}
