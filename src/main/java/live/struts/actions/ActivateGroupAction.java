/*
 * Activates every guest in a named group. displayPage sets the confirmation texts for the
 * ConfirmPage forward. performAction schedules one ImageActivate task per guest on a single
 * ParallelRunner and waits with a timeout. smartForward then picks the guest list, the error page
 * or the timeout page.
 */
package live.struts.actions;

import java.util.LinkedList;
import java.util.ListIterator;

import live.threads.ParallelRunner;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
 * Doesn't exactly activate a group. Rather, this activates all the images
 * _in_ the group.
 *
 */
public class ActivateGroupAction extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		String groupName = info.getRequestParameter("groupName");
		info.setRequestAttribute("warningMessage", 
"You are about to activate all the guests in " + groupName +
". Are you sure you wish to proceed?");
		info.setRequestAttribute("acceptMessage", "Yes, activate group " 
				+ groupName);
		
		return info.findForward("ConfirmPage");
	}
	public ActionForward performAction(ActionInfo info) {
		String groupName = info.getRequestParameter("groupName");
		// Guest names come from the cache, not from a live query. An empty group schedules
		// nothing, so the runner is started with no tasks.
		LinkedList guestsToActivate = info.cache.getGuestNamesInGroup(groupName);
		ParallelRunner activateThreads = 
			new ParallelRunner(info.threadInfo, "Activating group " + groupName, 3);
		ListIterator itr = guestsToActivate.listIterator();
		while(itr.hasNext()) {
			ThreadedZVMTasks.ImageActivate actThread = 
				new ThreadedZVMTasks.ImageActivate(info.threadInfo, (String)itr.next());
			activateThreads.schedule(actThread);
		}
		activateThreads.startJoinTimeout(10000);
		return info.smartForward(activateThreads, "Guests_List");
	}

}
