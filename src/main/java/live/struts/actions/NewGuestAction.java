/*
 * displayPage offers the cached groups, with the ungrouped entry first. performAction schedules
 * the guest creation and, if a real group was picked, a group move on one SequentialRunner, then
 * forwards through smartForward towards Guests_List.
 */
package live.struts.actions;

import java.util.LinkedList;

import live.constants.Attributes;
import live.dto.Group;
import live.struts.forms.NewGuestForm;
import live.threads.SequentialRunner;
import live.threads.ThreadedZVMTasks;
import live.zvmtasks.ZVMTasks;

import org.apache.struts.action.ActionForward;

/**
 * Creates a guest with its password, memory and class, then puts it into the
 * chosen group.
 */
public class NewGuestAction extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		LinkedList groups = new LinkedList(info.cache.getGroupNames());
		groups.addFirst(Group.UNGROUPED_NAME);
		info.setRequestAttribute(Attributes.guests.newGuest.groupList, groups);
		return info.findForward("showForm");
	}

	public ActionForward performAction(ActionInfo info) {
		NewGuestForm form = (NewGuestForm) info.form;
		String guestName = form.getGuestName();
		// Any class value other than exactly "general", including null, gets the super profile.
		String profile = "general".equals(form.getUserClass()) ? ZVMTasks.PROFILE_GENERAL
				: ZVMTasks.PROFILE_SUPER;
		SequentialRunner mainThread = new SequentialRunner(info.threadInfo,
				"Creating guest " + guestName);
		// Creation is scheduled before the group move on the same runner.
		mainThread.schedule(new ThreadedZVMTasks.CreateGuest(info.threadInfo, guestName,
				form.getPassword(), form.getDefaultMemory(), form.getMaximumMemory(), profile));
		// Picking the ungrouped entry schedules no move. The move passes null as the old group,
		// since the new guest has none yet.
		if (!Group.UNGROUPED_NAME.equals(form.getGroupName())) {
			mainThread.schedule(new ThreadedZVMTasks.SetGuestToGroup(info.threadInfo,
					guestName, null, form.getGroupName()));
		}
		mainThread.startJoinTimeout(10000);
		return info.smartForward(mainThread, "Guests_List");
	}

}
