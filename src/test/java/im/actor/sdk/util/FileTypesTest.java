/*
 * Checks the negative type codes that FileTypes.getType returns for several extensions, upper case
 * included, and that unknown, empty or null input gives 0.
 */
package im.actor.sdk.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FileTypesTest {

    @Test
    public void typeFollowsTheExtensionInAnyCase() {
        assertEquals(-1, FileTypes.getType("MP3"));
        assertEquals(-2, FileTypes.getType("jpeg"));
        assertEquals(-5, FileTypes.getType("mp4"));
        assertEquals(-8, FileTypes.getType("xlsx"));
        assertEquals(-13, FileTypes.getType("pdf"));
        // The file picker package has its own FileTypes class, and this line calls that one.
        assertEquals(-12, im.actor.sdk.controllers.pickers.file.util.FileTypes.getType("html"));
    }

    @Test
    public void unknownOrMissingExtensionIsZero() {
        assertEquals(0, FileTypes.getType("xyz"));
        assertEquals(0, FileTypes.getType(""));
        assertEquals(0, FileTypes.getType(null));
    }
}
