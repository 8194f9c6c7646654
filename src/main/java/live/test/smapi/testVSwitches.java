/*
 * Takes a VSwitch through create, connect, grant, query, disconnect and delete, and a guest LAN
 * from create-and-connect to removal with its only member. Each repeat of a one-time operation is
 * checked for its own exception.
 */
package live.test.smapi;

import java.util.Arrays;
import java.util.LinkedList;

import live.dto.Network;
import live.smapi.SMAPI_Interface;
import live.smapi.exceptions.AccessAlreadyGrantedException;
import live.smapi.exceptions.VSwitchAlreadyExistsException;
import live.smapi.exceptions.VSwitchDoesNotExistException;
import live.test.StandInTestCase;

/** SMAPI_Interface's VSwitch and guest LAN calls against the stand-in.
 */
public class testVSwitches extends StandInTestCase
{
    public void testVSwitchLifeCycle() throws Exception {
        smapi.virtualSwitchCreate("VSW1", "PORTA", "3000");
        try {
            smapi.virtualSwitchCreate("VSW1", "PORTA", "3000");
            fail("created twice");
        } catch (VSwitchAlreadyExistsException expected) {
        }
        // Connecting returns 0.
        assertEquals(0, smapi.virtualSwitchCreateAndConnectDM("VSW1", "LINUX01", "0600", null, null));
        // Access is granted separately from the connect, and a second grant throws
        // AccessAlreadyGrantedException.
        smapi.virtualSwitchSet("VSW1", "LINUX01", "");
        try {
            smapi.virtualSwitchSet("VSW1", "LINUX01", "");
            fail("granted twice");
        } catch (AccessAlreadyGrantedException expected) {
        }

        LinkedList networks = smapi.virtualLanQuery();
        assertEquals(1, networks.size());
        Network vsw = (Network) networks.getFirst();
        assertEquals("VSW1", vsw.getNetworkName());
        assertEquals(Network.NETWORK_VSWITCH, vsw.getNetworkType());
        // numConnected counts LINUX01's connection, and maxConnected reads -1 for this switch.
        assertEquals(1, vsw.numConnected);
        assertEquals(-1, vsw.maxConnected);
        assertEquals("PORTA", vsw.portname1);
        assertEquals("3000", vsw.rdev1);
        // queryNetworkMembers returns a list whose first Network holds the member names.
        Network members = (Network) smapi.queryNetworkMembers("VSW1").getFirst();
        assertEquals(Arrays.asList(new String[] {"LINUX01"}), members.getMembers());
        assertEquals("0600", smapi.getNICaddress("VSW1", "LINUX01"));

        // The argument order here is guest, switch, address, unlike the LAN call's LAN, guest,
        // address.
        smapi.virtualSwitchDisconnectAndDeleteDM("LINUX01", "VSW1", "0600");
        // After the disconnect the switch stays, with no members, until it is deleted.
        assertTrue(((Network) smapi.queryNetworkMembers("VSW1").getFirst()).getMembers().isEmpty());
        smapi.virtualSwitchDelete("VSW1");
        assertTrue(smapi.virtualLanQuery().isEmpty());
        try {
            smapi.virtualSwitchDelete("VSW1");
            fail("deleted twice");
        } catch (VSwitchDoesNotExistException expected) {
        }
    }

    public void testGuestLanGoesWithItsLastMember() throws Exception {
        smapi.virtualLANCreateAndConnectDM("LAN1", "LINUX02", "0700");
        Network lan = (Network) smapi.virtualLanQuery().getFirst();
        assertEquals("LAN1", lan.getNetworkName());
        assertEquals(Network.NETWORK_GLAN, lan.getNetworkType());
        assertEquals(1, lan.numConnected);
        // Disconnecting the only member removes the LAN with no separate delete call.
        smapi.virtualLANDisconnectAndDeleteDM("LAN1", "LINUX02", "0700");
        assertTrue(smapi.virtualLanQuery().isEmpty());
    }
}
