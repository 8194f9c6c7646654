package live.test.web;

import java.util.Arrays;

/** The network list and members, new networks and their members.
 */
public class testNetworkPages extends WebTest
{
    public void testNetworkList() throws Exception {
        standIn.smapi().virtualSwitchCreate("VSW1", "PORTA", "3000");
        reloadCache();
        login();
        String page = get("/ListNetworks.do");
        assertFinds("<h1>Networks</h1>", page);
        assertFinds("NetworkInfo.do\\?netName=VSW1\">VSW1</a>", page);
    }

    public void testNetworkMembers() throws Exception {
        standIn.smapi().virtualSwitchCreate("VSW1", "", "");
        // Only LINUX03 is connected, so the members page lists it and not LINUX01.
        standIn.smapi().virtualSwitchCreateAndConnectDM("VSW1", "LINUX03", "0600", null, null);
        login();
        String page = get("/NetworkInfo.do?netName=VSW1");
        assertFinds("<li>LINUX03</li>", page);
        assertLacks("<li>LINUX01</li>", page);
        assertFinds("<h1>Error</h1>", get("/NetworkInfo.do?netName=NONET"));
    }

    public void testNewNetworkConnectsGuests() throws Exception {
        login();
        String page = post("/NewNetwork.do", "networkName", "vsw1", "portname", "porta", "address", "3000",
            "selectedGuests", "LINUX01", "ADDRESS_LINUX01", "0600",
            "selectedGuests", "LINUX02", "ADDRESS_LINUX02", "",
            "selectedGuests", "MAINT", "ADDRESS_MAINT", "");
        assertFinds("<h1>Networks</h1>", page);
        assertFinds(">VSW1</a>", page);
        assertEquals("0600", standIn.smapi().getNICaddress("VSW1", "LINUX01"));
        assertEquals("000F", standIn.smapi().getNICaddress("VSW1", "LINUX02"));
        assertEquals("000F", standIn.smapi().getNICaddress("VSW1", "MAINT"));
        // Without members, or all at typed addresses, no common address is looked for.
        assertFinds(">VSW2</a>", post("/NewNetwork.do", "networkName", "VSW2", "portname", "", "address", ""));
        post("/NewNetwork.do", "networkName", "VSW3", "portname", "", "address", "",
            "selectedGuests", "LINUX03", "ADDRESS_LINUX03", "0700");
        assertEquals("0700", standIn.smapi().getNICaddress("VSW3", "LINUX03"));
        // TOOLONGNAME has 11 characters, over the limit of 8.
        assertFinds("A network name is 1 to 8", post("/NewNetwork.do", "networkName", "TOOLONGNAME", "portname", "", "address", ""));
    }

    public void testChangeNetworkMembers() throws Exception {
        login();
        post("/NewNetwork.do", "networkName", "VSW1", "portname", "", "address", "",
            "selectedGuests", "LINUX01", "ADDRESS_LINUX01", "0600", "selectedGuests", "LINUX02", "ADDRESS_LINUX02", "0600");
        assertFinds("value=\"LINUX01\" checked", get("/ChangeNetworkMembers.do?netName=VSW1"));
        assertFinds("<h1>Error</h1>", get("/ChangeNetworkMembers.do?netName=NONET"));

        // Posting LINUX02 alone removes LINUX01 from the switch.
        assertFinds("<h1>Networks</h1>", post("/ChangeNetworkMembers.do", "netName", "VSW1", "selectedGuests", "LINUX02"));
        assertEquals(Arrays.asList(new String[] {"LINUX02"}), standIn.tasks().getNetworkMembers("VSW1").getMembers());

        // LINUX02 stays as it is; the new LINUX03 takes its typed 0700, and WATER16, left blank,
        // receives 000F.
        post("/ChangeNetworkMembers.do", "netName", "VSW1", "selectedGuests", "LINUX02",
            "selectedGuests", "LINUX03", "ADDRESS_LINUX03", "0700", "selectedGuests", "WATER16", "ADDRESS_WATER16", "");
        assertEquals("0700", standIn.smapi().getNICaddress("VSW1", "LINUX03"));
        assertEquals("000F", standIn.smapi().getNICaddress("VSW1", "WATER16"));
    }
}
