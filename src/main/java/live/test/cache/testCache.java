package live.test.cache;

import java.util.Arrays;

import junit.framework.TestCase;

import live.cache.Cache;
import live.dto.Guest;

/** Cache's group bookkeeping.
 */
public class testCache extends TestCase
{
    Cache cache = new Cache("localhost", 44444, "MAINT", "MAINTPW");

    public void testMovingGuestsKeepsGroupsInStep() {
        cache.addGuest("LINUX01", "WEB");
        cache.addGuest("LINUX02", "WEB");
        cache.addGuest("LINUX03");
        assertEquals(Arrays.asList(new String[] {"WEB"}), cache.getGroupNames());
        assertEquals(Arrays.asList(new String[] {"LINUX01", "LINUX02"}), cache.getGuestNamesInGroup("WEB"));

        cache.changeGuestsGroup("LINUX01", "DB");
        cache.changeGuestsGroup("LINUX02", null);
        // WEB emptied and went away.
        assertEquals(Arrays.asList(new String[] {"DB"}), cache.getGroupNames());
        assertEquals("DB", cache.getGuest("LINUX01").getGroupName());
        assertEquals(Arrays.asList(new Guest[] {new Guest("LINUX02"), new Guest("LINUX03")}), cache.getUngroupedGuests());

        cache.removeGuest("LINUX01");
        cache.removeGuest("NOSUCH");
        assertNull(cache.getGuest("LINUX01"));
        assertTrue(cache.getGroupNames().isEmpty());
        assertTrue(cache.getGuestsInGroup("DB").isEmpty());
    }
}
