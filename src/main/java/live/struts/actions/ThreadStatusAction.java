/*
 * Copies the session's in-progress and completed tasks, each under its own collection's lock, then
 * works only on that copy. The started tasks become Thread snapshots, which are sorted for the
 * page. The same copy is scanned for the Runner whose ID matches the id parameter, and that
 * runner's task list is snapshotted too. Sorting and scanning happen outside the locks.
 */
package live.struts.actions;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import live.constants.Attributes;
import live.dto.Thread;
import live.threads.ActiveThreadsInfo;
import live.threads.Runner;
import live.threads.ThreadedUserAction;

import org.apache.struts.action.ActionForward;

/**
 * Shows the session's tasks in progress and completed, sorted by the
 * comparator that the parameter "sort" names (started, ended, description or
 * result; "reverse" turns the order round), and, for the runner that the
 * parameter "id" names, the tasks it holds.
 */
public class ThreadStatusAction extends DisplayAction {

	public ActionForward displayPage(ActionInfo info) {
		ActiveThreadsInfo threads = info.threadInfo.getActiveThreadsInfo();
		LinkedList actions = new LinkedList();
		// Copying inside synchronized on the collection keeps the copy from interleaving with
		// other code that locks the same collection.
		synchronized (threads.getInProgress()) {
			actions.addAll(threads.getInProgress());
		}
		synchronized (threads.getCompletedJobs()) {
			actions.addAll(threads.getCompletedJobs());
		}
		LinkedList threadList = snapshots(actions);
		// A missing or unknown sort value falls back to start time. Any value of reverse, even an
		// empty one, turns the order round.
		Collections.sort(threadList, comparator(info.getRequestParameter("sort"))
				.setReverse(info.getRequestParameter("reverse") != null));
		info.setRequestAttribute(Attributes.status.general.threadList, threadList);

		String id = info.getRequestParameter("id");
		// The loop condition checks id, so a missing id skips the scan. There is no break, so if
		// several runners matched, the last one would win.
		for (Iterator iter = actions.iterator(); id != null && iter.hasNext(); ) {
			ThreadedUserAction action = (ThreadedUserAction) iter.next();
			if (action instanceof Runner && id.equals(String.valueOf(action.getID()))) {
				info.setRequestAttribute(Attributes.status.specific.taskItemList_OPT,
						snapshots((Collection) action.rawResult()));
			}
		}
		return info.findForward("ShowPage");
	}

	private static Thread.ThreadComparator comparator(String sort) {
		if ("ended".equals(sort))
			return new Thread.ComparatorByTimeEnded();
		if ("description".equals(sort))
			return new Thread.ComparatorByDescription();
		if ("result".equals(sort))
			return new Thread.ComparatorByResult();
		// Reached for null and for "started" as well as for any unrecognised value.
		return new Thread.ComparatorByTimeStarted();
	}

	/** Snapshots of the actions that have started; the others have no start time yet. */
	private static LinkedList snapshots(Collection actions) {
		LinkedList snapshots = new LinkedList();
		for (Iterator iter = actions.iterator(); iter.hasNext(); ) {
			ThreadedUserAction action = (ThreadedUserAction) iter.next();
			int status = action.getStatus();
			// A task is kept unless it is pending, or canceled and not finished. For example, a
			// task canceled before it ran and never marked finished is left out.
			if (status != ThreadedUserAction.PENDING
					&& (status != ThreadedUserAction.CANCELED || action.isFinished()))
				snapshots.add(new Thread(action));
		}
		return snapshots;
	}

}
