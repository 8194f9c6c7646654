/*
 * Exercises Cache's in-memory group bookkeeping by adding guests with and without groups, moving
 * and removing them, and moving many at once from four threads.
 */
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

        // Moving LINUX01 to DB creates that group. Moving LINUX02 to null makes it ungrouped,
        // which leaves WEB with no members.
        cache.changeGuestsGroup("LINUX01", "DB");
        cache.changeGuestsGroup("LINUX02", null);
        // WEB emptied and went away.
        assertEquals(Arrays.asList(new String[] {"DB"}), cache.getGroupNames());
        assertEquals("DB", cache.getGuest("LINUX01").getGroupName());
        assertEquals(Arrays.asList(new Guest[] {new Guest("LINUX02"), new Guest("LINUX03")}), cache.getUngroupedGuests());

        cache.removeGuest("LINUX01");
        // Removing a guest the cache does not know must not throw.
        cache.removeGuest("NOSUCH");
        assertNull(cache.getGuest("LINUX01"));
        // Removing DB's last member removes DB too, yet getGuestsInGroup on that name still gives
        // an empty collection rather than null.
        assertTrue(cache.getGroupNames().isEmpty());
        assertTrue(cache.getGuestsInGroup("DB").isEmpty());
    }

    /** Tasks of a parallel runner move guests at the same time. */
    public void testGuestsMovedFromManyThreads() throws Exception {
        final int count = 400;
        for (int i = 0; i < count; i++)
            cache.addGuest("VM" + i);
        Thread[] movers = new Thread[4];
        for (int t = 0; t < movers.length; t++) {
            final int first = t;
            movers[t] = new Thread() {
                public void run() {
                    // Thread t takes every fourth guest from t, so the four threads cover 0 to 399
                    // with no overlap. Since i % 8 < 4 sends 0–3, 8–11 and so on to WEB and 4–7,
                    // 12–15 and so on to DB, each group gets 200.
                    for (int i = first; i < count; i += 4)
                        cache.changeGuestsGroup("VM" + i, (i % 8 < 4) ? "WEB" : "DB");
                }
            };
            movers[t].start();
        }
        for (int t = 0; t < movers.length; t++)
            movers[t].join();
        assertEquals(count / 2, cache.getGuestNamesInGroup("WEB").size());
        assertEquals(count / 2, cache.getGuestNamesInGroup("DB").size());
        assertTrue(cache.getUngroupedGuests().isEmpty());
    }
}
