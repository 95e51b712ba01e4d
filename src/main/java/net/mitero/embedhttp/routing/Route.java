/*
 * Pairs a compiled path regex with the handler to run when it matches. The pattern is compiled
 * once, when the route is built, not on each request.
 */
package net.mitero.embedhttp.routing;

import java.util.regex.Pattern;

import net.mitero.embedhttp.api.HttpRequestHandler;

public class Route {

    private final Pattern pathRegexPattern;
    private final HttpRequestHandler handler;

    public Route(final String route, final HttpRequestHandler handler) {
        // An invalid pattern throws PatternSyntaxException here.
        this.pathRegexPattern = Pattern.compile(route);
        this.handler = handler;
    }

    public Pattern getPathRegexPattern() {
        return pathRegexPattern;
    }

    public HttpRequestHandler getHandler() {
        return handler;
    }
}
