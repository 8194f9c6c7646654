/*
 * Runs the scheduled actions one at a time. At the first action that fails or does not complete,
 * every later action is canceled, and an exception result becomes this runner's error and is
 * rethrown.
 */
package live.threads;

import java.util.Iterator;

/**
 * A Runner that runs multiple ThreadedUserAction objects sequentially.
 */

public class SequentialRunner extends Runner {

	public SequentialRunner(ThreadInitInfo initInfo, String description ) {
		init(initInfo, description);
	}

	protected void runImpl() throws Exception {
		Iterator iter = taskList.iterator();
		while (iter.hasNext()) {
			ThreadedUserAction action = (ThreadedUserAction) iter.next();
			// startJoinForever calls run directly, so each action finishes on this thread before
			// the next starts.
			action.startJoinForever();
			if (action.rawResult() instanceof Exception || action.getStatus() != ThreadedUserAction.COMPLETE) {
				// cancel outstanding tasks
				while (iter.hasNext()) {
					ThreadedUserAction toCancel = (ThreadedUserAction) iter
							.next();
					toCancel.setCanceled();
				}
				// If there is no exception result, the later tasks are canceled but runImpl still
				// returns normally.
				if ( action.rawResult() instanceof Exception ) {
					setError((Exception) action.rawResult());
					throw (Exception) (action.rawResult());
				}
			}
		}
	}

}
