/*
 * Lifecycle states a server instance can be in, from starting to stopped.
 */
package net.mitero.embedhttp.server.state;

public enum ServerState {
    STARTING,
    RUNNING,
    STOPPING,
    STOPPED
}
