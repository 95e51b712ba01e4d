/*
 * Holds the header names the response code writes. HttpResponseImpl.write adds Content-Length and
 * Connection itself, and setBody adds Content-Type, each using getName() as the map key.
 */
package net.mitero.embedhttp.api;

/**
 * Enumeration of the HTTP header names that the library writes.
 * Other headers are set through HttpResponse.setHeader(String, String).
 */
public enum HttpHeader {
    CONTENT_TYPE("Content-Type"),
    CONTENT_LENGTH("Content-Length"),
    CONNECTION("Connection");

    private final String name;

    HttpHeader(final String name) {
        this.name = name;
    }

    /**
     * @return Header name as written on the wire
     */
    public String getName() {
        return name;
    }
}
