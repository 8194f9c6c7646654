/*
 * Creates a network and connects the selected guests to it. The creation task, an optional
 * common-address finder and a parallel batch of connect tasks are scheduled in that order on one
 * sequential runner. The request waits on that runner before smartForward picks the next page.
 * Each guest either uses the address typed for it or draws on the shared finder.
 */
package live.struts.actions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import live.struts.forms.NewNetworkForm;
import live.threads.ParallelRunner;
import live.threads.Runner;
import live.threads.SequentialRunner;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
* Creates a new VM Guest-LAN/VSwitch network.
*
* <UL>
* <LI><B>Input Parameters:</B><UL>
* <LI><B>address</B> - The address of the OSA, if creating a VSwitch</LI>
* <LI><B>portname</B> -The name of the port for this zone, if creating a VSwitch</LI>
* <LI><B>networkName</B> - The name of the network you wish to create</LI>
* </UL><LI><B>Output Attributes:</B> Performs a RedirectAction to the Networks_List page</LI>
* </UL></FORM>
*/
public class NewNetworkAction extends SwitchedAction
    {

    public NewNetworkAction()
        {
        super();
        }
        
    public ActionForward performAction(ActionInfo info)
        {
        NewNetworkForm              frm             = (NewNetworkForm)info.form;
        String                      lanName         = frm.getNetworkName();
        String                      rdev            = frm.getAddress();
        String                      portname        = frm.getPortname();
        
        HashSet usernamesToConnect = Util.getUserSelectedGuestNames(info.request);
        SequentialRunner mainThread = new SequentialRunner(info.threadInfo, "Creating network "+lanName);
        // The create task is scheduled first so the network exists before any guest is connected
        // to it.
        ThreadedZVMTasks.CreateVSwitch create = new ThreadedZVMTasks.CreateVSwitch(info.threadInfo, lanName, portname, rdev);
        mainThread.schedule(create);

        LinkedList addySources = new LinkedList();
        // The finder is built around addySources before any guest is known. Guests without a typed
        // address are added to it later, in tellThreadAboutConnections.
        ThreadedZVMTasks.FindCommonFreeAddress addy = new ThreadedZVMTasks.FindCommonFreeAddress(info.threadInfo, addySources);
        
        Runner addThread = new ParallelRunner(info.threadInfo, "Adding members to "+lanName);
        tellThreadAboutConnections(usernamesToConnect, info, addThread, lanName, addy);
        // Only the guests with no address typed need the common one.
        if (!addySources.isEmpty())
            mainThread.schedule(addy);
        
        // The connect batch is scheduled last, which keeps it after both the create task and the
        // finder on the sequential runner.
        mainThread.schedule(addThread);

        mainThread.startJoinTimeout(10000);

        return info.smartForward(mainThread, "Networks_List");
        }

    public ActionForward displayPage(ActionInfo info)
        {
        info.setRequestAttribute("guestList", info.cache.getGroups());
        return info.findForward("DisplayPage");
        }

    /**
     * Schedules one connect task per selected guest, using the ADDRESS_ parameter for that guest.
     * For guest G1 with ADDRESS_G1=0600, the connect uses 0600. A missing or empty value routes
     * the guest to the common-address finder instead.
     */
    private void tellThreadAboutConnections(HashSet usernames, ActionInfo info, Runner runner, String netName, ThreadedZVMTasks.FindCommonFreeAddress addySource)
        {
        for (Iterator iter = usernames.iterator(); iter.hasNext(); )
            {
            String guestName        = (String)iter.next();
            String vAddress         = info.getRequestParameter("ADDRESS_"+guestName);
            ThreadedZVMTasks.VSwitchCreateConnect connect;
            
            if ((vAddress != null) && (!vAddress.equals("")))
                connect = new ThreadedZVMTasks.VSwitchCreateConnect(info.threadInfo, 
                            netName, 
                            null, 
                            null, 
                            guestName,     // guestName
                            vAddress);     // IfName
            else
                {
                addySource.addSource(guestName);
                connect = new ThreadedZVMTasks.VSwitchCreateConnect(info.threadInfo, 
                        netName, 
                        null, 
                        null, 
                        guestName,     // guestName
                        addySource);   // IfName from common address
                }
            runner.schedule(connect);
            }
        }

    }
