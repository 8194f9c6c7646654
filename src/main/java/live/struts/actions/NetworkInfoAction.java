/*
 * Looks up the members of the network named in the request and shows them on the NetworkInfo view,
 * or shows the error page if the lookup fails.
 */
package live.struts.actions;

import live.dto.Network;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
* Displays information about a particular VM Guest-LAN/VSwitch network.
*
* <UL>
* <LI><B>Input Parameters:</B><UL>
* <LI><B>netName</B> - The name of the network</LI>
* </UL><LI><B>Output Attributes:</B></LI>
* <UL>
* <LI><B>members</B> - The new LinkedList of network members, which are <code>instanceof String</code></LI>
* </UL>
* </UL>
*/
public class NetworkInfoAction extends DisplayAction
    {
    
    public ActionForward displayPage(ActionInfo info)
        {
        String netName = info.getRequestParameter("netName");
        
        // Seed initial page name
        info.setRequestAttribute("networkName", netName);
        
        ThreadedZVMTasks.QueryNetworkMembers  thread = new ThreadedZVMTasks.QueryNetworkMembers(info.threadInfo, netName);
        thread.startJoinForever();
        // The lookup's result is either an Exception or a Network. Any non-Exception result is
        // cast to Network, and its member list becomes the members attribute.
        if (thread.rawResult() instanceof Exception)
            {
            info.setRequestAttribute("errorMessage", thread.rawResult());
            return info.findForward("ErrorPage");
            }

        info.setRequestAttribute("members",   ((Network)thread.rawResult()).getMembers());

        return info.findForward("NetworkInfo");
        }


    }
