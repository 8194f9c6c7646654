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
	 * Each class is cached after its first lookup by name, so repeated calls to addTests reuse it.
	 */
	static Class testGuestsClass;
	static Class testNetworksClass;
	static Class testMiscClass;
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
		// Suites run in the order added. A class that cannot be found stops the suite from being
		// built with NoClassDefFoundError.
		s.addTest(new TestSuite( testGuestsClass == null ? (testGuestsClass = classForName("live.test.zvmtasks.testGuests" )) : testGuestsClass ) );
		s.addTest(new TestSuite( testNetworksClass == null ? (testNetworksClass = classForName("live.test.zvmtasks.testNetworks" )) : testNetworksClass ));
		s.addTest(new TestSuite( testMiscClass == null ? (testMiscClass = classForName("live.test.zvmtasks.testMisc")) : testMiscClass ));
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked error, keeping only its message.
     */
    static Class classForName(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
}
