/*
 * Checks that ParallelRunner never runs more actions at once than its limit and cancels unstarted
 * actions when one fails. It also checks that SequentialRunner runs actions one at a time in
 * scheduling order and stops at the first error. Every test schedules WaitActions through schedule
 * and reads their shared static counters, so setUp clears them first.
 */
package live.test.threads;

import java.util.Arrays;

import junit.framework.TestCase;

import live.test.threads.testWaitAction.WaitAction;
import live.threads.ParallelRunner;
import live.threads.Runner;
import live.threads.SequentialRunner;
import live.threads.ThreadInitInfo;
import live.threads.ThreadedUserAction;

/** JUnit test case for the runners.
 */
public class test_multithreadedness extends TestCase
{
    /**
     * JUnit 3 builds a new instance per test method, so each test gets its own ActiveThreadsInfo
     * here.
     */
    ThreadInitInfo info = testWaitAction.newInfo();

    /**
     * WaitAction's counters are static, so values from an earlier test would otherwise leak in.
     */
    protected void setUp() {
        WaitAction.reset();
    }

    /**
     * The action at index failing waits 50 ms and then throws; every other action waits 200 ms and
     * succeeds. Passing -1 makes none fail.
     */
    private WaitAction[] schedule(Runner runner, int count, int failing) {
        WaitAction[] actions = new WaitAction[count];
        for (int i = 0; i < count; i++) {
            actions[i] = new WaitAction(info, "A" + i, (i == failing) ? 50 : 200, i == failing);
            runner.schedule(actions[i]);
        }
        return actions;
    }

    public void testParallelRunsAtMostMaxThreads() {
        ParallelRunner runner = new ParallelRunner(info, "six at most three", 3);
        WaitAction[] actions = schedule(runner, 6, -1);
        long start = System.currentTimeMillis();
        runner.startJoinForever();
        long took = System.currentTimeMillis() - start;
        assertEquals(ThreadedUserAction.COMPLETE, runner.getStatus());
        assertEquals(3, WaitAction.mostRunning);
        // Six 200 ms actions, three at a time, take two rounds, so at least 400 ms. Below 1100 ms
        // excludes the 1200 ms of running them one by one.
        assertTrue("took " + took, took >= 400 && took < 1100);
        for (int i = 0; i < actions.length; i++)
            assertEquals(ThreadedUserAction.COMPLETE, actions[i].getStatus());
    }

    public void testParallelErrorCancelsTheRest() {
        ParallelRunner runner = new ParallelRunner(info, "one fails", 2);
        // With two threads, A0 and A1 start together. A0 fails at 50 ms, A1 is already running and
        // completes, and A2 to A4 never start.
        WaitAction[] actions = schedule(runner, 5, 0);
        runner.startJoinForever();
        assertEquals(ThreadedUserAction.ERROR, runner.getStatus());
        assertEquals("A0 failed", runner.getException().getMessage());
        assertEquals(ThreadedUserAction.COMPLETE, actions[1].getStatus());
        for (int i = 2; i < actions.length; i++)
            assertEquals(ThreadedUserAction.CANCELED, actions[i].getStatus());
    }

    public void testSequentialRunsInOrderAndStopsAtError() {
        SequentialRunner runner = new SequentialRunner(info, "in order");
        // A0 completes, A1 fails, and A2 and A3 are never started, so the start log holds just A0
        // and A1.
        WaitAction[] actions = schedule(runner, 4, 1);
        runner.startJoinForever();
        assertEquals(1, WaitAction.mostRunning);
        assertEquals(Arrays.asList(new String[] {"A0", "A1"}), WaitAction.started);
        assertEquals(ThreadedUserAction.ERROR, runner.getStatus());
        assertEquals(ThreadedUserAction.CANCELED, actions[2].getStatus());
        assertEquals(ThreadedUserAction.CANCELED, actions[3].getStatus());
    }
}
