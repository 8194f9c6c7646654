/*
 * Runs the scheduled actions from one polling loop. Each pass removes finished actions, then
 * starts the next pending one while below maxThreads, or else waits on the oldest running one.
 * taskList, init and setError come from Runner.
 */
package live.threads;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A Runner that runs its scheduled ThreadedUserAction objects at the same time,
 * at most maxThreads of them at once. When one ends in an error, those not yet
 * started are canceled, the running ones are waited for, and the runner ends in
 * that error.
 */

public class ParallelRunner extends Runner {

	private int maxThreads;

	public ParallelRunner(ThreadInitInfo initInfo, String description) {
		// Integer.MAX_VALUE puts no practical limit on concurrent actions.
		this(initInfo, description, Integer.MAX_VALUE);
	}

	public ParallelRunner(ThreadInitInfo initInfo, String description,
			int maxThreads) {
		this.maxThreads = maxThreads;
		init(initInfo, description);
	}

	protected void runImpl() throws Exception {
		LinkedList running = new LinkedList();
		Exception error = null;
		Iterator iter = taskList.iterator();
		while (error == null && (iter.hasNext() || !running.isEmpty())) {
			Iterator done = running.iterator();
			while (done.hasNext()) {
				ThreadedUserAction action = (ThreadedUserAction) done.next();
				if (action.isFinished()) {
					done.remove();
					// Only the first error is kept; errors from actions reaped later are dropped.
					if (error == null && action.getException() != null)
						error = action.getException();
				}
			}
			if (error == null && iter.hasNext() && running.size() < maxThreads) {
				ThreadedUserAction action = (ThreadedUserAction) iter.next();
				// An action that is no longer pending is skipped and takes no thread slot.
				if (action.getStatus() == ThreadedUserAction.PENDING) {
					action.startNoJoin();
					running.add(action);
				}
			} else if (!running.isEmpty()) {
				((ThreadedUserAction) running.getFirst()).join(10);
			}
		}
		if (error != null) {
			// cancel outstanding tasks, and let the started ones end
			while (iter.hasNext())
				((ThreadedUserAction) iter.next()).setCanceled();
			Iterator started = running.iterator();
			while (started.hasNext())
				((ThreadedUserAction) started.next()).join();
			setError(error);
			throw error;
		}
	}

}
