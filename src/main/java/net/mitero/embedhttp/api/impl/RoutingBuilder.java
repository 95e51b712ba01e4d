/*
 * Collects routes per HTTP method as the fluent Router calls are made. Each call wraps its pattern
 * and handler in a Route and returns the builder for chaining. Lists keep registration order and
 * accept duplicates, and getRoutesForMethod exposes them for matching.
 */
package net.mitero.embedhttp.api.impl;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.mitero.embedhttp.Router;
import net.mitero.embedhttp.api.HttpMethod;
import net.mitero.embedhttp.api.HttpRequestHandler;
import net.mitero.embedhttp.routing.Route;

public abstract class RoutingBuilder implements Router {

    private final EnumMap<HttpMethod, List<Route>> routes = new EnumMap<>(HttpMethod.class);

    public List<Route> getRoutesForMethod(final HttpMethod method) {
        // A method with no routes, such as PATCH in the tests, yields an empty unmodifiable list
        // rather than null.
        return routes.getOrDefault(method, List.of());
    }

    private Router addRoute(final HttpMethod method, final String route, final HttpRequestHandler handler) {
        // Route compiles the pattern here, so a bad regex fails at registration with
        // PatternSyntaxException, not on the first request.
        routes.computeIfAbsent(method, key -> new ArrayList<>()).add(new Route(route, handler));
        return this;
    }

    @Override
    public Router get(final String route, final HttpRequestHandler handler) {
        return addRoute(HttpMethod.GET, route, handler);
    }

    @Override
    public Router post(final String route, final HttpRequestHandler handler) {
        return addRoute(HttpMethod.POST, route, handler);
    }

    @Override
    public Router put(final String route, final HttpRequestHandler handler) {
        return addRoute(HttpMethod.PUT, route, handler);
    }

    @Override
    public Router delete(final String route, final HttpRequestHandler handler) {
        return addRoute(HttpMethod.DELETE, route, handler);
    }

    @Override
    public Router head(final String route, final HttpRequestHandler handler) {
        return addRoute(HttpMethod.HEAD, route, handler);
    }

    @Override
    public Router options(final String route, final HttpRequestHandler handler) {
        return addRoute(HttpMethod.OPTIONS, route, handler);
    }

    @Override
    public Router patch(final String route, final HttpRequestHandler handler) {
        return addRoute(HttpMethod.PATCH, route, handler);
    }
}
