/*
 * Loads the class SmapiStandIn by name and drives it by reflection. Its constructor gets the
 * directory file and the activation delay, start returns the port it bound, and stop shuts it
 * down. The other methods build clients aimed at localhost and that port.
 */
package live.test;

import live.smapi.SMAPI_Interface;
import live.zvmtasks.ZVMTasks;

/**
 * Starts the SMAPI stand-in (stubs/SmapiStandIn.java, which the build compiles onto the test
 * class path) in this JVM, with a fresh state from stubs/directory.txt.
 */
public class StandIn
{
    private final Object server;
    public final int port;

    public StandIn(int port, long activateDelayMs) throws Exception {
        Class standIn = Class.forName("SmapiStandIn");
        server = standIn.getConstructor(String.class, long.class)
            .newInstance("stubs/directory.txt", activateDelayMs);
        // Keeps the port that start returns, not the one asked for, so a request for 0 leaves the
        // reported port here.
        this.port = ((Integer) standIn.getMethod("start", int.class).invoke(server, port)).intValue();
    }

    /** A stand-in on a free port. */
    public StandIn() throws Exception {
        // Port 0 and no activation delay.
        this(0, 0);
    }

    public SMAPI_Interface smapi(String user, String password) {
        return new SMAPI_Interface("localhost", port, user, password);
    }

    /** As the harnesses log in. */
    public SMAPI_Interface smapi() {
        return smapi("ZUSER01", "PASSWORD");
    }

    public ZVMTasks tasks() {
        return new ZVMTasks("localhost", port, "ZUSER01", "PASSWORD");
    }

    public void stop() throws Exception {
        server.getClass().getMethod("stop").invoke(server);
    }
}
