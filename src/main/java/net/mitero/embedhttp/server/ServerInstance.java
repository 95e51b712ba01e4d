/*
 * start binds a ServerSocket and launches an accept thread that gives each connection its own
 * thread. That thread parses one request, routes it, runs the handler and answers before closing
 * the socket. The state field guards the lifecycle: start works only from STOPPED and stop only
 * from RUNNING. Both are synchronized, and stop closes the listening socket to end the accept
 * loop.
 */
package net.mitero.embedhttp.server;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import net.mitero.embedhttp.HttpServer;
import net.mitero.embedhttp.Router;
import net.mitero.embedhttp.api.HttpMethod;
import net.mitero.embedhttp.api.HttpResponse;
import net.mitero.embedhttp.api.impl.HttpRequestImpl;
import net.mitero.embedhttp.api.impl.HttpResponseImpl;
import net.mitero.embedhttp.api.impl.RouterImpl;
import net.mitero.embedhttp.server.state.ServerState;

public class ServerInstance implements HttpServer {

    private final int port;
    private final int backlog;
    /**
     * Volatile so that isRunning, which is not synchronized, sees changes made under the lock.
     */
    private volatile ServerState state = ServerState.STOPPED;
    private ServerSocket serverSocket;
    private Thread acceptThread;

    public ServerInstance(final int port, final int backlog) {
        this.port = port;
        this.backlog = backlog;
    }

    @Override
    public synchronized boolean start(final Router router) throws InterruptedException {
        if (state != ServerState.STOPPED) return false;
        state = ServerState.STARTING;
        try {
            serverSocket = new ServerSocket(port, backlog);
        } catch (final IOException e) {
            state = ServerState.STOPPED;
            return false;
        }
        acceptThread = new Thread(() -> accept((RouterImpl) router));
        acceptThread.start();
        state = ServerState.RUNNING;
        return true;
    }

    private void accept(final RouterImpl router) {
        // accept throws once stop closes the socket, and this check then ends the thread.
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket, router)).start();
            } catch (final IOException e) {
                // The socket was closed by stop().
            }
        }
    }

    private static void serve(final Socket socket, final RouterImpl router) {
        try (socket) {
            Request request = null;
            HttpResponse response;
            try {
                request = new Request(new BufferedInputStream(socket.getInputStream()));
                // A null method, or any IOException or RuntimeException while parsing, is answered
                // with 400.
                response = request.getMethod() == null ? HttpResponse.badRequest() : respond(router, request);
            } catch (final IOException | RuntimeException e) {
                response = HttpResponse.badRequest();
            }
            // Only HEAD suppresses the body. If parsing failed, request is null and the error
            // response is written in full.
            final boolean withBody = request == null || request.getMethod() != HttpMethod.HEAD;
            ((HttpResponseImpl) response).write(socket.getOutputStream(), withBody);
        } catch (final IOException e) {
            // The client went away before the response was written.
        }
    }

    private static HttpResponse respond(final RouterImpl router, final Request request) {
        final HttpRequestImpl httpRequest = router.routeRequest(request);
        // A null from routeRequest means no route matched and gives 404; a RuntimeException from
        // the handler gives 500.
        if (httpRequest == null) return HttpResponse.notFound();
        try {
            return httpRequest.handle();
        } catch (final RuntimeException e) {
            return HttpResponse.unexpectedError();
        }
    }

    @Override
    public synchronized boolean stop() throws InterruptedException {
        if (state != ServerState.RUNNING) return false;
        state = ServerState.STOPPING;
        try {
            serverSocket.close();
        } catch (final IOException e) {
            // Closing is all that is wanted here.
        }
        // Waits only for the accept thread; connection threads already started may still be
        // writing.
        acceptThread.join();
        state = ServerState.STOPPED;
        return true;
    }

    @Override
    public int getInstancePort() {
        // Before start this is the configured port, and after start it is the bound one, so port 0
        // reports the port the system chose.
        return serverSocket == null ? port : serverSocket.getLocalPort();
    }

    @Override
    public boolean isRunning() {
        return state == ServerState.RUNNING;
    }
}
