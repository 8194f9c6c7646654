package live.test.zvmtasks;

import java.util.Arrays;
import java.util.LinkedList;

import live.dto.Network;
import live.test.StandInTestCase;
import live.zvmtasks.ZVMTasks;

/** ZVMTasks' network tasks and the common free address against the stand-in.
 */
public class testNetworks extends StandInTestCase
{
    public void testVSwitchConnectAndDetach() throws Exception {
        tasks.virtualSwitchCreate("VSW1", "PORTA", "");
        tasks.virtualSwitchCreateConnect("VSW1", "LINUX01", "0600", null, null);
        tasks.virtualSwitchCreateConnect("VSW1", "ZUSER01", "0600", null, null);
        assertEquals(Arrays.asList(new String[] {"LINUX01", "ZUSER01"}), tasks.getNetworkMembers("VSW1").getMembers());
        // Only VSW1 exists at this point, so the first network is VSW1, with both guests counted
        // as connected.
        assertEquals(2, ((Network) tasks.queryAllNetworks().getFirst()).numConnected);
        tasks.virtualSwitchCreate("VSW2", "", "");
        // The lookup goes by name, so VSW1 is found even with VSW2 present.
        assertEquals("VSW1", tasks.getNetworkInfo("VSW1").getNetworkName());
        tasks.virtualSwitchDelete("VSW2");

        tasks.virtualSwitchDetatch("VSW1", "LINUX01");
        assertEquals(Arrays.asList(new String[] {"ZUSER01"}), tasks.getNetworkMembers("VSW1").getMembers());
        // The detach revoked the grant, so it can be given again.
        tasks.virtualSwitchGrant("VSW1", "LINUX01");
        tasks.virtualSwitchDelete("VSW1");
        assertTrue(tasks.queryAllNetworks().isEmpty());
    }

    public void testGuestLan() throws Exception {
        tasks.guestLANCreateConnect("LAN1", "LINUX03", "0700");
        Network lan = (Network) tasks.queryAllNetworks().getFirst();
        assertEquals(Network.NETWORK_GLAN, lan.getNetworkType());
        assertEquals(1, lan.numConnected);
        // Disconnecting the only guest also removes the LAN, leaving no networks.
        tasks.guestLANDeleteDisconnect("LAN1", "LINUX03", "0700");
        assertTrue(tasks.queryAllNetworks().isEmpty());
    }

    public void testCommonAddressIsFreeOnEveryGuest() throws Exception {
        LinkedList both = new LinkedList(Arrays.asList(new String[] {"LINUX01", "LINUX02"}));
        // The address comes back in lower case without leading zeros; 000F is the lowest address
        // free on both guests.
        assertEquals("f", tasks.getCommonAddress(both));
        tasks.virtualSwitchCreate("VSW1", "", "");
        tasks.virtualSwitchCreateConnect("VSW1", "LINUX02", "000F", null, null);
        // The NIC at 000F takes three devices on LINUX02, 000F to 0011, so the lowest address free
        // on both guests becomes 0x12.
        assertEquals("12", tasks.getCommonAddress(both));
    }
}
