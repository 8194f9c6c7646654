/*
 * Checks that ActiveThreadsInfo records every finished action as completed and leaves none in
 * progress. It also checks that only actions running longer than its time threshold appear in the
 * recently completed list, with the last to finish at the head.
 */
package live.test.threads;

import java.util.LinkedList;

import junit.framework.TestCase;

import live.test.threads.testWaitAction.WaitAction;
import live.threads.ActiveThreadsInfo;
import live.threads.ThreadInitInfo;

/** JUnit test case for class ActiveThreadsInfo
 */
public class testActiveThreadsInfo extends TestCase
{
    public void testLongJobsAreRecentErrorsFirst() {
        ActiveThreadsInfo threads = new ActiveThreadsInfo();
        // A threshold of 100 ms leaves quick, which waits 0 ms, below it, while slow and
        // slowError, at 150 ms each, are above it.
        threads.setTimeThreshold(100);
        ThreadInitInfo info = new ThreadInitInfo(null, threads, null);
        WaitAction quick = new WaitAction(info, "quick", 0, false);
        WaitAction slow = new WaitAction(info, "slow", 150, false);
        WaitAction slowError = new WaitAction(info, "slowError", 150, true);
        // Each startJoinForever runs its action to the end before the next starts, so slowError
        // finishes last of all.
        quick.startJoinForever();
        slow.startJoinForever();
        slowError.startJoinForever();

        assertEquals(3, threads.getCompletedJobs().size());
        assertTrue(threads.getInProgress().isEmpty());
        LinkedList recent = threads.getRecentlyComplete();
        assertEquals(2, recent.size());
        // slowError finished after slow, so it heads the list; it is also the failed one.
        assertSame(slowError, recent.get(0));
        assertSame(slow, recent.get(1));
        // Handed out once: the next call starts a new list.
        assertTrue(threads.getRecentlyComplete().isEmpty());
    }
}
