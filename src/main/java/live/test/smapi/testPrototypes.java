/*
 * Creates a prototype, checks it is the only one listed and reads back equal to the lines given,
 * then checks that a second create and a query after delete throw their own exceptions.
 */
package live.test.smapi;

import java.util.Arrays;
import java.util.LinkedList;

import live.smapi.SMAPI_Interface;
import live.smapi.exceptions.PrototypeAlreadyExistsException;
import live.smapi.exceptions.PrototypeNotFoundException;
import live.test.StandInTestCase;

/** SMAPI_Interface's prototype calls against the stand-in.
 */
public class testPrototypes extends StandInTestCase
{
    public void testCreateQueryDelete() throws Exception {
        LinkedList lines = new LinkedList(Arrays.asList(new String[] {
            "USER LIVEP0 XXXXXXXX 1M 1M G", "INCLUDE IBMDFLT", "IPL CMS"}));
        smapi.prototypeCreate("LIVEP0", lines);
        assertEquals(Arrays.asList(new String[] {"LIVEP0"}), smapi.prototypeNameQuery());
        // The prototype comes back equal to the lines given, without the trailing spaces that
        // imageQuery adds.
        assertEquals(lines, smapi.prototypeQuery("LIVEP0"));
        try {
            smapi.prototypeCreate("LIVEP0", lines);
            fail("created twice");
        } catch (PrototypeAlreadyExistsException expected) {
        }
        smapi.prototypeDelete("LIVEP0");
        try {
            smapi.prototypeQuery("LIVEP0");
            fail("query of a deleted prototype");
        } catch (PrototypeNotFoundException expected) {
        }
    }
}
