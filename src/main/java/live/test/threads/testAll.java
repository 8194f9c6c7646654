package live.test.threads;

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
	 * These are filled lazily by addTests and then reused, so each test class is looked up by name
	 * at most once.
	 */
	static Class testWaitActionClass;
	static Class testActiveThreadsInfoClass;
	
	static Class test_multithreadednessClass;

    public static void main(String[] args) {
        TestRunner.run(suite());
    }
    
    public static Test suite() {
        TestSuite s = new TestSuite();
        addTests(s);
        return s;
    }
    
    public static void addTests(TestSuite s) {                

		// Suites run in the order they are added. A missing test class aborts building the suite.
		s.addTest(new TestSuite( testWaitActionClass == null? (testWaitActionClass = classForName("live.test.threads.testWaitAction")) : testWaitActionClass ));
		s.addTest(new TestSuite( testActiveThreadsInfoClass == null? (testActiveThreadsInfoClass = classForName("live.test.threads.testActiveThreadsInfo")) : testActiveThreadsInfoClass ));
		s.addTest(new TestSuite( test_multithreadednessClass == null? (test_multithreadednessClass = classForName("live.test.threads.test_multithreadedness")) : test_multithreadednessClass ));
		s.addTest(new TestSuite( testWaitActionClass == null? (testWaitActionClass = classForName("live.test.threads.testWaitAction")) : testWaitActionClass ));
    }
    
    /**
     * Turns the checked lookup failure into an unchecked error, so the ternaries in addTests need
     * no try block.
     */
    static Class classForName(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
}
