/*
 * Pairs status codes with reason phrases. HttpResponseImpl copies both into its status line, so OK
 * becomes "HTTP/1.1 200 OK".
 */
package net.mitero.embedhttp.api;

/**
 * Enumeration of HTTP status codes with their reason phrases.
 * Other codes are given through HttpResponse.withStatus(int, String).
 */
public enum HttpStatusCode {
    OK(200, "OK"),
    NO_CONTENT(204, "No Content"),
    BAD_REQUEST(400, "Bad Request"),
    NOT_FOUND(404, "Not Found"),
    INTERNAL_SERVER_ERROR(500, "Internal Server Error");

    /**
     * The code and message go into the first response line unchanged, separated by one space.
     */
    private final int code;
    private final String message;

    HttpStatusCode(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * @return Numeric status code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return Reason phrase
     */
    public String getMessage() {
        return message;
    }
}
