/*
 * Runs updateCacheFromServer against a fresh StandIn each test, with a Cache logged in separately
 * from the inherited clients. The tests check what the cache holds afterwards and what the update
 * leaves on the server.
 */
package live.test.cache;

import java.util.Arrays;

import live.cache.Cache;
import live.cache.CacheException;
import live.dto.Network;
import live.test.StandIn;
import live.test.StandInTestCase;

/** Cache.updateCacheFromServer against the stand-in.
 */
public class testCacheLiveUpdate extends StandInTestCase
{
    Cache cache;

    protected void setUp() throws Exception {
        super.setUp();
        cache = new Cache("localhost", standIn.port, "MAINT", "MAINTPW");
    }

    public void testGroupNamingADeletedGuestIsCleaned() throws Exception {
        // The server list is named LIVE_WEB, and the cache shows the group as WEB.
        smapi.nameListAdd("LIVE_WEB", "LINUX01");
        smapi.nameListAdd("LIVE_WEB", "GONE01");
        smapi.virtualSwitchCreate("VSW1", "", "");
        cache.updateCacheFromServer();
        assertEquals(Cache.VALID, cache.getState());
        assertEquals(Arrays.asList(new String[] {"LINUX01"}), cache.getGuestNamesInGroup("WEB"));
        assertEquals("WEB", cache.getGuest("LINUX01").getGroupName());
        assertTrue(cache.getGuestNamesInGroup("[ungrouped]").contains("LINUX02"));
        // GONE01 is in the list but is not a guest. The update leaves it out of the cache and, as
        // the next line shows, removes it from the server list too.
        assertNull(cache.getGuest("GONE01"));
        assertEquals(Arrays.asList(new String[] {"LINUX01"}), smapi.nameListQuery("LIVE_WEB"));
        assertEquals("VSW1", ((Network) cache.getNetworks().next()).getNetworkName());
    }

    public void testServerDownIsAnError() throws Exception {
        // With the server stopped, the update must throw CacheException and leave the cache in
        // ERROR.
        standIn.stop();
        try {
            cache.updateCacheFromServer();
            fail("updated without a server");
        } catch (CacheException expected) {
        }
        assertEquals(Cache.ERROR, cache.getState());
        // A new StandIn is started so that tearDown has a running one to stop.
        standIn = new StandIn();
    }
}
