/*
 * Deletes one guest after a confirmation. displayPage sets the warning and accept texts for
 * ConfirmPage, and performAction runs DeleteGuest with a bounded wait, then goes to Guests_List
 * through smartForward.
 */
package live.struts.actions;

import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class DeleteGuestAction extends SwitchedAction {

	public ActionForward performAction(ActionInfo info) {
		String guestName = info.getRequestParameter("guestName");
		ThreadedZVMTasks.DeleteGuest thread = 
			new ThreadedZVMTasks.DeleteGuest(info.threadInfo, guestName);
		// If the delete is still running when the wait ends, smartForward uses the Timeout
		// forward.
		thread.startJoinTimeout(10000);
		return info.smartForward(thread, "Guests_List");

	}
	public ActionForward displayPage(ActionInfo info) {
		String guestName = info.getRequestParameter("guestName");
		info.setRequestAttribute("warningMessage", 
"You are about to delete the guest " + guestName + ". Are you sure you wish to proceed?");
		info.setRequestAttribute("acceptMessage", "Yes, delete " + guestName + "");
		return info.findForward("ConfirmPage");
	}


}
