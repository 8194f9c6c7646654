package live.test.web;

import java.util.Arrays;
import java.util.HashSet;

/** The guest list, guest information, guest and group actions.
 */
public class testGuestPages extends WebTest
{
    public void testGuestListByGroupWithActiveMarked() throws Exception {
        standIn.smapi().nameListAdd("LIVE_WEB", "LINUX01");
        reloadCache();
        String page = login();
        int web = page.indexOf("<h3>WEB</h3>"), ungrouped = page.indexOf("<h3>[ungrouped]</h3>");
        // Order of positions: the WEB heading, then LINUX01, then the ungrouped heading, then
        // LINUX02. A missing item gives -1 and breaks the chain.
        assertTrue(page, web >= 0 && web < page.indexOf("LINUX01<") && page.indexOf("LINUX01<") < ungrouped
            && ungrouped < page.indexOf("LINUX02<"));
        assertFinds("MAINT</a>\\s*\\(active\\)", page);
        // LINUX02 is inactive, so its link is followed straight by the end of its list item, with
        // no marker.
        assertFinds("LINUX02</a>\\s*</li>", page);
    }

    public void testGuestInformation() throws Exception {
        login();
        String page = get("/GuestInfo.do?guestName=LINUX03");
        assertFinds("<td>Group</td><td>\\[ungrouped\\]</td>", page);
        assertFinds("<td>Default memory</td><td>512M</td>", page);
        assertFinds("<td>Maximum memory</td><td>2G</td>", page);
        assertFinds("<td>Classes</td><td>G</td>", page);
        assertFinds("<td>Active</td><td>false</td>", page);
    }

    public void testActivateAndDeactivateGuest() throws Exception {
        login();
        assertFinds("<td>Active</td><td>true</td>", post("/ActivateGuest.do", "guestName", "LINUX01"));
        assertTrue(standIn.smapi().activeImagesQuery().contains("LINUX01"));
        assertFinds("<td>Active</td><td>false</td>", post("/DeactivateGuest.do", "guestName", "LINUX01"));
        assertFalse(standIn.smapi().activeImagesQuery().contains("LINUX01"));
        // MAINT is already active (the list marks it so), so activating it yields the error page.
        String page = post("/ActivateGuest.do", "guestName", "MAINT");
        assertFinds("<h1>Error</h1>", page);
        assertFinds("Guest is already active", page);
    }

    public void testDeleteGuestAfterConfirmation() throws Exception {
        login();
        // The GET only asks for confirmation, with a form that posts back, so AVSVM must still
        // exist until the POST.
        String page = get("/DeleteGuest.do?guestName=AVSVM");
        assertFinds("You are about to delete the guest AVSVM", page);
        assertFinds("<form method=\"post\" action=\"/live/DeleteGuest.do\">", page);
        assertTrue(standIn.smapi().imageNameQuery().contains("AVSVM"));
        page = post("/DeleteGuest.do", "guestName", "AVSVM");
        assertFinds("<h1>Guests</h1>", page);
        assertLacks("AVSVM", page);
        assertFalse(standIn.smapi().imageNameQuery().contains("AVSVM"));
    }

    private void makeGroupWeb() throws Exception {
        login();
        // The group name is typed in lower case; the tests that follow rely on it being stored as
        // WEB, that is, LIVE_WEB.
        post("/NewGroup.do", "groupName", "web", "selectedGuests", "LINUX01", "selectedGuests", "LINUX02");
    }

    public void testActivateAndDeactivateGroup() throws Exception {
        makeGroupWeb();
        assertFinds("activate all the guests in WEB", get("/ActivateGroup.do?groupName=WEB"));
        post("/ActivateGroup.do", "groupName", "WEB");
        assertTrue(standIn.smapi().activeImagesQuery().containsAll(Arrays.asList(new String[] {"LINUX01", "LINUX02"})));
        assertFinds("deactivate all the guests in WEB", get("/DeactivateGroup.do?groupName=WEB"));
        post("/DeactivateGroup.do", "groupName", "WEB");
        assertFalse(standIn.smapi().activeImagesQuery().contains("LINUX01"));
        assertFalse(standIn.smapi().activeImagesQuery().contains("LINUX02"));
    }

    public void testDeleteGroupUngroupsItsGuests() throws Exception {
        makeGroupWeb();
        assertFinds("move all the guests currently in WEB", get("/DeleteGroup.do?groupName=WEB&deleteOrDestroy=delete"));
        // Deleting removes the name list but keeps the guests, which move under the ungrouped
        // heading.
        String page = post("/DeleteGroup.do", "groupName", "WEB", "deleteOrDestroy", "delete");
        assertLacks("<h3>WEB</h3>", page);
        assertTrue(page.indexOf("<h3>[ungrouped]</h3>") < page.indexOf("LINUX01<"));
        assertTrue(standIn.smapi().nameListQueryAll().isEmpty());
        assertTrue(standIn.smapi().imageNameQuery().contains("LINUX01"));
    }

    public void testDestroyGroupDeletesItsGuests() throws Exception {
        makeGroupWeb();
        assertFinds("destroy the group WEB", get("/DeleteGroup.do?groupName=WEB&deleteOrDestroy=destroy"));
        String page = post("/DeleteGroup.do", "groupName", "WEB", "deleteOrDestroy", "destroy");
        assertLacks("LINUX01|LINUX02", page);
        assertFalse(standIn.smapi().imageNameQuery().contains("LINUX01"));
        assertFalse(standIn.smapi().imageNameQuery().contains("LINUX02"));
    }

