/*
 * Handles both halves of the change-group page. displayPage fills the request with the group
 * choices, the guest's current group and the guest's name. performAction works out the target
 * group and hands the move to a background SetGuestToGroup task, then forwards through
 * smartForward towards Guests_Info. The ungrouped entry is offered as a choice but reaches the
 * task as null.
 */
package live.struts.actions;

import java.util.LinkedList;

import live.constants.Attributes;
import live.dto.Group;
import live.struts.forms.ChGuestsGroupForm;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
 * Moves a guest to a group picked from the list, or to one typed.
 */
public class ChGuestsGroupAction extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		String guestName = info.getRequestParameter("guestName");
		String currentGroup = info.cache.getGuest(guestName).getGroupName();
		LinkedList groups = new LinkedList(info.cache.getGroupNames());
		// The cache's group names hold only real groups, so the ungrouped entry is put first in a
		// copy here.
		groups.addFirst(Group.UNGROUPED_NAME);
		info.setRequestAttribute(Attributes.guests.changeGuestsGroup.guestList, groups);
		info.setRequestAttribute(Attributes.guests.changeGuestsGroup.currentGroup,
				(currentGroup == null) ? Group.UNGROUPED_NAME : currentGroup);
		info.setRequestAttribute(Attributes.guests.changeGuestsGroup.guestname, guestName);
		return info.findForward("showForm");
	}

	public ActionForward performAction(ActionInfo info) {
		ChGuestsGroupForm form = (ChGuestsGroupForm) info.form;
		String guestName = info.getRequestParameter("guestName");
		// A non-blank typed name wins over the list pick and is trimmed and upper-cased, so " db "
		// becomes DB. A blank or all-space entry falls back to the list choice.
		String newGroup = form.getCustomGroupName().trim().length() > 0
				? form.getCustomGroupName().trim().toUpperCase() : form.getGroupName();
		// Matching is case-insensitive, so a typed "[UNGROUPED]" also ends up as null, the task's
		// value for no group.
		if (Group.UNGROUPED_NAME.equalsIgnoreCase(newGroup)) {
			newGroup = null;
		}
		// The task gets the guest's group as the cache holds it now, as well as the new one.
		ThreadedZVMTasks.SetGuestToGroup thread = new ThreadedZVMTasks.SetGuestToGroup(
				info.threadInfo, guestName,
				info.cache.getGuest(guestName).getGroupName(), newGroup);
		thread.startJoinTimeout(10000);
		return info.smartForward(thread, "Guests_Info");
	}

}
