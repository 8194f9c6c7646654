package live.threads;

import java.util.Date;

import live.cache.Cache;
import live.dto.ConnectionInfo;
import live.zvmtasks.ZVMTasks;

/**
 * Base class to allow threading generic user actions, particularly for asynch
 * stuff. If an action needs to create threads and wait on them, then it is
 * encouraged to use live.threads.ThreadedUserAction as well.
 * 
 * By using ThreadedUserAction we get a guaranteed interface so that the
 * ActiveThreadsInfo can reliably take care of the result of these actions.
 * 
 */
public abstract class ThreadedUserAction extends Thread {

	/**
	 * ActiveThreadsInfo that keeps track of the threads in progress and
	 * completed. This is null if the action is not to be tracked.
	 */
	private ActiveThreadsInfo activeThreadLists;

	private Cache cache;
	/* Objects needed by the user_action. */
	protected ZVMTasks tasks;

	/**
	 * done is true if the job has finished running. This is true for success,
	 * failure, or canceled.
	 */
	protected boolean done;

	/**
	 * Set to true if this task should appear under "Active Tasks".
	 */
	private boolean track;

	/**
	 * Pass in the ConnectionInfo and Currently active threads into the thread.
	 * The thread need not know where any of the information it receives came
	 * from.
	 * 
	 */
	public final void init(ThreadInitInfo initInfo, boolean list) {
		// Every init call draws a new ID, so calling init again changes getID.
		thisThreadsID = nextFreeID.nextID();
		done = false;
		track = list;
		// A null initInfo leaves the lists, cache and tasks unset. The action is then untracked
		// and has no tasks object.
		if (initInfo != null) {
			activeThreadLists = initInfo.getActiveThreadsInfo();
			ConnectionInfo connection = initInfo.getConnectionInfo();
			cache = initInfo.getCache();

			// Only create the tasks object when connection info is given.
			if (connection != null) {
				tasks = new ZVMTasks(connection
						.getHostName(), connection.getPort(), connection
						.getUserName(), connection.getPassword());

			}
		}
	}

	/**
	 * Pass in the ConnectionInfo and Currently active threads into the thread.
	 * The thread need not know where any of the information it receives came
	 * from.
	 * 
	 */
	public final void init(ThreadInitInfo initInfo) {
		// Defaults the track flag to true.
		init(initInfo, true);
	}

	// Time at which the ThreadedUserAction was started. Set to null if not yet
	// started.
	private Date timeStarted;

	/**
	 * Valid only once run has set the start time. The clone stops callers from changing the stored
	 * date.
	 */
	public Date getTimeStarted() {
		return (Date) timeStarted.clone();
	}

	// Time at which the ThreadedUserAction finished to completion. Set to null
	// if not yet finished
	private Date timeEnded;

	/**
	 * Null until run has finished, as Thread snapshots of running tasks need. Returns a copy.
	 */
	public Date getTimeFinished() {
		return (timeEnded == null) ? null : (Date) timeEnded.clone();
	}

	public String toString() {
		return "ThreadedUserAction: " + description();
	}

	/*
	 * This is the overall run method for the thread. Call runImpl, which must
	 * be implemented in each child class. Catch any errors and report them
	 * according to the protocol in ThreadedUserAction.
	 */
	public void run() {
		done = false;
		if (activeThreadLists != null) {
			activeThreadLists.markInProgress(this);
		}
		timeStarted = new Date();
		setInProgress();
		try {
			runImpl();
			// runImpl or another thread may already have set ERROR or CANCELED. Those are kept
			// rather than overwritten with COMPLETE.
			if (getStatus() != ERROR && getStatus() != CANCELED){
				setComplete();
			}
		} catch (Exception e) {
			// Kept for getException. setError fills in the result text.
			exception = e;
			setError(e);
		}
		// Must be set before markComplete, which subtracts the start time from it. isFinished
		// becomes true here, slightly before done.
		timeEnded = new Date();
		if (activeThreadLists != null) {
			activeThreadLists.markComplete(this);
		}
		done = true;
	}

	/**
	 * Implementors should implement this instead of run
	 */
	protected abstract void runImpl() throws Exception;

