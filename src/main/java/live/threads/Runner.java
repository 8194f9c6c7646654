package live.threads;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A class that can run multiple ThreadedUserAction objects, canceling any
 * that have not started on encountering an error in one of the actions.
 */

public abstract class Runner extends ThreadedUserAction {
	private String description;
	private ThreadInitInfo modifiedInfo;

	protected LinkedList taskList = new LinkedList();
	protected ThreadInitInfo initInfo;

	/**
	 * Initialize the runner with the given info. Scheduled actions are not
	 * tracked in the ActiveThreadsInfo lists.
	 */
	public final void init(ThreadInitInfo info, String description) {
		// Pass in true for the last argument so that the scheduled actions are
		// removed from the lists.
		init(info, description, true);
	}

	/**
	 * If the last argument is true then the scheduled actions get no
	 * ActiveThreadsInfo and so do not appear in its lists. Otherwise they share
	 * the ActiveThreadsInfo of the given info. The runner itself is initialized
	 * with the given info unchanged.
	 */
	public final void init(ThreadInitInfo info, String description,
			boolean removeLists) {
		// A null ActiveThreadsInfo makes run skip markInProgress and markComplete for the
		// scheduled actions.
		ActiveThreadsInfo i = removeLists ? null : info.getActiveThreadsInfo();
		// Connection and cache are shared with the runner. Only the tracking lists can differ.
		modifiedInfo = new ThreadInitInfo(info.getConnectionInfo(), i, info
				.getCache());
		super.init(info);
		initInfo = info;
		this.description = description;
	}

	/**
	 * Schedule a ThreadedUserAction to be run.
	 * 
	 * @param action -
	 *            The action to be run.
	 */
	public void schedule(ThreadedUserAction action) {
		// Only meaningful after init. Before that, modifiedInfo is null and the action gets no
		// cache and no tasks object. Each action with connection info builds its own ZVMTasks.
		action.init(modifiedInfo);
		taskList.add(action);
	}

	public String description() {
		return this.description;
	}

	/** Returns the taskList */
	public Object rawResult() {
		return taskList;
	}

	/**
	 * Only tasks still PENDING are canceled. Running or finished tasks keep their status.
	 */
	public void setCanceled() {
		super.setCanceled();
		Iterator iter = taskList.iterator();
		while (iter.hasNext()) {
			ThreadedUserAction t = (ThreadedUserAction) iter.next();
			if (t.getStatus() == ThreadedUserAction.PENDING)
				t.setCanceled();
		}
	}
}
