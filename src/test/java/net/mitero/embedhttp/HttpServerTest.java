/*
 * Tests the server end to end over real sockets. Each test starts a fresh server on a
 * system-chosen port with the same routing table and stops it afterward. Requests go either
 * through java.net.http.HttpClient or as raw bytes on a socket. Raw bytes are used to send
 * malformed lines and to check the exact bytes of responses without a body.
 */
package net.mitero.embedhttp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;

import net.mitero.embedhttp.api.ContentType;
import net.mitero.embedhttp.api.HttpResponse;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HttpServerTest {

    /**
     * Port 0 lets the system pick a free port; getInstancePort reports it once the server has
     * started.
     */
    private final HttpServer server = HttpServer.newInstance(0);

    @BeforeEach
    void start() throws InterruptedException {
        // Registration order matters here: the \w+ user route comes before /users/me, and
        // firstMatchingRouteWins depends on that.
        assertTrue(server.start(Router.newRouter()
                .get("/users/(?<id>\\w+)", request -> HttpResponse.ok()
                        .setBody(ContentType.TEXT_PLAIN, "user " + request.getPathParameter("id")))
                .get("/users/me", request -> HttpResponse.noContent())
                .post("/echo", request -> HttpResponse.ok()
                        .setBody(ContentType.APPLICATION_JSON, request.getHeader("x-name") + request.getBody()))
                .put("/teapot", request -> HttpResponse.withStatus(418, "I'm a teapot")
                        .setHeader("X-Brew", "tea").setBody("text/csv", "a,b"))
                .get("/boom", request -> {
                    // A handler that throws should be answered with 500, not drop the connection.
                    throw new IllegalStateException("boom");
                })
                .head("/users", request -> HttpResponse.ok().setBody(ContentType.TEXT_PLAIN, "hidden"))
                .delete("/users/(?<id>\\d+)", request -> HttpResponse.noContent())));
    }

    @AfterEach
    void stop() throws InterruptedException {
        server.stop();
    }

    private java.net.http.HttpResponse<String> send(final String method, final String path, final String body)
            throws IOException, InterruptedException {
        // Every request carries X-Name with the value "ada:", which itself contains a colon; the
        // server splits each header line at its first colon only.
        final HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getInstancePort() + path))
                .header("X-Name", "ada:").method(method, BodyPublishers.ofString(body)).build();
        return HttpClient.newHttpClient().send(request, BodyHandlers.ofString());
    }

    private String sendRaw(final String request) throws IOException {
        try (Socket socket = new Socket("localhost", server.getInstancePort())) {
            socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
            // readAllBytes returns only when the server closes the socket, which it does after
            // every response.
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void getRouteGivesPathParameter() throws Exception {
        // The query is stripped before routing, so the captured id is 42.
        final var response = send("GET", "/users/42?full=1", "");
        assertEquals(200, response.statusCode());
        assertEquals("user 42", response.body());
    }

    @Test
    void postHandlerReadsHeaderAndBody() throws Exception {
        // "é" takes two UTF-8 bytes, so the body only arrives whole if Content-Length counts
        // bytes. The handler reads the header as x-name.
        final var response = send("POST", "/echo", "{\"x\":\"é\"}");
        assertEquals("ada:{\"x\":\"é\"}", response.body());
        assertEquals("application/json", response.headers().firstValue("Content-Type").orElseThrow());
    }

    @Test
    void firstMatchingRouteWins() throws Exception {
        // Both GET routes match /users/me, and the earlier \w+ route answers instead of the 204
        // one.
        assertEquals("user me", send("GET", "/users/me", "").body());
    }

    @Test
    void customStatusHeaderAndContentType() throws Exception {
        final var response = send("PUT", "/teapot", "");
        assertEquals(418, response.statusCode());
        assertEquals("tea", response.headers().firstValue("X-Brew").orElseThrow());
        assertEquals("text/csv", response.headers().firstValue("Content-Type").orElseThrow());
        assertEquals("a,b", response.body());
    }

    @Test
    void errorStatuses() throws Exception {
        assertEquals(404, send("GET", "/nowhere", "").statusCode());
        // PATCH has no routes at all, which still gives 404.
        assertEquals(404, send("PATCH", "/users/1", "").statusCode());
        // "garbage" is a single token on the request line, so parsing fails with 400.
        assertTrue(sendRaw("garbage\r\n\r\n").startsWith("HTTP/1.1 400 Bad Request\r\n"));
        // BREW is a well-formed request line but not a known method, so the answer is 400.
        assertEquals(400, send("BREW", "/users/1", "").statusCode());
        assertEquals(500, send("GET", "/boom", "").statusCode());
    }

    @Test
    void headAndNoContentHaveNoBody() throws Exception {
        // HEAD gets the status and headers but not the handler's "hidden" body, so the reply ends
        // at the blank line.
        final String head = sendRaw("HEAD /users HTTP/1.1\r\n\r\n");
        assertTrue(head.startsWith("HTTP/1.1 200 OK\r\n"));
        assertTrue(head.endsWith("\r\n\r\n"));
        final String noContent = sendRaw("DELETE /users/7 HTTP/1.1\r\n\r\n");
        assertTrue(noContent.startsWith("HTTP/1.1 204 No Content\r\n"));
        assertTrue(noContent.endsWith("\r\n\r\n"));
    }

    @Test
    void lifecycle() throws Exception {
        // A running server refuses a second start, and a second instance on the same port fails to
        // bind. After stop frees the port, the second instance can start.
        assertFalse(server.start(Router.newRouter()));
        final HttpServer other = HttpServer.newInstance(server.getInstancePort());
        assertFalse(other.start(Router.newRouter()));
        assertTrue(server.stop());
        assertFalse(server.isRunning());
        assertFalse(server.stop());
        assertTrue(other.start(Router.newRouter()));
        assertTrue(other.stop());
    }
}
