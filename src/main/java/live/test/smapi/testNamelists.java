/*
 * Checks name list add, remove, query, query-all and destroy against a fresh StandIn, including
 * the result codes that add and remove return.
 */
package live.test.smapi;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import live.dto.NameList;
import live.smapi.SMAPI_Interface;
import live.smapi.exceptions.ListNotFoundException;
import live.test.StandInTestCase;

/** SMAPI_Interface's name list calls against the stand-in.
 */
public class testNamelists extends StandInTestCase
{
    public void testAddAndRemoveReportWhatHappened() throws Exception {
        assertEquals(SMAPI_Interface.NL_LISTMADE_GUESTADDED, smapi.nameListAdd("LIVE_WEB", "LINUX01"));
        assertEquals(SMAPI_Interface.NL_GUESTADDED, smapi.nameListAdd("LIVE_WEB", "LINUX02"));
        // Adding a name already in the list returns NL_LISTMADE_GUESTTHERE.
        assertEquals(SMAPI_Interface.NL_LISTMADE_GUESTTHERE, smapi.nameListAdd("LIVE_WEB", "LINUX02"));
        assertEquals(Arrays.asList(new String[] {"LINUX01", "LINUX02"}), smapi.nameListQuery("LIVE_WEB"));

        // Remove reuses add's constants. An absent name gives NL_LISTMADE_GUESTTHERE, one of
        // several gives NL_GUESTADDED, and the last gives NL_LISTMADE_GUESTADDED, after which the
        // list is gone.
        assertEquals(SMAPI_Interface.NL_LISTMADE_GUESTTHERE, smapi.nameListRemove("LIVE_WEB", "LINUX03"));
        assertEquals(SMAPI_Interface.NL_GUESTADDED, smapi.nameListRemove("LIVE_WEB", "LINUX01"));
        assertEquals(SMAPI_Interface.NL_LISTMADE_GUESTADDED, smapi.nameListRemove("LIVE_WEB", "LINUX02"));
        try {
            smapi.nameListQuery("LIVE_WEB");
            fail("an emptied list is gone");
        } catch (ListNotFoundException expected) {
        }
    }

    public void testQueryAllParsesEachList() throws Exception {
        smapi.nameListAdd("LIVE_WEB", "LINUX01");
        smapi.nameListAdd("LIVE_WEB", "LINUX02");
        // EMPTYING is created and then emptied, so query-all no longer returns it and finds two
        // lists.
        smapi.nameListAdd("EMPTYING", "LINUX03");
        smapi.nameListRemove("EMPTYING", "LINUX03");
        smapi.nameListAdd("LIVE_DB", "LINUX03");
        LinkedList lists = smapi.nameListQueryAll();
        assertEquals(2, lists.size());
        // Lists come back ordered by name, LIVE_DB before LIVE_WEB, although LIVE_WEB was made
        // first.
        NameList db = (NameList) lists.get(0);
        NameList web = (NameList) lists.get(1);
        assertEquals("LIVE_DB", db.getListName());
        assertEquals("LIVE_WEB", web.getListName());
        Iterator names = web.iterator();
        assertEquals("LINUX01", names.next());
        assertEquals("LINUX02", names.next());
        assertFalse(names.hasNext());

        // Destroying a list that still has a member removes it from query-all.
        smapi.nameListDestroy("LIVE_DB");
        assertEquals(1, smapi.nameListQueryAll().size());
    }
}
