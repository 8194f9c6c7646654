/*
 * Drives ThreadedUserAction through WaitAction, which sleeps for a set time and can then throw, so
 * that its status moves from pending through in progress to complete or error. WaitAction's static
 * counters and start log are shared by every instance and every test, so other tests use them to
 * see how many actions overlapped and in what order they began; reset must run before each test
 * that reads them. newInfo gives each caller a fresh ActiveThreadsInfo.
 */
package live.test.threads;

import java.util.LinkedList;

import junit.framework.TestCase;

import live.threads.ActiveThreadsInfo;
import live.threads.ThreadInitInfo;
import live.threads.ThreadedUserAction;

/** JUnit test case for ThreadedUserAction, through an action that waits.
 */
public class testWaitAction extends TestCase
{
    /** Waits, then fails if asked to; logs the order in which actions start. */
    public static class WaitAction extends ThreadedUserAction
    {
        /**
         * Static and guarded only by the synchronized enter, leave and reset, so they hold across
         * instances and tests until reset is called.
         */
        static int running, mostRunning;
        static LinkedList started = new LinkedList();
        private final String name;
        private final int waitMs;
        private final boolean fail;

        public WaitAction(ThreadInitInfo info, String name, int waitMs, boolean fail) {
            init(info);
            this.name = name;
            this.waitMs = waitMs;
            this.fail = fail;
        }
        static synchronized void reset() {
            running = 0;
            mostRunning = 0;
            started.clear();
        }
        private static synchronized void enter(String name) {
            started.add(name);
            // Pre-increment counts this action before comparing, so three actions inside their
            // sleeps at once leave mostRunning at 3.
            mostRunning = Math.max(mostRunning, ++running);
        }
        private static synchronized void leave() {
            running--;
        }
        protected void runImpl() throws Exception {
            enter(name);
            try {
                sleep(waitMs);
            } finally {
                leave();
            }
            // The failure comes after leave, so a failed action is no longer counted as running
            // when its exception surfaces.
            if (fail)
                throw new Exception(name + " failed");
        }
        public String description() { return "Waiting " + name; }
        /**
         * For a failed action, result() then reads "Error: B failed", as the error test asserts.
         */
        public Object rawResult() { return getException(); }
    }

    static ThreadInitInfo newInfo() {
        return new ThreadInitInfo(null, new ActiveThreadsInfo(), null);
    }

    public void testTimeoutThenComplete() throws Exception {
        WaitAction action = new WaitAction(newInfo(), "A", 400, false);
        assertEquals(ThreadedUserAction.PENDING, action.getStatus());
        // A 50 ms timeout against a 400 ms wait returns false while the action is still in
        // progress.
        assertFalse(action.startJoinTimeout(50));
        assertEquals(ThreadedUserAction.IN_PROGRESS, action.getStatus());
        // Waits out the rest of the 400 ms so the final status can be checked.
        action.join();
        assertTrue(action.isFinished());
        assertEquals(ThreadedUserAction.COMPLETE, action.getStatus());
        assertNull(action.getException());
    }

    public void testErrorIsKeptAsResult() {
        WaitAction action = new WaitAction(newInfo(), "B", 0, true);
        action.startJoinForever();
        assertEquals(ThreadedUserAction.ERROR, action.getStatus());
        assertEquals("B failed", action.getException().getMessage());
        assertEquals("Error: B failed", action.result());
    }
}
