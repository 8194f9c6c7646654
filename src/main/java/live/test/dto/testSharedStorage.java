/*
 * Checks that getPageRange joins the start and end strings with a dash, unchanged.
 */
package live.test.dto;

import junit.framework.TestCase;

import live.dto.SavedSegment;

/** JUnit test case for class SavedSegment
 */
public class testSharedStorage extends TestCase
{
    /** The range goes back to SMAPI in the form its page range search gave it. */
    public void testPageRangeKeepsServerForm() {
        SavedSegment seg = new SavedSegment("SEGA", "8000", "84FF");
        assertEquals("8000-84FF", seg.getPageRange());
    }
}
