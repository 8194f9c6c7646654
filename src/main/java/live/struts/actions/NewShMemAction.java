/*
 * displayPage offers all cached groups. performAction reads the ticked guests, schedules the
 * segment creation with their names, and then one access grant per guest, all on one
 * SequentialRunner. It then forwards through smartForward towards SharedMem_List.
 */
package live.struts.actions;

import java.util.Iterator;
import java.util.LinkedList;

import live.constants.Attributes;
import live.struts.forms.NewShMemForm;
import live.threads.SequentialRunner;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
 * Creates a shared memory segment, placed by the page ranges of the guests
 * ticked, and gives those guests access to it.
 */
public class NewShMemAction extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		info.setRequestAttribute(Attributes.sharedSegmentsNew.groups, info.cache.getGroups());
		return info.findForward("showForm");
	}

	public ActionForward performAction(ActionInfo info) {
		NewShMemForm form = (NewShMemForm) info.form;
		String segName = form.getSegName();
		// The ticked-names set is copied into a list once, so the create task and the grant loop
		// see the same guests in the same order.
		LinkedList guests = new LinkedList(Util.getUserSelectedGuestNames(info.request));
		SequentialRunner mainThread = new SequentialRunner(info.threadInfo,
				"Creating shared memory segment " + segName);
		mainThread.schedule(new ThreadedZVMTasks.SharedStorageCreate(info.threadInfo,
				segName, form.getSegSize(), guests));
		// One grant per ticked guest. With no boxes ticked only the create task is scheduled.
		for (Iterator iter = guests.iterator(); iter.hasNext(); ) {
			mainThread.schedule(new ThreadedZVMTasks.SharedStorageAccessAdd(
					info.threadInfo, (String) iter.next(), segName));
		}
		mainThread.startJoinTimeout(10000);
		return info.smartForward(mainThread, "SharedMem_List");
	}

}
