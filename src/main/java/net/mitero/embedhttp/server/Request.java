/*
 * Parses one HTTP request from a stream, all inside the constructor. It reads the request line,
 * then headers up to the blank line, then exactly Content-Length body bytes. Malformed input
 * surfaces as an exception from the constructor, and the getters only return stored fields.
 */
package net.mitero.embedhttp.server;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

import net.mitero.embedhttp.api.HttpHeader;
import net.mitero.embedhttp.api.HttpMethod;

public class Request {

    private final HttpMethod method;
    private final String path;
    /**
     * Case-insensitive keys make X-Name and x-name the same header. A repeated header keeps its
     * last value.
     */
    private final TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final String body;

    public Request(final InputStream in) throws IOException {
        final String[] requestLine = readLine(in).split(" ");
        // The request line needs exactly three space-separated parts; "garbage" gives one and is
        // rejected.
        if (requestLine.length != 3) throw new IOException("Malformed request line");
        method = HttpMethod.fromString(requestLine[0]);
        // The query string is dropped, so "/users/42?full=1" becomes "/users/42".
        path = requestLine[1].split("\\?", 2)[0];

        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            final int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        final String length = getHeader(HttpHeader.CONTENT_LENGTH.getName());
        // With no Content-Length the body is empty; a value that is not a number throws
        // NumberFormatException.
        body = new String(in.readNBytes(length == null ? 0 : Integer.parseInt(length)), StandardCharsets.UTF_8);
    }

    private static String readLine(final InputStream in) throws IOException {
        final ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Reads up to LF and drops every CR, so lines ending in a bare LF also parse. End of
        // stream before LF throws EOFException.
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) throw new EOFException();
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public String getHeader(final String name) {
        return headers.get(name);
    }

    public String getBody() {
        return body;
    }
}
