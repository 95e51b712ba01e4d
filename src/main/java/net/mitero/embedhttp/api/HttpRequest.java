package net.mitero.embedhttp.api;

/**
 * Public interface for HTTP requests.
 * Gives a handler the request and the path parameters of the route that matched it.
 */
public interface HttpRequest {

    /**
     * @return HTTP method of the request
     */
    HttpMethod getMethod();

    /**
     * @return Request path, without the query string
     */
    String getPath();

    /**
     * Gets a path parameter, the value of a named group in the route pattern.
     *
     * @param name Group name
     * @return Parameter value, or null if the route has no such group
     */
    String getPathParameter(final String name);

    /**
     * Gets a request header, case-insensitive.
     *
     * @param name Header name
     * @return Header value, or null if not sent
     */
    String getHeader(final String name);

    /**
     * @return Request body decoded as UTF-8, empty if none
     */
    String getBody();
}
