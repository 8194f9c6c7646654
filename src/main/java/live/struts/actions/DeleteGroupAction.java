/*
 * Deletes or destroys a group, chosen by the deleteOrDestroy parameter; any value other than
 * destroy, ignoring case, means delete. Deleting moves each cached member to no group, and
 * destroying also deletes each member. displayPage sets the matching confirmation texts, and
 * performAction runs one unit per guest in parallel.
 */
package live.struts.actions;

import java.util.Iterator;

import live.dto.Guest;
import live.threads.ParallelRunner;
import live.threads.Runner;
import live.threads.SequentialRunner;
import live.threads.ThreadedUserAction;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
 * Basically takes the images out of the group and puts them into
 * the default/ungrouped category. When destroying, the images are
 * deleted as well.
 *
 */
public class DeleteGroupAction extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		String groupName = info.getRequestParameter("groupName");
		String destroyOrDelete = info.getRequestParameter("deleteOrDestroy");
		// The comparison ignores case, so Destroy and DESTROY also select the destroying texts.
		boolean destroying = destroyOrDelete.equalsIgnoreCase("destroy");
		if(destroying) {
			info.setRequestAttribute("warningMessage", 
"You are about to destroy the group " + groupName + "! This will remove the " +
"group and delete all of the images within! If you just want to remove " + 
"the group and move the images into ungrouped, this is NOT what you want! " +
"Are you sure you want to do this?");
			info.setRequestAttribute("acceptMessage", "Yes, delete all the images in "
				+	groupName);
			info.setRequestAttribute("groupName", groupName);
		} else {
			info.setRequestAttribute("warningMessage", 
"You are about to delete the group " + groupName + ". This will move all the " +
"guests currently in " + groupName + " to the ungrouped category. " +
"Are you sure you want to do this?");
			info.setRequestAttribute("acceptMessage", "Yes, delete the group " + 
				groupName);
			info.setRequestAttribute("groupName", groupName);
		}
		return info.findForward("ConfirmPage");
	}

	public ActionForward performAction(ActionInfo info) {
		String groupName = info.getRequestParameter("groupName");
		String destroyOrDelete = info.getRequestParameter("deleteOrDestroy");
		boolean destroying = destroyOrDelete.equalsIgnoreCase("destroy");
		Runner mainThread = new ParallelRunner(info.threadInfo,
			((destroying) ? "Destroying" : "Deleting") + " group " + groupName);
		// Members come from the cache, so an empty group schedules nothing.
		Iterator iter = info.cache.getGuestsInGroup(groupName).iterator();
		while(iter.hasNext()) {
			Guest guest = (Guest)iter.next();
			String guestName = guest.getGuestName();
			String currentGroup = guest.getGroupName();
			// SetGuestToGroup is given null as the new group, which takes the guest out of
			// currentGroup.
			ThreadedUserAction remove = new ThreadedZVMTasks.SetGuestToGroup(
					info.threadInfo, guestName, currentGroup, null);
			ThreadedUserAction delete = new ThreadedZVMTasks.DeleteGuest(
					info.threadInfo, guest.getGuestName());
			SequentialRunner thisGuest = new SequentialRunner(info.threadInfo,
					"Remove and delete " + guest);
			// In a destroy, the guest is deleted before its group membership is cleared, both
			// inside one SequentialRunner. In a delete, only the remove task is scheduled,
			// directly on the parallel runner, and thisGuest is never run.
			thisGuest.schedule(delete);
			thisGuest.schedule(remove);
			if(destroying) {
				mainThread.schedule(thisGuest);
			} else {
				mainThread.schedule(remove);
			}
		}
		mainThread.startJoinTimeout(10000);
		return info.smartForward(mainThread, "Guests_List");
	}

}
