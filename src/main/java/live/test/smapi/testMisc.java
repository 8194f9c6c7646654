/*
 * Covers login refusal, the device listing and free-address search, and runs command-line
 * programs' main methods with System.out captured. setUp points those programs at this test's
 * StandIn through system properties.
 */
package live.test.smapi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import live.constants.Properties;
import live.smapi.SMAPI_Interface;
import live.smapi.smapiTest;
import live.smapi.smapiTestBug;
import live.smapi.exceptions.RequestNotAuthorizedException;
import live.test.StandInTestCase;

/** SMAPI_Interface's other calls, and the command-line programs, against the stand-in.
 */
public class testMisc extends StandInTestCase
{
    protected void setUp() throws Exception {
        super.setUp();
        // Set before any run call, since the programs get no client passed in.
        System.setProperty(Properties.live.host, "localhost");
        System.setProperty(Properties.live.port, String.valueOf(standIn.port));
    }

    /** Runs a program's main and returns what it printed. */
    static String run(Class program, String[] args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The args array is wrapped in an Object array so invoke passes it as main's single
            // argument instead of spreading it.
            program.getMethod("main", String[].class).invoke(null, new Object[] {args});
        } finally {
            // Restored in finally, so a main that throws still gives System.out back.
            System.setOut(out);
        }
        return printed.toString();
    }

    public void testWrongPasswordIsNotAuthorized() throws Exception {
        smapi.nullRequest();
        try {
            standIn.smapi("ZUSER01", "WRONG").nullRequest();
            fail("logged in with a wrong password");
        } catch (RequestNotAuthorizedException expected) {
        }
    }

    public void testDevicesAndLowestFreeAddress() throws Exception {
        LinkedList devices = smapi.returnQueryVirtual("OPERATOR");
        assertEquals("DASD", devices.getFirst());
        assertTrue(devices.contains("1919 LINK MAINT 0122"));
        // OTHER is listed before the console device.
        assertTrue(devices.indexOf("OTHER") < devices.indexOf("0009 CONSOLE 3215"));
        // The second argument changes the answer: 9 gives 0000 and 10 gives 000F.
        assertEquals("0000", smapi.getLowestFreeAddress("OPERATOR", "9"));
        assertEquals("000F", smapi.getLowestFreeAddress("OPERATOR", "10"));
    }

    public void testSmapiTestQueriesAGuest() throws Exception {
        String printed = run(smapiTest.class, new String[] {"iq", "LINUX01"});
        assertTrue(printed, printed.contains("MDISK 0200 3390 658 1000 LVDASD MR"));
    }

    public void testSmapiTestSegmentOptionsTakeTheNamedSegment() throws Exception {
        run(smapiTest.class, new String[] {"dcss2", "SEGX"});
        assertEquals(Arrays.asList(new String[] {"SEGX 40000 400FF"}), smapi.sharedStorageQuery());
        // Only checks that nssaccq on the segment runs without throwing.
        run(smapiTest.class, new String[] {"nssaccq", "SEGX"});
    }

    public void testSmapiTestBugCreatesSegment() throws Exception {
        run(smapiTestBug.class, new String[0]);
        assertEquals(Arrays.asList(new String[] {"SEGNEW 40000 404FF"}), smapi.sharedStorageQuery());
    }

    public void testEvilClientPrintsReplyNumbers() throws Exception {
        // Carriage returns are removed so the comparison holds whatever line ending println
        // writes.
        assertEquals("200\n24\n", run(evil.smapi.SMAPI_Interface.class, new String[0]).replace("\r", ""));
        // It asks for the name list LOGIN.
        smapi.nameListAdd("LOGIN", "ADMINUSR");
        // Once LOGIN holds ADMINUSR, both printed numbers become 0.
        assertEquals("0\n0\n", run(evil.smapi.SMAPI_Interface.class, new String[0]).replace("\r", ""));
    }
}
