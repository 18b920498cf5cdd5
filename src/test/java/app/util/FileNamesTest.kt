/*
 * Checks two FileNames helpers. The app.util one splits a path into extension and base name. The
 * app.storage2 one, imported as StorageFileNames, strips reserved characters and shortens long
 * names from the front.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.storage2.FileNames as StorageFileNames

class FileNamesTest {
    @Test
    fun extensionIsWhatFollowsTheLastDotOfTheLastSegment() {
        // Only the last segment counts, so the dot in a.b is ignored, and GZ comes back lower-case
        // as gz; a trailing dot gives an empty extension.
        assertEquals("gz", FileNames.getExtension("/sdcard/a.b/archive.TAR.GZ"))
        assertEquals("", FileNames.getExtension("/sdcard/photo."))
        assertEquals("", FileNames.getExtension("/sdcard.d/photo"))
        // A name that is only a leading dot and text reports that text as its extension, yet the
        // base name keeps .bashrc whole.
        assertEquals("bashrc", FileNames.getExtension(".bashrc"))
    }

    @Test
    fun nameWithoutExtensionKeepsALeadingDot() {
        assertEquals("archive.tar", FileNames.getFileNameWithoutExtension("/a.b/archive.tar.gz"))
        assertEquals(".bashrc", FileNames.getFileNameWithoutExtension("/home/.bashrc"))
        assertEquals("photo", FileNames.getFileNameWithoutExtension("photo"))
    }

    @Test
    fun sanitizeRemovesReservedCharactersThenTrims() {
        assertEquals("ab.jpg", StorageFileNames.sanitizeFileName(" a:b?.jpg "))
        assertEquals("xyz", StorageFileNames.sanitizeFileName("x|y\\z*<\">+/'"))
    }

    @Test
    fun longNamesKeepTheirLastCharacters() {
        // 140 + 14 = 154 characters; takeLast keeps the last 150 by default so the extension
        // survives, and isLongerThan is false at exactly 150.
        val name = "n".repeat(140) + "0123456789.jpg"
        assertEquals(150, StorageFileNames.takeLast(name).length)
        assertTrue(StorageFileNames.takeLast(name).endsWith("0123456789.jpg"))
        assertEquals("short.jpg", StorageFileNames.takeLast("short.jpg"))
        assertEquals("cdef", StorageFileNames.takeLast("abcdef", 4))
        assertTrue(StorageFileNames.isLongerThan(name))
        assertFalse(StorageFileNames.isLongerThan("n".repeat(150)))
    }
}
