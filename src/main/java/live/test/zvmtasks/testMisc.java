package live.test.zvmtasks;

import java.util.Arrays;
import java.util.LinkedList;

import live.dto.MDisk;
import live.dto.SavedSegment;
import live.test.StandInTestCase;
import live.zvmtasks.ZVMTasks;

/** ZVMTasks' shared storage tasks against the stand-in, and its size conversions.
 */
public class testMisc extends StandInTestCase
{
    public void testSharedStorageLifeCycle() throws Exception {
        // Placed above the guest whose free range starts highest: LINUX01's 1G.
        tasks.sharedStorageCreate("SEGA", "2", new LinkedList(Arrays.asList(new String[] {"OPERATOR", "LINUX01"})));
        LinkedList segments = tasks.sharedStorageQuery();
        assertEquals(1, segments.size());
        SavedSegment seg = (SavedSegment) segments.getFirst();
        assertEquals("SEGA", seg.getName());
        // 2 MB is 512 pages of 4K, or 0x200, so a range starting at 0x40000, which is 1G in 4K
        // pages, ends at 0x401FF.
        assertEquals("40000-401FF", seg.getPageRange());
        // The segment builder has access as soon as the segment exists.
        assertTrue(tasks.sharedStorageAccessQuery(ZVMTasks.SEG_BUILDER, "SEGA"));

        tasks.sharedStorageAccessAdd("LINUX02", "SEGA");
        assertTrue(tasks.sharedStorageAccessQuery("LINUX02", "SEGA"));
        // Only guests added afterwards are in the access name list; the guests named on creation
        // are not.
        assertEquals(Arrays.asList(new String[] {"LINUX02"}), tasks.sharedStorageAccessQueryNameList("SEGA"));
        tasks.sharedStorageAccessRemove("LINUX02", "SEGA");
        assertFalse(tasks.sharedStorageAccessQuery("LINUX02", "SEGA"));
        assertTrue(tasks.sharedStorageAccessQueryNameList("SEGA").isEmpty());

        tasks.sharedStorageDelete("SEGA");
        assertTrue(tasks.sharedStorageQuery().isEmpty());
    }

    private static MDisk disk(String type, String size) {
        MDisk disk = new MDisk();
        disk.setAllocationType(type);
        disk.setSize(size);
        return disk;
    }

    public void testSizeConversions() {
        // Each conversion covers at least the size asked, so round trips grow: 10 MB becomes 13
        // cylinders, which read back as 10.8 MB, and 2561 or 20481 units read back as 10.1 MB.
        assertEquals("13", tasks.convertSizeToCylinders(disk("AUTOG", "10")));
        assertEquals("2561", tasks.convertSizeToCylinders(disk("T-DISK", "10")));
        assertEquals("20481", tasks.convertSizeToCylinders(disk("V-DISK", "10")));
        assertEquals("10.8", tasks.convertSizetoMB(disk("AUTOG", "13")));
        assertEquals("10.1", tasks.convertSizetoMB(disk("T-DISK", "2561")));
        assertEquals("10.1", tasks.convertSizetoMB(disk("V-DISK", "20481")));
    }
}
