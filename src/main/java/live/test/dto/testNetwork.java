package live.test.dto;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import live.dto.Network;

public class testNetwork extends TestCase
{
    Network glan;
    Network vswitch;
    static Class testNetworkClass;

    protected void setUp()
    {
        // Network types are plain ints; 0 and 1 are the two values these tests use, one per
        // fixture.
        glan = new Network("GLANA",0);
	vswitch = new Network ("VSWITCHA",1);
    }

    protected void tearDown()
    {
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static Test suite() {
        return new TestSuite(testNetworkClass == null?(testNetworkClass =
                                                     loadClass("live.test.dto.testNetwork")): testNetworkClass);
    }

    public void testName() {
        assertTrue(glan.getNetworkName().equals("GLANA"));
        glan.setNetworkName("GLANB");
        assertTrue(glan.getNetworkName().equals("GLANB"));
    }

    public void testNetworkType() {
        assertTrue(glan.getNetworkType() == 0);
	assertTrue(vswitch.getNetworkType() == 1);
       
        // Checks that setNetworkType overwrites the type given to the constructor.
        glan.setNetworkType(1);
        assertTrue(glan.getNetworkType() == 1);
    }
      

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converted to an unchecked error so suite() needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
