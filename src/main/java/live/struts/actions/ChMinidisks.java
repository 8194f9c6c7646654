/*
 * Shows a guest's minidisks and applies the submitted changes to them. displayPage blocks on a
 * QueryMinidisks task and passes its LinkedList result to the page. performAction turns the form
 * into delete and create tasks, runs them all under one ParallelRunner, and forwards through
 * smartForward.
 */
package live.struts.actions;

import java.util.LinkedList;

import live.threads.ParallelRunner;
import live.threads.SequentialRunner;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class ChMinidisks extends SwitchedAction {

	public ActionForward displayPage(ActionInfo info) {
		String guestName = info.getRequestParameter("guestName");

		ThreadedZVMTasks.QueryMinidisks query =
				new ThreadedZVMTasks.QueryMinidisks(info.threadInfo, guestName);
		query.startJoinForever();
		LinkedList disks = (LinkedList)query.rawResult();
		
		info.setRequestAttribute("diskList", disks);
		
	   info.setRequestAttribute("guestName", info.getRequestParameter("guestName"));
		return info.findForward("showPage");
	}

	public ActionForward performAction(ActionInfo info) {
		String guestName = info.getRequestParameter("guestName");
		String diskAddressesToRemove = info.getRequestParameter("diskAddressesToRemove");
		// Addresses to delete arrive as one |-separated string. For "|0191|0192", split gives "",
		// "0191" and "0192"; the empty entry is skipped below, which leaves two deletes.
		String[] bigList = diskAddressesToRemove.split("\\|");
		ParallelRunner mainThread = new ParallelRunner(info.threadInfo, "Adding and removing minidisks to " + guestName, 2);
		for(int i = 0; i < bigList.length; i++) {
			if(!bigList[i].equals("")) {
				ThreadedZVMTasks.DeleteMinidisk del = 
					new ThreadedZVMTasks.DeleteMinidisk(info.threadInfo, guestName, 
					bigList[i]);
				mainThread.schedule(del);
			}
		}
		// Rows are read as ADDR_0, ADDR_1 and so on, stopping at the first missing ADDR_i, so the
		// form must number its rows without gaps.
		for(int i = 0;; i++) {
			String virtualAddress = info.getRequestParameter("ADDR_" + i);
			Object address;
			if(virtualAddress == null) { // no more rows submitted
				break;
			} else if(virtualAddress.equals("")) { // no address given, find a free one
				address = (new ThreadedZVMTasks.FindCommonFreeAddress(info.threadInfo, null)).addSource(guestName);
			} else {
				address = virtualAddress;
			}
			String size = info.getRequestParameter("SIZE_" + i);
			// A row with an empty size creates no disk, even when it has an address.
			if(!"".equals(size))
			{
				String type = info.getRequestParameter("TYPE_" + i);
				String mode = info.getRequestParameter("MODE_" + i);
				String readPW = info.getRequestParameter("READPW_" + i);
				String writePW = info.getRequestParameter("WRITEPW_" + i);
				String multiPW = info.getRequestParameter("MULTIPW_" + i);
				ThreadedZVMTasks.CreateMinidisk create;
				create = new ThreadedZVMTasks.CreateMinidisk(info.threadInfo, guestName, address, type, size, mode, 
					readPW, writePW, multiPW);
				// A found address must exist before the create runs. The finder and the create are
				// therefore paired in a SequentialRunner, which runs as one unit inside the
				// parallel main runner.
				if(address instanceof ThreadedZVMTasks.FindCommonFreeAddress) {
					SequentialRunner r = new SequentialRunner(info.threadInfo, "Adding a minidisk");
					r.schedule((ThreadedZVMTasks.FindCommonFreeAddress)address);
					r.schedule(create);
					mainThread.schedule(r);
				} else {
					mainThread.schedule(create);
				}
			}
		}
		
		mainThread.startJoinTimeout(10000);

		return info.smartForward(mainThread, "Guests_Info");
	}

}
