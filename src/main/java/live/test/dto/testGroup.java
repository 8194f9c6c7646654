/*
 * Checks Group's member list and its ordering. Members stay sorted with duplicates kept, removal
 * by name takes one occurrence, out-of-range index removal is ignored, and groups sort by name.
 */
package live.test.dto;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import junit.framework.TestCase;

import live.dto.Group;

/** JUnit test case for class Group
 */
public class testGroup extends TestCase
{
    public void testMembersStaySortedAndRemoveTakesOne() {
        Group group = new Group("GROUPA");
        group.addMember("VM3");
        group.addMember("VM1");
        group.addMember("VM2");
        group.addMember("VM1");
        // The second VM1 is kept, and the insertion order 3, 1, 2 comes back sorted.
        assertEquals(Arrays.asList(new String[] {"VM1", "VM1", "VM2", "VM3"}), group.getMemberList());
        // findMember gives the position in the sorted list, and -1 when the name is absent.
        assertEquals(2, group.findMember("VM2"));
        assertEquals(-1, group.findMember("VM9"));

        group.removeMember("VM1");
        assertEquals(Arrays.asList(new String[] {"VM1", "VM2", "VM3"}), group.getMemberList());
        // Index 7 lies past the end and -1 before the start, so both leave the three members in
        // place.
        group.removeMember(7);
        group.removeMember(-1);
        assertEquals(3, group.getMemberList().size());
        group.removeMember(0);
        assertEquals(Arrays.asList(new String[] {"VM2", "VM3"}), group.getMemberList());
    }

    public void testGroupsSortByName() {
        LinkedList groups = new LinkedList();
        groups.add(new Group("WEB"));
        groups.add(new Group("DB"));
        Collections.sort(groups);
        assertEquals("DB", ((Group) groups.getFirst()).getGroupName());
    }
}
