/*
 * JUnit checks that a Network keeps the name and type it was built with and that setters replace
 * them; glan and vswitch cover the two type constants.
 */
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

    /**
     * Rebuilt before each test, so the type change that testNetworkType makes to glan does not
     * affect testName.
     */
    protected void setUp()
    {
        glan = new Network("GLANA",Network.NETWORK_GLAN);
	vswitch = new Network ("VSWITCHA",Network.NETWORK_VSWITCH);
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
        assertTrue(glan.getNetworkType() == Network.NETWORK_GLAN);
	assertTrue(vswitch.getNetworkType() == Network.NETWORK_VSWITCH);
       
        // Switching glan to the vswitch type shows the type is not fixed at construction.
        glan.setNetworkType(Network.NETWORK_VSWITCH);
        assertTrue(glan.getNetworkType() == Network.NETWORK_VSWITCH);
    }
      


}
