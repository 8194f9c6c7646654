package live.test.zvmtasks;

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
    
    public static Test suite() {
        TestSuite s = new TestSuite();
        addTests(s);
        return s;
    }
    
    public static void addTests(TestSuite s) {                
		// Suites run in the order added.
		s.addTest(new TestSuite(testGuests.class));
		s.addTest(new TestSuite(testNetworks.class));
		s.addTest(new TestSuite(testMisc.class));
    }
}
