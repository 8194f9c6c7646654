package live.test.web;

import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import live.cache.Cache;
import live.cache.CacheThread;
import live.constants.Attributes;
import live.struts.forms.GuestNamePassForm;
import live.test.StandIn;
import live.threads.ThreadedUserAction;

/** Logging in, the way back to the page asked for, the cache load, help tiles and long tasks.
 */
public class testSession extends WebTest
{
    public void testLogin() throws Exception {
        // A wrong password returns the login page with an authentication error.
        String page = post("/Login.do", "guestName", "MAINT", "password", "WRONG");
        assertFinds("<h1>Log in</h1>", page);
        assertFinds("Authentication failed", page);
        // A nine-character id fails validation, so authentication is never tried and its error is
        // absent.
        page = post("/Login.do", "guestName", "LONGNAME9", "password", "X");
        assertFinds("A user id is 1 to 8", page);
        assertLacks("Authentication failed", page);
        page = login();
        assertFinds("<h1>Guests</h1>", page);
        assertFinds("LINUX01", page);
        // A form kept in the session drops an earlier request's errors.
        GuestNamePassForm form = new GuestNamePassForm();
        form.setGuestName("LONGNAME9");
        form.reset(null, null);
        form.setGuestName("MAINT");
        assertTrue(form.validate(null, null).isEmpty());
    }

    public void testLoginGoesBackToThePageAskedFor() throws Exception {
        // Logged out, the request shows the login page instead of the guest's data.
        String page = get("/GuestInfo.do?guestName=LINUX02");
        assertFinds("<h1>Log in</h1>", page);
        assertLacks("LNX02", page);
        // After login the browser lands on the guest page it first asked for.
        page = login();
        assertFinds("<h1>Guest</h1>", page);
        assertFinds("<td>LINUX02</td>", page);
    }

    public void testFirstPageLoadsTheCache() throws Exception {
        login();
        standIn.smapi().nameListAdd("LIVE_WEB", "LINUX01");
        // With the cache attribute gone, the next request has to build and load a new cache.
        webApp.getServletContext().removeAttribute(Attributes.servletContext.cache);
        String page = get("/ListGuests.do");
        assertFinds("<h1>Guests</h1>", page);
        assertFinds("<h3>WEB</h3>", page);
        Cache cache = (Cache) webApp.getServletContext().getAttribute(Attributes.servletContext.cache);
        assertEquals(Cache.VALID, cache.getState());
    }

    /** A cache thread ends with its application, not at its next update. */
    public void testCacheThreadEndsWithTheApplication() throws Exception {
        ServletContext context = webApp.getServletContext();
        // Saved before contextInitialized starts a test thread against the same context, and put
        // back in the finally block for the later tests.
        Object appThread = context.getAttribute("CacheThread");
        CacheThread thread = new CacheThread();
        try {
            thread.contextInitialized(new ServletContextEvent(context));
            // Waits until the thread sits in a timed wait between updates, or has ended, so that
            // the stop is tested on a sleeping thread.
            while (thread.isAlive() && thread.getState() != Thread.State.TIMED_WAITING)
                Thread.sleep(50);
            thread.contextDestroyed(new ServletContextEvent(context));
            // The bounded join makes a thread that only stops at its next update fail the test
            // rather than hang it.
            thread.join(5000);
            assertFalse(thread.isAlive());
        } finally {
            context.setAttribute("CacheThread", appThread);
        }
    }

    public void testHelpTiles() throws Exception {
        // The guests help tile is part of the page that login lands on; LoadTile fetches the
        // networks help tile by name.
        assertFinds("The guests by group", login());
        assertFinds("<p>The VSwitches of the system.</p>", get("/LoadTile.do?tile=networks.help"));
    }

    public void testLongTaskTimesOutThenShowsAsCompleted() throws Exception {
        login();
        standIn.stop();
        standIn = new StandIn(44444, 11000);
        // The activation does not end within the request, so the page reports that it is still
        // running.
        String page = post("/ActivateGuest.do", "guestName", "LINUX01");
        assertFinds("<h1>Still running</h1>", page);
        assertLacks("Recently completed", page);
        Thread.sleep(2000);
        page = get("/ListNetworks.do");
        assertFinds("Recently completed tasks", page);
        // After the task ends, the next page lists it once under recently completed tasks.
        assertFinds("Activating image +LINUX01: Complete: Success", page);
        // The list has already been handed out, so a second request no longer shows it.
        assertLacks("Recently completed", get("/ListNetworks.do"));
    }

    public void testTaskStatus() throws Exception {
        login();
        // Creating the group first gives the status list a runner, Add guests to WEB, with actions
        // inside it.
        post("/NewGroup.do", "groupName", "WEB", "selectedGuests", "LINUX01", "selectedGuests", "LINUX02");
        standIn.stop();
        standIn = new StandIn(44444, 2000);
        Thread activate = new Thread() {
            public void run() {
                try {
                    post("/ActivateGuest.do", "guestName", "LINUX03");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        activate.start();
        Thread.sleep(1000);
        String page = get("/ThreadStatus.do?sort=description");
        // While running, the task's end-time cell is empty and its status reads In progress.
        assertFinds("Activating image +LINUX03</td>\\s*<td>[^<]+</td><td></td><td>In progress...</td>", page);
        // Sorting by description puts Add guests to WEB before Authenticating with MAINT;
        // reverse=1 below flips the order.
        assertTrue(page, page.indexOf("Add guests to WEB") < page.indexOf("Authenticating with MAINT"));
        activate.join();
        page = get("/ThreadStatus.do?sort=description&reverse=1");
        assertTrue(page, page.indexOf("Add guests to WEB") > page.indexOf("Authenticating with MAINT"));
        assertFinds("Activating image +LINUX03</td>\\s*<td>[^<]+</td><td>[^<]+</td><td>Complete: Success</td>", page);

        // (?s) lets . match across lines, so the whole page is replaced by the id from the
        // runner's link.
        String runner = page.replaceFirst("(?s).*ThreadStatus.do\\?id=([0-9]+)\">Add guests to WEB.*", "$1");
        page = get("/ThreadStatus.do?id=" + runner);
        assertFinds("The tasks it holds", page);
        assertFinds("<td>Moving LINUX02 to group WEB \\(from null\\)</td>", page);

        // Tasks far more than 24 days apart still sort by time.
        live.dto.Thread early = new live.dto.Thread(1, "early", new Date(0L), new Date(0L), "", ThreadedUserAction.COMPLETE);
        // Thirty days is 2,592,000,000 ms, which is beyond the int range of 2,147,483,647, so the
        // comparison must hold for a gap that does not fit in an int.
        live.dto.Thread late = new live.dto.Thread(2, "late", new Date(30L * 86400000L), new Date(30L * 86400000L), "",
            ThreadedUserAction.COMPLETE);
        assertTrue(new live.dto.Thread.ComparatorByTimeStarted().compare(early, late) < 0);
        assertTrue(new live.dto.Thread.ComparatorByTimeEnded().compare(early, late) < 0);
    }
}
