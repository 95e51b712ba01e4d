package net.mitero.embedhttp;

import net.mitero.embedhttp.api.HttpRequestHandler;
import net.mitero.embedhttp.api.impl.RouterImpl;

/**
 * Public interface for HTTP routing configuration.
 * Provides a fluent API for registering route handlers for different HTTP methods.
 */
public interface Router {

    /**
     * Registers a GET route handler.
     *
     * @param route Route path pattern
     * @param handler Handler to process the request
     * @return This router for method chaining
     */
    Router get(final String route, final HttpRequestHandler handler);

    /**
     * Registers a POST route handler.
     *
     * @param route Route path pattern
     * @param handler Handler to process the request
     * @return This router for method chaining
     */
    Router post(final String route, final HttpRequestHandler handler);

    /**
     * Registers a PUT route handler.
     *
     * @param route Route path pattern
     * @param handler Handler to process the request
     * @return This router for method chaining
     */
    Router put(final String route, final HttpRequestHandler handler);

    /**
     * Registers a DELETE route handler.
     *
     * @param route Route path pattern
     * @param handler Handler to process the request
     * @return This router for method chaining
     */
    Router delete(final String route, final HttpRequestHandler handler);

    /**
     * Registers a HEAD route handler.
     *
     * @param route Route path pattern
     * @param handler Handler to process the request
     * @return This router for method chaining
     */
    Router head(final String route, final HttpRequestHandler handler);

    /**
     * Registers an OPTIONS route handler.
     *
     * @param route Route path pattern
     * @param handler Handler to process the request
     * @return This router for method chaining
     */
    Router options(final String route, final HttpRequestHandler handler);

    /**
     * Registers a PATCH route handler.
     *
     * @param route Route path pattern
     * @param handler Handler to process the request
     * @return This router for method chaining
     */
    Router patch(final String route, final HttpRequestHandler handler);

    /**
     * Factory method to create a new Router instance.
     *
     * @return New Router instance
     */
    static Router newRouter() {
        // Each call returns a fresh router with no routes, so routes registered on one router are
        // never seen by another. The concrete type is RouterImpl, whose routeRequest matches
        // incoming requests. It returns null when no route of the request's method matches the
        // path, so a caller must turn that null into its own response.
        return new RouterImpl();
    }
}
