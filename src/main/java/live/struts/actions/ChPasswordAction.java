/*
 * displayPage passes the guestName parameter to the form view. performAction runs a ChangePassword
 * task with the guest name taken from the form, not from the request parameter, and forwards
 * through smartForward towards Guests_Info.
 */
package live.struts.actions;

import live.struts.forms.GuestNamePassForm;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
 * Changes a guest's password, typed twice.
 */
public class ChPasswordAction extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		info.setRequestAttribute("guestName", info.getRequestParameter("guestName"));
		return info.findForward("showForm");
	}

	public ActionForward performAction(ActionInfo info) {
		GuestNamePassForm form = (GuestNamePassForm) info.form;
		ThreadedZVMTasks.ChangePassword thread = new ThreadedZVMTasks.ChangePassword(
				info.threadInfo, form.getGuestName(), form.getPassword());
		thread.startJoinTimeout(10000);
		return info.smartForward(thread, "Guests_Info");
	}

}
