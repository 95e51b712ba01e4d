package net.mitero.embedhttp.api;

/**
 * Functional interface for handling HTTP requests.
 * Implementations of this interface process HTTP requests and return responses.
 */
@FunctionalInterface
public interface HttpRequestHandler {
    /**
     * Handles an HTTP request and returns a response.
     *
     * @param request The HTTP request to handle
     * @return HTTP response to send back to the client
     */
    HttpResponse handle(final HttpRequest request);
}