    public void testCreateAndEditGroup() throws Exception {
        makeGroupWeb();
        assertEquals(new HashSet(Arrays.asList(new String[] {"LINUX01", "LINUX02"})),
            new HashSet(standIn.smapi().nameListQuery("LIVE_WEB")));
        String page = get("/NewGroup.do?groupName=WEB");
        assertFinds("value=\"LINUX01\" checked", page);
        // LINUX03 is not yet in the group, so its box is shown without checked.
        assertFinds("value=\"LINUX03\" >", page);
        // Posting an existing group name replaces its membership, dropping LINUX01 and adding
        // LINUX03.
        page = post("/NewGroup.do", "groupName", "WEB", "selectedGuests", "LINUX02", "selectedGuests", "LINUX03");
        assertFinds("<h1>Guests</h1>", page);
        assertEquals(new HashSet(Arrays.asList(new String[] {"LINUX02", "LINUX03"})),
            new HashSet(standIn.smapi().nameListQuery("LIVE_WEB")));
        // The ungrouped label is not an accepted group name, so validation rejects it.
        page = post("/NewGroup.do", "groupName", "[ungrouped]", "selectedGuests", "LINUX01");
        assertFinds("A group name is 1 to 32", page);
    }

    public void testNewGuest() throws Exception {
        makeGroupWeb();
        assertFinds("<option>WEB</option>", get("/NewGuest.do"));
        // A custom default of 96 M with a maximum of 1G from the list; customMaxMem is left blank
        // because the maximum is not custom.
        String page = post("/NewGuest.do", "guestName", "newvm", "password", "newpw", "defaultMem", "custom",
            "customDefMem", "96", "customDefMemUnits", "M", "maximumMem", "1G", "customMaxMem", "", "customMaxMemUnits", "M",
            "userClass", "general", "groupName", "WEB");
        assertTrue(page, page.indexOf("<h3>WEB</h3>") < page.indexOf("NEWVM<"));
        // The new guest's directory entry shows the name and password upper-cased and the general
        // class as G.
        assertEquals("USER NEWVM NEWPW 96M 1G G ", standIn.smapi().imageQuery("NEWVM").getFirst());
        // Two invalid fields in one post, a nine-character id and a maximum of 2X, are both
        // reported, and no guest is created.
        page = post("/NewGuest.do", "guestName", "NINECHARS", "password", "pw", "defaultMem", "64M",
            "maximumMem", "2X", "userClass", "super", "groupName", "[ungrouped]");
        assertFinds("A user id is 1 to 8", page);
        assertFinds("The maximum memory is a number", page);
        assertFalse(standIn.smapi().imageNameQuery().contains("NINECHARS"));
    }

    public void testChangeGuestsGroup() throws Exception {
        makeGroupWeb();
        String page = get("/ChGuestsGroup.do?guestName=LINUX01");
        assertFinds("LINUX01 is in WEB", page);
        assertFinds("<option selected>WEB</option>", page);
        // With [ungrouped] chosen, a non-blank custom name moves the guest into that new group,
        // upper-cased as DB, that is, LIVE_DB.
        page = post("/ChGuestsGroup.do", "guestName", "LINUX01", "groupName", "[ungrouped]", "customGroupName", "db");
        assertFinds("<td>Group</td><td>DB</td>", page);
        assertEquals(Arrays.asList(new String[] {"LINUX01"}), standIn.smapi().nameListQuery("LIVE_DB"));
        // A blank custom name with [ungrouped] takes the guest out of every group.
        page = post("/ChGuestsGroup.do", "guestName", "LINUX01", "groupName", "[ungrouped]", "customGroupName", "");
        assertFinds("<td>Group</td><td>\\[ungrouped\\]</td>", page);
        assertFinds("A group name is 1 to 32",
            post("/ChGuestsGroup.do", "guestName", "LINUX01", "groupName", "NO GOOD", "customGroupName", ""));
    }

    public void testChangeMemory() throws Exception {
        login();
        assertFinds("Memory of LINUX01", get("/ChMemory.do?guestName=LINUX01"));
        // A custom maximum of 3 with unit G is stored as 3G.
        String page = post("/ChMemory.do", "guestName", "LINUX01", "defaultMem", "512M", "maximumMem", "custom",
            "customMaxMem", "3", "customMaxMemUnits", "G");
        assertFinds("<td>Default memory</td><td>512M</td>", page);
        assertFinds("<td>Maximum memory</td><td>3G</td>", page);
        assertFinds("The default memory is a number", post("/ChMemory.do", "guestName", "LINUX01",
            "defaultMem", "custom", "customDefMem", "", "customDefMemUnits", "M", "maximumMem", "1G"));
        // The rejected post with a blank custom default left the maximum at 3G.
        assertEquals("3G", standIn.tasks().queryGuest("LINUX01").getMaxMem());
    }

    public void testChangePassword() throws Exception {
        login();
        assertFinds("New password for LINUX01", get("/ChPassword.do?guestName=LINUX01"));
        assertFinds("The password and its confirmation differ",
            post("/ChPassword.do", "guestName", "LINUX01", "password", "abc", "confirmPassword", "abd"));
        assertFinds("<h1>Guest</h1>", post("/ChPassword.do", "guestName", "LINUX01", "password", "secret1",
            "confirmPassword", "secret1"));
        standIn.smapi("LINUX01", "SECRET1").nullRequest();
    }
}
