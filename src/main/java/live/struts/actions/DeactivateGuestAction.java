/*
 * Deactivates the guest named by guestName in performAction; displayPage only returns an error
 * page.
 */
package live.struts.actions;

import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class DeactivateGuestAction extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		info.setRequestAttribute("errorMessage", "Form not POSTed");
		return info.findForward("ErrorPage");
	}
	public ActionForward performAction(ActionInfo info) {
		String guestName = info.getRequestParameter("guestName");
		ThreadedZVMTasks.ImageDeactivate thread = 
			new ThreadedZVMTasks.ImageDeactivate(info.threadInfo, guestName);
		// After this bounded wait, the task's state makes smartForward choose Guests_Info,
		// ErrorPage or Timeout.
		thread.startJoinTimeout(10000);
		return info.smartForward(thread, "Guests_Info");
	}

}
