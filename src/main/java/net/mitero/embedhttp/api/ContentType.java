/*
 * Maps the media types the library names to their header text. HttpResponseImpl.setBody writes
 * getValue() into the Content-Type header.
 */
package net.mitero.embedhttp.api;

/**
 * Enumeration of common media types for response bodies.
 * Other types are set through HttpResponse.setBody(String, String).
 */
public enum ContentType {
    TEXT_PLAIN("text/plain"),
    APPLICATION_JSON("application/json");

    private final String value;

    ContentType(final String value) {
        this.value = value;
    }

    /**
     * @return Media type as written in the Content-Type header
     */
    public String getValue() {
        return value;
    }
}
