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
        return new TestSuite(testNetwork.class);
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
      


}
