/*
 * Deactivates every guest in a named group, mirroring group activation. displayPage fills the
 * confirmation texts, and performAction runs one ImageDeactivate task per cached group member
 * under a ParallelRunner.
 */
package live.struts.actions;

import java.util.LinkedList;
import java.util.ListIterator;

import live.threads.ParallelRunner;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class DeactivateGroupAction extends SwitchedAction {
	
	
	public ActionForward displayPage(ActionInfo info) {
		String groupName = info.getRequestParameter("groupName");
		info.setRequestAttribute("warningMessage", 
"You are about to deactivate all the guests in " + groupName +
". Are you sure you wish to proceed?");
		info.setRequestAttribute("acceptMessage", "Yes, deactivate group " 
				+ groupName);
		
		return info.findForward("ConfirmPage");
	}

	public ActionForward performAction(ActionInfo info) {
		String groupName = info.getRequestParameter("groupName");
		LinkedList guestsToDeactivate = info.cache.getGuestNamesInGroup(groupName);
		ParallelRunner deactivateThreads = 
			new ParallelRunner(info.threadInfo, "Deactivating group " + groupName, 3);
		ListIterator itr = guestsToDeactivate.listIterator();
		while(itr.hasNext()) {
			ThreadedZVMTasks.ImageDeactivate deactThread = 
				new ThreadedZVMTasks.ImageDeactivate(info.threadInfo, 
						(String)itr.next());
			deactivateThreads.schedule(deactThread);
		}
		// The result of startJoinTimeout decides the forward. If the tasks are still running, the
		// guest list is shown directly with a link attribute instead of smartForward's Timeout
		// page; otherwise smartForward picks the guest list or the error page.
		boolean isDone = deactivateThreads.startJoinTimeout(10000);
		if(!isDone) {
			info.setRequestAttribute("link", "Were still waiting :)" );
			return info.findForward("Guests_List");
		} else {
			return info.smartForward(deactivateThreads, "Guests_List");
		}
	}

}
