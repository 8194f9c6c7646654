/*
 * JUnit checks that a Guest returns the name and group it was built with and picks up new values
 * from its setters.
 */
package live.test.dto;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import live.dto.Guest;

/** JUnit test case for class Guest
 */
public class testGuest extends TestCase
{
    Guest guest;

    /**
     * JUnit calls setUp before each test method, so each test starts from a fresh GUEST1 in
     * GROUPA, and one test's setter calls never reach another.
     */
    protected void setUp()
    {
        guest = new Guest("GUEST1","GROUPA");
    }

    protected void tearDown()
    {
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static Test suite() {
        return new TestSuite(testGuest.class);
    }

    public void testName() {
        assertTrue(guest.getGuestName().equals("GUEST1"));
        guest.setGuestName("GUEST2");
        assertTrue(guest.getGuestName().equals("GUEST2"));
    }

    public void testGroupName() {
        assertTrue(guest.getGroupName().equals("GROUPA"));
        guest.setGroupName("GROUPB");
        assertTrue(guest.getGroupName().equals("GROUPB"));
    }

}
