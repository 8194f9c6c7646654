/*
 * Gathers the four web test classes into one JUnit suite, which main runs with the text runner;
 * addTests lets a larger suite include the same tests.
 */
package live.test.web;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * TestSuite that runs the web application's tests
 *
 */
public class testAll extends TestCase {

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static Test suite() {
        TestSuite s = new TestSuite();
        addTests(s);
        return s;
    }

    public static void addTests(TestSuite s) {
        // All these tests share the one embedded server that WebTest starts on first use.
        s.addTest(new TestSuite(testSession.class));
        s.addTest(new TestSuite(testGuestPages.class));
        s.addTest(new TestSuite(testNetworkPages.class));
        s.addTest(new TestSuite(testStoragePages.class));
    }
}
