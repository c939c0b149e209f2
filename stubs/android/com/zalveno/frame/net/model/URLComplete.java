// Stand-in for the app maker's framework library (not served): com.zalveno.frame.net.model.URLComplete,
// the result of a NetWorkImpl request.
package com.zalveno.frame.net.model;

public class URLComplete {
    private final int code;
    private final String message;

    public URLComplete(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** HTTP status, -1 when the connection failed. */
    public int getCode() {
        return code;
    }

    /** The response body (or the failure's text). */
    public String getMessage() {
        return message;
    }
}
