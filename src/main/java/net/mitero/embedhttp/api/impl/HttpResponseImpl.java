/*
 * Builds an HTTP/1.1 response from a status, headers and an optional body, then writes it to a
 * stream. The setters return this so handlers can chain them. write() must come last, because it
 * adds Content-Length and Connection to the same header map just before it sends the head.
 */
package net.mitero.embedhttp.api.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import net.mitero.embedhttp.api.ContentType;
import net.mitero.embedhttp.api.HttpHeader;
import net.mitero.embedhttp.api.HttpResponse;
import net.mitero.embedhttp.api.HttpStatusCode;

public class HttpResponseImpl implements HttpResponse {

    private final int code;
    private final String message;
    /**
     * Headers go on the wire in insertion order. Setting a name again replaces its value but keeps
     * its first position. Keys are case-sensitive, so Content-Type and content-type would both be
     * sent.
     */
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    /**
     * Null means no body and no Content-Length header.
     */
    private String body;

    public HttpResponseImpl(final HttpStatusCode statusCode) {
        this(statusCode.getCode(), statusCode.getMessage());
    }

    public HttpResponseImpl(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public HttpResponse setHeader(final HttpHeader name, final String value) {
        return setHeader(name.getName(), value);
    }

    @Override
    public HttpResponse setHeader(final String name, final String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    public HttpResponse setBody(final ContentType contentType, final String body) {
        return setBody(contentType.getValue(), body);
    }

    @Override
    public HttpResponse setBody(final String contentType, final String body) {
        this.body = body;
        // Content-Type is set together with the body, so a later setHeader with the same name
        // overrides it.
        return setHeader(HttpHeader.CONTENT_TYPE, contentType);
    }

    public void write(final OutputStream out, final boolean withBody) throws IOException {
        final byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not chars: the body "é" is one char but gives
        // Content-Length 2. The connection is always marked close because each socket serves one
        // request.
        if (body != null) setHeader(HttpHeader.CONTENT_LENGTH, String.valueOf(bytes.length));
        setHeader(HttpHeader.CONNECTION, "close");

        final StringBuilder head = new StringBuilder("HTTP/1.1 " + code + " " + message + "\r\n");
        headers.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        // For HEAD the head still carries the Content-Length of the body that is not sent.
        if (withBody) out.write(bytes);
        out.flush();
    }
}
