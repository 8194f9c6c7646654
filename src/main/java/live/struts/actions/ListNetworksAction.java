/*
 * Builds the network listing page from the cached networks. Each Network is sorted into a VSwitch
 * or Guest-LAN bucket by its type, and then the VSwitch bucket is published as a request attribute
 * before the request is forwarded to the ListNetworks view.
 */
package live.struts.actions;

import java.util.LinkedList;
import java.util.ListIterator;

import live.dto.Network;

import org.apache.struts.action.ActionForward;

/**
* Displays a listing of all VM Guest-LAN/VSwitch networks
* on the system.
*
* <UL>
* <LI><B>Input Parameters:</B> None</LI>
* <LI><B>Output Attributes:</B></LI>
* <UL>
* <LI><B>vswitchList</B> - The new LinkedList of VSwitch networks, which are <code>instanceof Network</code></LI>
* </UL>
* </UL>
*/
public class ListNetworksAction extends DisplayAction
    {


    public ActionForward displayPage(ActionInfo info)
        {
        
        LinkedList    guestLans  = new LinkedList();
        LinkedList    vswitches  = new LinkedList();
        
        for (ListIterator iter = info.cache.getNetworks(); iter.hasNext(); )
            {
            Network net = (Network)iter.next();
            
            // Every network must have one of the two known types. Any other type value throws a
            // RuntimeException, so the whole page fails rather than quietly dropping that network.
            switch (net.getNetworkType())
                {
                case Network.NETWORK_VSWITCH:
                    vswitches.add(net);
                    break;
                case Network.NETWORK_GLAN:
                    guestLans.add(net);
                    break;
                default:
                    throw new RuntimeException("Unreachable code reached");
                }
            }
        
        info.setRequestAttribute("vswitchList",   vswitches);
        
        return info.findForward("ListNetworks");
        }

    }
