package net.mitero.embedhttp.api;

/**
 * Enumeration of HTTP methods supported by the router.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    PATCH,
    OPTIONS,
    HEAD;

    /**
     * Converts a string to an HTTP method, case-insensitive.
     *
     * @param method String representation of the HTTP method (e.g., "GET", "POST")
     * @return Matching HttpMethod enum value, or null if not found
     */
    public static HttpMethod fromString(final String method) {
        // A null argument throws NullPointerException. Names are uppercased first, so "get" and
        // "GET" both give GET.
        final String upperCaseMethod = method.toUpperCase();
        for (final HttpMethod httpMethod : values()) {
            if (httpMethod.name().equals(upperCaseMethod)) {
                return httpMethod;
            }
        }
        // Unknown names give null rather than an exception.
        return null;
    }
}
