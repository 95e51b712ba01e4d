/*
 * Matches an incoming request to a registered route by method, then by path regex, and returns the
 * request wrapped with its named path parameters, or null when nothing matches.
 */
package net.mitero.embedhttp.api.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import net.mitero.embedhttp.routing.Route;
import net.mitero.embedhttp.server.Request;

public class RouterImpl extends RoutingBuilder {

    public HttpRequestImpl routeRequest(final Request request) {
        final List<Route> validRoutes = getRoutesForMethod(request.getMethod());
        if (validRoutes.isEmpty()) return null;

        // Routes are tried in list order and the first whole-path match wins, so an earlier,
        // broader pattern shadows later ones.
        for (final Route route : validRoutes) {
            final Matcher matcher = route.getPathRegexPattern().matcher(request.getPath());

            if (!matcher.matches()) continue;

            return new HttpRequestImpl(request, route, extractPathParameters(matcher));
        }

        return null;
    }


    private static HashMap<String, String> extractPathParameters(final Matcher matcher) {
        final HashMap<String, String> pathParameters = HashMap.newHashMap(matcher.groupCount());
        for (final Map.Entry<String, Integer> matchedGroup : matcher.namedGroups().entrySet()) {
            // A named group that took no part in the match is stored with a null value.
            pathParameters.put(matchedGroup.getKey(), matcher.group(matchedGroup.getValue()));
        }
        return pathParameters;
    }
}
