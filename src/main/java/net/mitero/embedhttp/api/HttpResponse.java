package net.mitero.embedhttp.api;

import net.mitero.embedhttp.api.impl.HttpResponseImpl;

/**
 * Public interface for HTTP responses.
 * Provides a fluent API for building HTTP responses with headers and body content.
 */
public interface HttpResponse {

    /**
     * Sets a response header.
     *
     * @param name Header name
     * @param value Header value
     * @return This response for method chaining
     */
    HttpResponse setHeader(final HttpHeader name, final String value);

    /**
     * Sets a response header (string version).
     *
     * @param name Header name
     * @param value Header value
     * @return This response for method chaining
     */
    HttpResponse setHeader(final String name, final String value);

    /**
     * Sets the response body with content type.
     *
     * @param contentType Content type of the body
     * @param body Body content
     * @return This response for method chaining
     */
    HttpResponse setBody(final ContentType contentType, final String body);

    /**
     * Sets the response body with content type (string version).
     *
     * @param contentType Content type of the body
     * @param body Body content
     * @return This response for method chaining
     */
    HttpResponse setBody(final String contentType, final String body);

    /**
     * Factory method to create a response with a specific status code.
     *
     * @param statusCode HTTP status code
     * @return New HTTP response instance
     */
    static HttpResponse withStatus(final HttpStatusCode statusCode) {
        // Every factory here returns a new response object, so handlers never share one response's
        // headers or body.
        return new HttpResponseImpl(statusCode);
    }

    /**
     * Factory method to create a response with a custom status code and message.
     *
     * @param code Numeric status code
     * @param message Status message
     * @return New HTTP response instance
     */
    static HttpResponse withStatus(final int code, final String message) {
        // For status codes with no HttpStatusCode constant. This method passes the code and
        // message on as given and does no range check of its own.
        return new HttpResponseImpl(code, message);
    }

    /**
     * Factory method to create a 200 OK response.
     *
     * @return New HTTP response with 200 OK status
     */
    static HttpResponse ok() {
        // These shortcuts all delegate to withStatus(HttpStatusCode), so a change to that factory
        // changes every one of them.
        return withStatus(HttpStatusCode.OK);
    }

    /**
     * Factory method to create a 404 Not Found response.
     *
     * @return New HTTP response with 404 Not Found status
     */
    static HttpResponse notFound() {
        return withStatus(HttpStatusCode.NOT_FOUND);
    }

    /**
     * Factory method to create a 400 Bad Request response.
     *
     * @return New HTTP response with 400 Bad Request status
     */
    static HttpResponse badRequest() {
        return withStatus(HttpStatusCode.BAD_REQUEST);
    }

    /**
     * Factory method to create a 500 Internal Server Error response.
     *
     * @return New HTTP response with 500 Internal Server Error status
     */
    static HttpResponse unexpectedError() {
        return withStatus(HttpStatusCode.INTERNAL_SERVER_ERROR);
    }


    /**
     * Factory method to create a 204 No Content response.
     *
     * @return New HTTP response with 204 No Content status
     */
    static HttpResponse noContent() {
        // HTTP does not allow a body on a 204 response, so handlers returning this should not call
        // setBody.
        return withStatus(HttpStatusCode.NO_CONTENT);
    }
}
