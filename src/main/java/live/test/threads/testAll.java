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

    public static void main(String[] args) {
        TestRunner.run(suite());
    }
    
    public static Test suite() {
        TestSuite s = new TestSuite();
        addTests(s);
        return s;
    }
    
    public static void addTests(TestSuite s) {                

		// Suites run in the order they are added.
		s.addTest(new TestSuite(testWaitAction.class));
		s.addTest(new TestSuite(testActiveThreadsInfo.class));
		s.addTest(new TestSuite(test_multithreadedness.class));
		s.addTest(new TestSuite(testWaitAction.class));
    }
}
