package live.test.zvmtasks;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import live.dto.Group;
import live.dto.Guest;
import live.dto.MDisk;
import live.test.StandInTestCase;
import live.zvmtasks.ZVMTasks;

/** ZVMTasks' guest, memory, clone, minidisk and group tasks against the stand-in.
 */
public class testGuests extends StandInTestCase
{
    public void testCreateGuestWithMemoryAndPassword() throws Exception {
        // With the super profile the guest is expected to get every permission class from A to Z.
        tasks.createGuest("NEWVM", "NEWPW", "64M", "128M", ZVMTasks.PROFILE_SUPER);
        Guest guest = tasks.queryGuest("NEWVM");
        assertEquals("64M", guest.getInitMem());
        assertEquals("128M", guest.getMaxMem());
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", guest.getPermissionClasses());

        tasks.changeMemory("NEWVM", "32M", "1G");
        guest = tasks.queryGuest("NEWVM");
        assertEquals("32M", guest.getInitMem());
        assertEquals("1G", guest.getMaxMem());

        tasks.setGuestPassword("NEWVM", "OTHERPW");
        // A fresh ZVMTasks logged in as the new guest itself checks the change: the new password
        // must authenticate and the old one must not.
        assertTrue(new ZVMTasks("localhost", standIn.port, "NEWVM", "OTHERPW").authenticate());
        assertFalse(new ZVMTasks("localhost", standIn.port, "NEWVM", "NEWPW").authenticate());
        tasks.deleteImage("NEWVM");
        assertFalse(tasks.queryAllGuestNames().contains("NEWVM"));
    }

    /**
     * Renders each disk as address, colon and size followed by a space, in the list's order, so
     * expected strings end with a space and an empty list gives an empty string.
     */
    private static String disks(LinkedList mdisks) {
        StringBuffer s = new StringBuffer();
        for (Iterator iter = mdisks.iterator(); iter.hasNext(); ) {
            MDisk disk = (MDisk) iter.next();
            s.append(disk.getVirtualAddr()).append(':').append(disk.getSize()).append(' ');
        }
        return s.toString();
    }

    public void testCloneCreatesOrCopiesDisks() throws Exception {
        // cloneGuest returns a flat list with two entries per copied disk, "0" then the disk
        // address; both flag combinations are expected to give this same list and the same disks
        // as LINUX01.
        assertEquals(Arrays.asList(new String[] {"0", "0191", "0", "0200"}),
            tasks.cloneGuest("LINUX01", "CLONE1", "CLONEPW", false, true));
        assertEquals(Arrays.asList(new String[] {"0", "0191", "0", "0200"}),
            tasks.cloneGuest("LINUX01", "CLONE2", "CLONEPW", true, false));
        // The clone takes over the source's maximum memory of 1G.
        assertEquals("1G", tasks.queryGuest("CLONE1").getMaxMem());
        assertEquals(disks(tasks.queryMDisks("LINUX01")), disks(tasks.queryMDisks("CLONE1")));
        assertEquals(disks(tasks.queryMDisks("LINUX01")), disks(tasks.queryMDisks("CLONE2")));
        // The system disks at 0190, 019D and 019E are not cloned.
        assertEquals(Arrays.asList(new String[] {"0", "0122", "0", "0191"}),
            tasks.cloneGuest("MAINT", "CLONE3", "CLONEPW", false, false));
    }

    public void testMinidisksInMegabytes() throws Exception {
        // The size 10 is in megabytes and reads back as 10.8, because the AUTOG conversion rounds
        // it up to 13 cylinders, as testMisc shows.
        tasks.createMDisk("LINUX02", "0300", "AUTOG", "10", "MR", " ", " ", " ");
        // Both guests get a 0300 disk, so deleting it from each must leave LINUX02 and ZUSER01
        // with only their seed disks.
        tasks.createMDisk("ZUSER01", "0300", "AUTOG", "10", "MR", " ", " ", " ");
        assertEquals("0191:10.8 0200:830.1 0300:10.8 ", disks(tasks.queryMDisks("LINUX02")));
        tasks.deleteMDisk("LINUX02", "0300");
        tasks.deleteMDisk("ZUSER01", "0300");
        assertEquals("0191:10.8 0200:830.1 ", disks(tasks.queryMDisks("LINUX02")));
        assertEquals("0191:10.8 ", disks(tasks.queryMDisks("ZUSER01")));
    }

    public void testGroupsAreLiveNameLists() throws Exception {
        // The second argument names the group being left, null when there is none, so LINUX02 ends
        // up in DB only.
        tasks.setGuestsGroup("LINUX01", null, "WEB");
        tasks.setGuestsGroup("LINUX02", null, "WEB");
        tasks.setGuestsGroup("LINUX02", "WEB", "DB");
        standIn.smapi().nameListAdd("ALL", "LINUX03");
        LinkedList groups = tasks.getGroups();
        // Groups come back in name order, DB before WEB, each with its current members.
        assertEquals(2, groups.size());
        assertEquals("DB", ((Group) groups.get(0)).getGroupName());
        assertEquals(Arrays.asList(new String[] {"LINUX02"}), ((Group) groups.get(0)).getMemberList());
        assertEquals("WEB", ((Group) groups.get(1)).getGroupName());
        assertEquals(Arrays.asList(new String[] {"LINUX01"}), ((Group) groups.get(1)).getMemberList());
    }
}
