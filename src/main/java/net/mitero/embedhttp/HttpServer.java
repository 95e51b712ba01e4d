package net.mitero.embedhttp;

import net.mitero.embedhttp.server.ServerInstance;

/**
 * Public interface for HTTP server management.
 * Provides factory method and control operations for the embedded HTTP server.
 */
public interface HttpServer {

    /** Default socket backlog size */
    int DEFAULT_BACKLOG = 100;

    /**
     * Starts the HTTP server with the specified router.
     *
     * @param router The router containing all registered routes
     * @return true if server started successfully, false otherwise
     * @throws InterruptedException if interrupted while starting
     */
    boolean start(final Router router) throws InterruptedException;

    /**
     * Stops the HTTP server.
     *
     * @return true if server stopped successfully, false otherwise
     * @throws InterruptedException if interrupted while stopping
     */
    boolean stop() throws InterruptedException;

    /**
     * Gets the port number this server instance is listening on.
     *
     * @return Port number
     */
    int getInstancePort();

    /**
     * Checks if the server is currently running.
     *
     * @return true if server is running, false otherwise
     */
    boolean isRunning();

    /**
     * Factory method to create a new HTTP server instance.
     *
     * @param port Port number to listen on
     * @return New HTTP server instance
     */
    static HttpServer newInstance(final int port) {
        // Each call builds a separate, unstarted instance. The backlog is always DEFAULT_BACKLOG
        // here, so callers of this factory cannot choose another queue size for pending
        // connections.
        return new ServerInstance(port, DEFAULT_BACKLOG);
    }
}
