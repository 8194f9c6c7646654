package live.test.smapi;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * TestSuite that runs all the sample tests
 *
 */
public class testAll extends TestCase {
    /**
     * Sets up the fixture, for example, open a network connection.
     * This method is called before a test is executed.
     */
    protected void setUp() {
    }
    
    /**
     * Tears down the fixture, for example, close a network connection.
     * This method is called after a test is executed.
     */
    protected void tearDown() {
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }
    
    /**
     * Builds a new suite on every call. The suites run in the order addTests adds them.
     */
    public static Test suite() {
        TestSuite s = new TestSuite();
        addTests(s);
        return s;
    }
    
    public static void addTests(TestSuite s) {                

		s.addTest(new TestSuite(testImages.class));
		s.addTest(new TestSuite(testMisc.class));
		s.addTest(new TestSuite(testNamelists.class));

		s.addTest(new TestSuite(testVSwitches.class));

		s.addTest(new TestSuite(testPrototypes.class));
    }
}
