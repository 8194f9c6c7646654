package live.test.cache;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class testAll extends TestCase
{
    static Class testCacheClass;
    static Class testCacheLiveUpdateClass;

    protected void setUp()
    {
    }

    protected void tearDown()
    {
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static Test suite() {
        TestSuite s = new TestSuite();
        addTests(s);
        return s;
    }

    public static void addTests(TestSuite s)
    {
        // Each test class is loaded by name once and cached in its static field for later calls.
        s.addTest(new TestSuite(testCacheClass == null?(testCacheClass=
            loadClass("live.test.cache.testCache")):
            testCacheClass));
        s.addTest(new TestSuite(testCacheLiveUpdateClass == null?
            (testCacheLiveUpdateClass=
            loadClass("live.test.cache.testCacheLiveUpdate")):
            testCacheLiveUpdateClass));

    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an unchecked error so that suite() and addTests need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
