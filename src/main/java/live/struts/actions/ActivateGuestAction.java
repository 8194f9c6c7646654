/*
 * Activates the single guest named by the guestName parameter in performAction; displayPage only
 * answers with an error page.
 */
package live.struts.actions;

import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class ActivateGuestAction extends SwitchedAction {

	public ActionForward performAction(ActionInfo info) {
		String guestName = info.getRequestParameter("guestName");
		ThreadedZVMTasks.ImageActivate thread = 
			new ThreadedZVMTasks.ImageActivate(info.threadInfo, guestName);
		// If this bounded wait ends before activation finishes, smartForward returns the Timeout
		// forward.
		thread.startJoinTimeout(10000);
		
		return info.smartForward(thread, "Guests_Info");

	}
	public ActionForward displayPage(ActionInfo info) {
		info.setRequestAttribute("errorMessage", "Page not POSTed");
		return info.findForward("ErrorPage");
	}
	

}
