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
	 * Each Class is looked up by name on the first addTests call and cached here, so later calls
	 * reuse it instead of loading it again.
	 */
	static Class testImagesClass;
	static Class testMiscClass;
	static Class testNamelistsClass;

	static Class testVSwitchesClass;

	static Class testPrototypesClass;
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

		// A test class that cannot be found stops the whole suite from being built, through the
		// error thrown by classForName.
		s.addTest(new TestSuite( testImagesClass == null? (testImagesClass = classForName("live.test.smapi.testImages")) : testImagesClass ));
		s.addTest(new TestSuite( testMiscClass == null? (testMiscClass = classForName("live.test.smapi.testMisc")) : testMiscClass ));
		s.addTest(new TestSuite( testNamelistsClass == null? (testNamelistsClass = classForName("live.test.smapi.testNamelists")) : testNamelistsClass ));

		s.addTest(new TestSuite( testVSwitchesClass == null? (testVSwitchesClass = classForName("live.test.smapi.testVSwitches")) : testVSwitchesClass ));

		s.addTest(new TestSuite( testPrototypesClass == null? (testPrototypesClass = classForName("live.test.smapi.testPrototypes")) : testPrototypesClass ));
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so the ternaries in
     * addTests need no try block. Only the message is carried over.
     */
    static Class classForName(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
}
