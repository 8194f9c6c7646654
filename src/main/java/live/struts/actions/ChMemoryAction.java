/*
 * displayPage passes the guestName parameter through to the form view. performAction reads both
 * memory sizes from the form and runs a ChangeMemory task for that guest with a limit of 10000
 * given to startJoinTimeout, then forwards through smartForward towards Guests_Info.
 */
package live.struts.actions;

import live.struts.forms.ChMemoryForm;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
 * Changes a guest's default and maximum memory.
 */
public class ChMemoryAction extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		info.setRequestAttribute("guestName", info.getRequestParameter("guestName"));
		return info.findForward("showForm");
	}

	public ActionForward performAction(ActionInfo info) {
		ChMemoryForm form = (ChMemoryForm) info.form;
		ThreadedZVMTasks.ChangeMemory thread = new ThreadedZVMTasks.ChangeMemory(
				info.threadInfo, info.getRequestParameter("guestName"),
				form.getDefaultMemory(), form.getMaximumMemory());
		thread.startJoinTimeout(10000);
		return info.smartForward(thread, "Guests_Info");
	}

}
