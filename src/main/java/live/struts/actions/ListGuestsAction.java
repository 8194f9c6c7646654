/*
 * Lists the cached groups of guests and marks which ones are active, using an ActiveImagesQuery
 * with a bounded wait.
 */
package live.struts.actions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import live.threads.ThreadedUserAction;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class ListGuestsAction extends DisplayAction {

	public ActionForward displayPage(ActionInfo info) {
		ThreadedUserAction thread =
			new ThreadedZVMTasks.ActiveImagesQuery(info.threadInfo);
		thread.startJoinTimeout(10000);
		// Only a Collection result sets activeImages. Any other result, such as an exception,
		// leaves the attribute unset, and the page is still shown.
		if(thread.rawResult()!=null && thread.rawResult() instanceof Collection)  {
			Set active = new HashSet<String>((Collection)thread.rawResult());
			info.setRequestAttribute("activeImages", active);
		}
		info.setRequestAttribute("guestList", info.cache.getGroups());
		return info.findForward("ListGuests");
	}
}
