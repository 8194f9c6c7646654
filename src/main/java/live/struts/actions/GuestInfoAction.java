/*
 * Builds the guest detail page from the cached group name plus two live queries, one for the
 * guest's settings and one for the list of active images. Both queries run at the same time and
 * are joined before the page is filled.
 */
package live.struts.actions;

import java.util.LinkedList;

import live.dto.Guest;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class GuestInfoAction extends DisplayAction {

	public ActionForward displayPage(ActionInfo info) {
		String guestName = info.getRequestParameter("guestName");
		String groupName = info.cache.getGuest(guestName).getGroupName();
		// A guest with no group is shown as [ungrouped].
		if(groupName == null) {
			groupName = "[ungrouped]";
		}
		ThreadedZVMTasks.QueryGuestInfo thread = 
			new ThreadedZVMTasks.QueryGuestInfo(info.threadInfo, guestName);
		thread.start();

		ThreadedZVMTasks.ActiveImagesQuery threadActive =
			new ThreadedZVMTasks.ActiveImagesQuery(info.threadInfo);
		threadActive.start();
		try {
			thread.join();
			threadActive.join();
		} catch (InterruptedException e) {}
		if(thread.rawResult() instanceof Guest
		&& threadActive.rawResult() instanceof LinkedList) {
			Guest g = (Guest)thread.rawResult();   
			info.setRequestAttribute("guestName", guestName);
			info.setRequestAttribute("groupName", groupName);
			info.setRequestAttribute("defaultRAM", g.getInitMem()); 
			info.setRequestAttribute("maxRAM", g.getMaxMem());
			info.setRequestAttribute("userClasses", g.getPermissionClasses()); 
			boolean foundNameInList = 
				((LinkedList)threadActive.rawResult()).contains(guestName);
			if(foundNameInList) {
				info.setRequestAttribute("active", "true");
			} else {
				info.setRequestAttribute("active", "false");
			}
			
			return info.findForward("GuestInfo");
		} else if(thread.rawResult() instanceof Exception) {
			info.setRequestAttribute("errorMessage", thread.rawResult());
		} else {
			info.setRequestAttribute("errorMessage", threadActive.rawResult());
		}
		return info.findForward("ErrorPage");
	}

}
