/*
 * Shows and edits which guests belong to a network. Both methods first query the network's current
 * members and send an Exception result to the error page. displayPage marks the current members as
 * checked against the cached groups. performAction compares the members with the user's selection
 * and schedules connect and detach tasks. Connects for guests without a typed address share one
 * FindCommonFreeAddress task, which must finish before the parallel connects and detaches start.
 */
package live.struts.actions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import live.dto.Network;
import live.threads.ParallelRunner;
import live.threads.Runner;
import live.threads.SequentialRunner;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class ChangeNetworkMembers extends SwitchedAction {
	public ActionForward displayPage(ActionInfo info) {
		String netName = info.getRequestParameter("netName");
		ThreadedZVMTasks.QueryNetworkMembers thread =
			new ThreadedZVMTasks.QueryNetworkMembers(info.threadInfo, netName);
		thread.startJoinForever();
		if (thread.rawResult() instanceof Exception) {
			info.setRequestAttribute("errorMessage", thread.rawResult());
			return info.findForward("ErrorPage");
		}
		// A TreeSet keeps the checked member names sorted.
		TreeSet members = new TreeSet(((Network)thread.rawResult()).getMembers());
		info.setRequestAttribute("checkedSet", members);
		info.setRequestAttribute("guestList", info.cache.getGroups());
		return info.findForward("ShowPage");
	}
	public ActionForward performAction(ActionInfo info) {
		String netName = info.getRequestParameter("netName");
		HashSet shouldBeInNetwork = 
			Util.getUserSelectedGuestNames(info.request);
		ThreadedZVMTasks.QueryNetworkMembers thread =
			new ThreadedZVMTasks.QueryNetworkMembers(info.threadInfo, netName);
		thread.startJoinForever();
		if (thread.rawResult() instanceof Exception) {
			info.setRequestAttribute("errorMessage", thread.rawResult());
			return info.findForward("ErrorPage");
		}
		HashSet currentlyInNetwork = 
			new HashSet(((Network)thread.rawResult()).getMembers());
		// This should have what's in shouldBeInNetwork but not what's in
		// currently in network.
		HashSet imageNamesToAdd = (HashSet)shouldBeInNetwork.clone();
		// These are set differences. With a selection of {A, B} and current members {B, C}, A is
		// connected, C is detached and B is left alone.
		imageNamesToAdd.removeAll(currentlyInNetwork);

		// This should have what's in currentlyInNetwork but not what's in
		// shouldBeInNetwork.
		HashSet imageNamesToRemove = (HashSet)currentlyInNetwork.clone();
		imageNamesToRemove.removeAll(shouldBeInNetwork);
		// r runs the address finder first, when it is scheduled, and then p, which runs all
		// connects and detaches in parallel.
		Runner r = new SequentialRunner(
			info.threadInfo, "Adding members to " + netName);
		Runner p = new ParallelRunner(info.threadInfo, "Adding members");

		LinkedList addySources = new LinkedList();
		ThreadedZVMTasks.FindCommonFreeAddress addy = 
				new ThreadedZVMTasks.FindCommonFreeAddress(info.threadInfo, addySources);

		// The emptiness check below relies on addSource recording each guest without a typed
		// address in the addySources list given to the finder's constructor.
		tellThreadAboutConnections(imageNamesToAdd, info, p, netName, addy);
		tellThreadAboutDisconnections(imageNamesToRemove, info, p, netName);
		// Only the guests added with no address typed need the common one.
		if (!addySources.isEmpty())
			r.schedule(addy);
		r.schedule(p);
		r.startJoinTimeout(10000);
		return info.smartForward(r, "Networks_List");
	}
	/**
	 * Builds one VSwitchCreateConnect per guest to add. A non-empty ADDRESS_<guestName> parameter
	 * is used as the virtual address; otherwise the guest is added to the shared finder, which is
	 * passed in place of the address.
	 */
	private void tellThreadAboutConnections(HashSet users, ActionInfo info, 
			Runner runner, String netName, 
			ThreadedZVMTasks.FindCommonFreeAddress addySource) {
				
		Iterator iter = users.iterator();
		while(iter.hasNext()) {
			String guestName = (String)iter.next();
			String vAddress = info.getRequestParameter("ADDRESS_" + guestName);
			ThreadedZVMTasks.VSwitchCreateConnect connection;
			if(vAddress != null && !vAddress.equals("")) {
				connection = new ThreadedZVMTasks.VSwitchCreateConnect(
						info.threadInfo, netName, null, null, guestName, vAddress);
			} else {
				addySource.addSource(guestName);
				connection = new ThreadedZVMTasks.VSwitchCreateConnect(
					info.threadInfo, netName, null, null, guestName, addySource);
			}
			runner.schedule(connection);
		}
	}
	/**
	 * Schedules one VSwitchDetatch per guest to remove; no request parameters are read.
	 */
	private void tellThreadAboutDisconnections(HashSet users, ActionInfo info, 
			Runner runner, String netName) {
				
		Iterator iter = users.iterator();
		while(iter.hasNext()) {
			String guestName = (String)iter.next();
			ThreadedZVMTasks.VSwitchDetatch detach =
				new ThreadedZVMTasks.VSwitchDetatch(info.threadInfo, netName, 
					guestName);
			runner.schedule(detach);
		}
	}
	
}
