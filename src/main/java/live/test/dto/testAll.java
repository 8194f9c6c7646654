/*
 * Builds the dto package's JUnit suite; main runs it in the text runner, and addTests lets a
 * parent suite, such as the top-level one, include these classes.
 */
package live.test.dto;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class testAll extends TestCase
{
    protected void setUp()
    {
    }

    protected void tearDown()
    {
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    /**
     * Delegates to addTests, so a run from here and a run from a parent cover the same classes.
     */
    public static Test suite() {
        TestSuite s = new TestSuite();
        addTests(s);
        return s;
    }

    /**
     * Adds the Guest, Group, Network and SharedStorage test classes.
     */
    public static void addTests(TestSuite s)
    {
        s.addTest(new TestSuite(testGuest.class));
        s.addTest(new TestSuite(testGroup.class));
        s.addTest(new TestSuite(testNetwork.class));
        s.addTest(new TestSuite(testSharedStorage.class));
    }

}
