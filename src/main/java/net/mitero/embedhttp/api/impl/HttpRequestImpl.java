/*
 * Joins a parsed Request with the Route it matched and the path parameters taken from that match,
 * then hands itself to that route's handler. Method, path, header and body calls pass straight
 * through to Request, while path parameters come only from the map given at construction.
 */
package net.mitero.embedhttp.api.impl;

import java.util.HashMap;

import net.mitero.embedhttp.api.HttpMethod;
import net.mitero.embedhttp.api.HttpRequest;
import net.mitero.embedhttp.api.HttpResponse;
import net.mitero.embedhttp.routing.Route;
import net.mitero.embedhttp.server.Request;

public class HttpRequestImpl implements HttpRequest {

    private final Request request;
    private final Route route;
    private final HashMap<String, String> pathParameters;

    public HttpRequestImpl(final Request request, final Route route, final HashMap<String, String> pathParameters) {
        this.request = request;
        this.route = route;
        this.pathParameters = pathParameters;
    }

    /**
     * Runs the route's handler with this object as its request. A RuntimeException from the
     * handler reaches ServerInstance.respond, which answers it with 500.
     */
    public HttpResponse handle() {
        return route.getHandler().handle(this);
    }

    @Override
    public HttpMethod getMethod() {
        return request.getMethod();
    }

    @Override
    public String getPath() {
        return request.getPath();
    }

    @Override
    public String getPathParameter(final String name) {
        // HashMap.get gives null for a name the route pattern did not capture.
        return pathParameters.get(name);
    }

    @Override
    public String getHeader(final String name) {
        return request.getHeader(name);
    }

    @Override
    public String getBody() {
        return request.getBody();
    }
}
