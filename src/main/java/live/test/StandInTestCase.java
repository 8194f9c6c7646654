/*
 * setUp starts a new StandIn before every test and builds both clients on its port, and tearDown
 * stops it, so no server state carries from one test to the next. Subclasses that override setUp
 * must call super.setUp first to get standIn.
 */
package live.test;

import junit.framework.TestCase;

import live.smapi.SMAPI_Interface;
import live.zvmtasks.ZVMTasks;

/**
 * A test case with a fresh SMAPI stand-in for each test, and clients logged in as the harnesses
 * log in.
 */
public abstract class StandInTestCase extends TestCase
{
    protected StandIn standIn;
    protected SMAPI_Interface smapi;
    protected ZVMTasks tasks;

    protected void setUp() throws Exception {
        standIn = new StandIn();
        smapi = standIn.smapi();
        tasks = standIn.tasks();
    }

    protected void tearDown() throws Exception {
        standIn.stop();
    }
}
