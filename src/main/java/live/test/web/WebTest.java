package live.test.web;

import java.util.regex.Pattern;

import junit.framework.TestCase;

import live.cache.Cache;
import live.constants.Attributes;
import live.test.StandIn;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Runs the web application from src/main/webapp (its web.xml, struts-config, Tiles definitions
 * and JSPs) in embedded Jetty, once for all tests, against a fresh SMAPI stand-in on the port of
 * its message resources for each test; each test browses with its own cookies.
 */
public abstract class WebTest extends TestCase
{
    /**
     * Static, so one server and application serve every test of every subclass; they are never
     * stopped here.
     */
    static WebAppContext webApp;
    static String base;
    protected StandIn standIn;
    private HttpClient client;

    protected void setUp() throws Exception {
        startWebApp();
        standIn = new StandIn(44444, 0);
        reloadCache();
        // A new client per test starts with no cookies, so every test begins logged out.
        client = new HttpClient();
        client.start();
    }

    protected void tearDown() throws Exception {
        client.stop();
        standIn.stop();
    }

    private static synchronized void startWebApp() throws Exception {
        // Synchronized with a null check, so only the first call starts the server and later calls
        // return at once.
        if (webApp != null)
            return;
        // Port 0 lets the system choose a free port, which is read back from the connector below.
        Server server = new Server(0);
        webApp = new WebAppContext("src/main/webapp", "/live");
        // Parent-first loading makes the application share the test's classes, so the Cache object
        // that reloadCache stores in the servlet context has a class the application can cast to.
        webApp.setParentLoaderPriority(true);
        // Struts' tag libraries come from its jar on the class path.
        webApp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts-[^/]*\\.jar$");
        webApp.setConfigurations(new Configuration[] {new WebInfConfiguration(), new WebXmlConfiguration(),
            new MetaInfConfiguration(), new AnnotationConfiguration(), new JettyWebXmlConfiguration()});
        server.setHandler(webApp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/live";
    }

    /** Loads the application's cache from the stand-in as it is now. */
    protected void reloadCache() throws Exception {
        Cache cache = new Cache("localhost", standIn.port, "MAINT", "MAINTPW");
        cache.updateCacheFromServer();
        // Replaces the cache the application reads from the servlet context; the new cache takes
        // effect on the next request.
        webApp.getServletContext().setAttribute(Attributes.servletContext.cache, cache);
    }

    /** The page that a GET ends on, after redirects. */
    protected String get(String pathAndQuery) throws Exception {
        return client.GET(base + pathAndQuery).getContentAsString();
    }

    /** The page that a POST of the name and value pairs ends on, after redirects. */
    protected String post(String path, String... params) throws Exception {
        Request request = client.POST(base + path);
        // Arguments are name and value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        // A repeated name, as with selectedGuests, is sent once per value.
        for (int i = 0; i < params.length; i += 2)
            request.param(params[i], params[i + 1]);
        return request.send().getContentAsString();
    }

    protected String login() throws Exception {
        return post("/Login.do", "guestName", "MAINT", "password", "MAINTPW");
    }

    protected static void assertFinds(String regex, String page) {
        // find accepts a match anywhere in the page, and a failure message includes the whole page
        // for diagnosis.
        assertTrue("no " + regex + " in\n" + page, Pattern.compile(regex).matcher(page).find());
    }

    protected static void assertLacks(String regex, String page) {
        assertFalse("a " + regex + " in\n" + page, Pattern.compile(regex).matcher(page).find());
    }
}
