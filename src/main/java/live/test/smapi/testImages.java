/*
 * Exercises guest calls against a fresh StandIn: create from a prototype, query the directory
 * entry, lock and replace it, delete, activate and deactivate, and set a password. Each repeat of
 * a one-time operation is checked for its own exception.
 */
package live.test.smapi;

import java.util.Arrays;
import java.util.LinkedList;

import live.smapi.SMAPI_Interface;
import live.smapi.exceptions.ImageAlreadyActiveException;
import live.smapi.exceptions.ImageAlreadyDefinedException;
import live.smapi.exceptions.ImageDefNotFoundException;
import live.smapi.exceptions.ImageNotActiveException;
import live.smapi.exceptions.RequestNotAuthorizedException;
import live.test.StandInTestCase;

/** SMAPI_Interface's guest (image) calls against the stand-in.
 */
public class testImages extends StandInTestCase
{
    public void testCreateQueryReplaceDelete() throws Exception {
        smapi.prototypeCreate("PROTO1", new LinkedList(Arrays.asList(new String[] {
            "USER PROTO1 XXXXXXXX 1M 1M G", "INCLUDE IBMDFLT"})));
        // The new entry takes the guest's name and password in place of the prototype's USER line
        // values.
        smapi.imageCreate("NEWVM", "PROTO1", "NEWPW");
        assertTrue(smapi.imageNameQuery().contains("NEWVM"));
        LinkedList lines = smapi.imageQuery("NEWVM");
        // Lines come back with a trailing space, which the expected values include.
        assertEquals(Arrays.asList(new String[] {"USER NEWVM NEWPW 1M 1M G ", "INCLUDE IBMDFLT "}), lines);
        try {
            smapi.imageCreate("NEWVM", "PROTO1", "OTHER");
            fail("created twice");
        } catch (ImageAlreadyDefinedException expected) {
        }

        // The rest of the queried lines are reused as returned, so only the USER line changes.
        lines.set(0, "USER NEWVM NEWPW 64M 128M G");
        // The entry is locked before it is replaced.
        smapi.imageLock("NEWVM");
        smapi.imageReplace("NEWVM", lines);
        assertEquals("USER NEWVM NEWPW 64M 128M G ", smapi.imageQuery("NEWVM").getFirst());

        smapi.imageDelete("NEWVM");
        assertFalse(smapi.imageNameQuery().contains("NEWVM"));
        try {
            smapi.imageQuery("NEWVM");
            fail("query of a deleted guest");
        } catch (ImageDefNotFoundException expected) {
        }
    }

    public void testActivateAndDeactivate() throws Exception {
        smapi.imageActivate("LINUX01");
        assertTrue(smapi.activeImagesQuery().contains("LINUX01"));
        try {
            smapi.imageActivate("LINUX01");
            fail("activated twice");
        } catch (ImageAlreadyActiveException expected) {
        }
        smapi.imageDeactivate("LINUX01");
        assertFalse(smapi.activeImagesQuery().contains("LINUX01"));
        try {
            smapi.imageDeactivate("LINUX01");
            fail("deactivated twice");
        } catch (ImageNotActiveException expected) {
        }
    }

    public void testNewPasswordLogsIn() throws Exception {
        smapi.imageSetPassword("LINUX01", "NEWPW");
        // A client logged in as the guest itself with the new password succeeds, and the old
        // password is then refused.
        standIn.smapi("LINUX01", "NEWPW").nullRequest();
        try {
            standIn.smapi("LINUX01", "LNX01PW").nullRequest();
            fail("old password still logs in");
        } catch (RequestNotAuthorizedException expected) {
        }
    }
}
