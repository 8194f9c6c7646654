package live.test.web;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

import live.zvmtasks.ZVMTasks;

/** Shared memory segments, and minidisks.
 */
public class testStoragePages extends WebTest
{
    public void testSharedMemoryListAndAccess() throws Exception {
        ZVMTasks tasks = standIn.tasks();
        // SEGA is created with size 1 and LINUX01, and then LINUX02 is given access on its own.
        tasks.sharedStorageCreate("SEGA", "1", new LinkedList(Arrays.asList(new String[] {"LINUX01"})));
        tasks.sharedStorageAccessAdd("LINUX02", "SEGA");
        login();
        String page = get("/ListSharedMem.do");
        // A size of 1 shows as the range 40000 to 400FF.
        assertFinds("SharedMemInfo.do\\?segName=SEGA\">SEGA</a></td>\\s*<td>40000</td><td>400FF</td>", page);
        // The list is queried once.
        assertEquals(1, get("/ThreadStatus.do").split("Querying shared storage").length - 1);
        page = get("/SharedMemInfo.do?segName=SEGA");
        assertFinds("<li>LINUX02</li>", page);
        // The access list shows only LINUX02, the guest added with sharedStorageAccessAdd, and not
        // LINUX01.
        assertLacks("<li>LINUX01</li>", page);
    }

    public void testAddAndRemoveMinidisks() throws Exception {
        login();
        assertFinds("<td>0200</td><td>AUTOG</td><td>830.1</td><td>MR</td>", get("/ChMinidisks.do?guestName=LINUX02"));
        // Three rows: 0300 with blank passwords; a row with no address, which is given 000F; and
        // 0301 with read, write and multi passwords.
        String page = post("/ChMinidisks.do", "guestName", "LINUX02", "diskAddressesToRemove", "",
            "ADDR_0", "0300", "SIZE_0", "10", "TYPE_0", "AUTOG", "MODE_0", "MR", "READPW_0", " ", "WRITEPW_0", " ", "MULTIPW_0", " ",
            "ADDR_1", "", "SIZE_1", "10", "TYPE_1", "T-DISK", "MODE_1", "MR", "READPW_1", " ", "WRITEPW_1", " ", "MULTIPW_1", " ",
            "ADDR_2", "0301", "SIZE_2", "10", "TYPE_2", "T-DISK", "MODE_2", "MR", "READPW_2", "RPW", "WRITEPW_2", "WPW", "MULTIPW_2", "MPW");
        assertFinds("<td>Guest</td><td>LINUX02</td>", page);
        page = get("/ChMinidisks.do?guestName=LINUX02");
        assertFinds("<td>0300</td><td>AUTOG</td><td>10.8</td><td>MR</td>", page);
        assertFinds("<td>000F</td><td>T-DISK</td><td>10.1</td><td>MR</td>", page);
        assertFinds("<td>0301</td><td>T-DISK</td><td>10.1</td><td>MR</td>", page);

        // The addresses to remove are joined with |, so one post removes all three.
        post("/ChMinidisks.do", "guestName", "LINUX02", "diskAddressesToRemove", "0300|000F|0301");
        page = get("/ChMinidisks.do?guestName=LINUX02");
        assertLacks("<td>0300</td>|<td>000F</td>|<td>0301</td>", page);
        // The disk at 0191, which was not named, is kept.
        assertFinds("<td>0191</td>", page);
    }

    public void testNewSharedMemorySegment() throws Exception {
        login();
        // The lower-case sega is stored as SEGA, and OPERATOR is given access along with LINUX01.
        String page = post("/NewShMem.do", "segName", "sega", "segSize", "2",
            "selectedGuests", "LINUX01", "selectedGuests", "OPERATOR");
        // Size 2 ends at 401FF, where size 1 ended at 400FF.
        assertFinds("SEGA</a></td>\\s*<td>40000</td><td>401FF</td>", page);
        assertEquals(new HashSet(Arrays.asList(new String[] {"LINUX01", "OPERATOR"})),
            new HashSet(standIn.tasks().sharedStorageAccessQueryNameList("SEGA")));
        assertTrue(standIn.tasks().sharedStorageAccessQuery("OPERATOR", "SEGA"));
        // A size of 1M is not a whole number, so it is rejected and no second segment exists.
        page = post("/NewShMem.do", "segName", "segb", "segSize", "1M", "selectedGuests", "LINUX01");
        assertFinds("The segment size is a whole number", page);
        assertEquals(1, standIn.tasks().sharedStorageQuery().size());
    }
}
