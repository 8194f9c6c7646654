package live.test.dto;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class testAll extends TestCase
{
    static Class testGuestClass;
    static Class testGroupClass;
    static Class testNetworkClass;
    static Class testSharedStorageClass;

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

    /**
     * Adds the Guest, Group, Network and SharedStorage test classes. Each is loaded by name on
     * first use and cached in a static field.
     */
    public static void addTests(TestSuite s)
    {
        s.addTest(new TestSuite(testGuestClass == null?(testGuestClass=
            loadClass("live.test.dto.testGuest")):
            testGuestClass));
        s.addTest(new TestSuite(testGroupClass == null?(testGroupClass=
            loadClass("live.test.dto.testGroup")):
            testGroupClass));
        s.addTest(new TestSuite(testNetworkClass == null?(testNetworkClass=
            loadClass("live.test.dto.testNetwork")):
            testNetworkClass));
        s.addTest(new TestSuite(testSharedStorageClass == null?
            (testSharedStorageClass=loadClass(
                "live.test.dto.testSharedStorage")):
            testSharedStorageClass));
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing test class surfaces as NoClassDefFoundError, which is unchecked, so
            // callers declare nothing.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