	/**
	 * Returns the name of the module or command that triggered the user action.
	 * This will be displayed in both the 'active tasks' window and the queue
	 * window. ie: description could return "Change Auto Refresh".
	 */
	public abstract String description();

	/**
	 * Returns the result text that should be displayed to the user after the
	 * user action completes.
	 */
	public String result() {
		return resultString;
	}

	/**
	 * Returns the raw result that needs to be transmitted between the user
	 * action and object code that needs the clean data. ie: For a user action
	 * which inserts a row into a table the result could be the new row id.
	 */
	public abstract Object rawResult();

	/**
	 * Runs the action in the calling thread.
	 */
	public void startJoinForever() {
		// Runs synchronously in the caller's thread. No new thread is started.
		run();
	}

	/**
	 * A timeout of 0 waits without limit, as Thread.join does. An interrupt is swallowed and the
	 * current state is returned. On false the thread keeps running. Calling start twice throws
	 * IllegalThreadStateException.
	 */
	public boolean startJoinTimeout(int timeout_ms) {
		start();
		try {
			join(timeout_ms);
		} catch (InterruptedException ex) {
		}
		return isFinished();
	}

	/**
	 * Determines (nonblocking) if completed running
	 */
	public boolean isFinished() {
		// Uses timeEnded, which run sets before done.
		return timeEnded != null;
	}

	public void startNoJoin() {
		start();
	}

	/**
	 * Hands out increasing thread IDs.
	 * 
	 */
	private final static class IDFactory {
		private int value = 0;

		public IDFactory() {
		}

		public synchronized int nextID() {
			// IDs start at 0. Synchronized so that concurrent inits get distinct values.
			return value++;
		}
	}

	private static IDFactory nextFreeID = new IDFactory();

	private int thisThreadsID = -1;

	public int getID() {
		return thisThreadsID;
	}
	
	private Exception exception = null;

	/*****************************************************************
	 * Status stuff - this is part of the ThreadedUserAction infrastructure.
	 * new state definitions can be added in subclasses if needed. All subclasses
	 * should just have the protocol that the status changes to error will
	 * always produce a result string describing the nature of the problem. When
	 * the explanatory string is set then it will set resultString for you.
	 * 
	 */
	public static final int PENDING = 0;

	/**
	 * The constants run 0 to 5 in this order. Subclasses can add states after INDETERMINATE.
	 */
	public static final int IN_PROGRESS = PENDING + 1;

	public static final int COMPLETE = IN_PROGRESS + 1;

	public static final int ERROR = COMPLETE + 1;

	public static final int CANCELED = ERROR + 1;

	// Thread did not finish or is un reachable state but we don't
	// know why.
	public static final int INDETERMINATE = CANCELED + 1;

	// Current state, one of the constants above.
	private int status = PENDING;

	private String resultString = "Pending";

	public void setInProgress() {
		status = IN_PROGRESS;
		resultString = "In progress...";
	}

	public void setComplete() {
		status = COMPLETE;
		resultString = "Complete: Success";
	}

	public void setIndeterminate() {
		setIndeterminate(null);
	}

	public void setIndeterminate(String message) {
		status = INDETERMINATE;
		resultString = "Task status is unknown";
		if (message != null)
			resultString += " (" + message + ")";
	}

	public void setError() {
		status = ERROR;
		resultString = "Error, unspecifed";
	}

	/**
	 * Prints the stack trace to standard error. A null message falls back to the exception class
	 * name, for example "Error. Null message, exception class is java.io.IOException".
	 */
	public void setError(Exception e) {
		e.printStackTrace();
		status = ERROR;
		if (e.getMessage() != null)
			resultString = "Error: " + e.getMessage();
		else
			resultString = "Error. Null message, exception class is "
					+ e.getClass().getName();
	}

	public void setCanceled() {
		status = CANCELED;
		resultString = "Canceled";
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Blocks the caller, polling once every 1000 ms while the cache is UPDATING. Interrupts are
	 * ignored and the loop carries on.
	 */
	protected Cache getCache() {
		// Wait while the cache is updating, checking once a second.
		while (cache.getState() == Cache.UPDATING) {
			try {
				sleep(1000);
			} catch (InterruptedException ex) {
			}
		}
		return cache;
	}
    public Exception getException() {
    	return exception;
    }

}
