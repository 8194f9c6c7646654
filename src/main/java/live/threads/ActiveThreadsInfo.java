package live.threads;

import java.util.LinkedList;

/**
 * The ActiveThreadsInfo class keeps track of jobs that are in progress as well
 * as jobs that have completed recently. This is part of the
 * ThreadedUserAction infrastructure.
 * 
 * The default value for the time limit is 10 seconds; it can be changed with
 * setTimeThreshold.
 * 
 * The method that refers to "recently completed" hands out the list of jobs
 * that ran at least as long as the time limit and have completed since the
 * list was last fetched. All completed jobs are also kept in the completed
 * jobs list.
 * 
 */
public class ActiveThreadsInfo {

	public void markInProgress(ThreadedUserAction t) {
		synchronized (inProgress) {
			inProgress.add(t);
		}
	}

	/**
	 * Locks are always taken in this order: inProgress, recentlyComplete, completedJobs. Any other
	 * code holding more than one of them must keep the same order, or threads can deadlock.
	 */
	public void markComplete(ThreadedUserAction t) {
		// Lock all three queues! Should call the ThreadedUserActions in an
		// orderly fashion, which they should if they only ever call
		// activeThreadsInfo.markComplete(this) from top level.
		synchronized (inProgress) {
			synchronized (recentlyComplete) {
				synchronized (completedJobs) {
					inProgress.remove(t);
					// if the run time is shorter than the threshold it doesn't count.
					if (t.getTimeFinished().getTime()
							- t.getTimeStarted().getTime() >= timeThreshold) {
						// With the default 10000 ms, a job that runs 9999 ms is kept only in
						// completedJobs. Errors go first so a reader sees them before successes.
						if ( t.getStatus() == ThreadedUserAction.ERROR ) {
							// errors go to the front of the list.
							recentlyComplete.addFirst(t);
						} else {
							recentlyComplete.addLast(t);
						}
					}
					// Every finished job is kept here, whatever its run time.
					completedJobs.add(t);
				}
			}
		}
	}

	// returns the "Recently completed" which is intended to be a transient
	// collection that is frequently gotten and refreshed. The list is swapped
	// for a new one so that no job completing in between is missed.
	public LinkedList getRecentlyComplete() {
		// After the swap, markComplete adds to the new list, so this object never touches the
		// returned list again.
		LinkedList ret;
		synchronized (recentlyComplete) {
			ret = recentlyComplete;
			recentlyComplete = new LinkedList();
		}
		return ret;
	}

	public LinkedList getCompletedJobs() {
		return completedJobs;
	}

	public LinkedList getInProgress() {
		return inProgress;
	}

	// These lists should only be modified using synchronized blocks on the list
	// being modified.
	private LinkedList inProgress = new LinkedList();
	private LinkedList recentlyComplete = new LinkedList();
	private LinkedList completedJobs = new LinkedList();
	/**
	 * In milliseconds, compared with finish time minus start time. 10000 is 10 seconds.
	 */
	private int timeThreshold = 10000;

	/**
	 * Not synchronized. It applies to jobs whose markComplete reads it afterwards.
	 */
	public void setTimeThreshold(int newThreshold) {
		timeThreshold = newThreshold;
	}

}
