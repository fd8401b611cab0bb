/*
 * Checks the file, zip and name helpers of FileUtils2, RomDetector's string checks and cached
 * info, and FloatParser's fallbacks. It also checks WeakValueMultiMap's pruning of cleared
 * references and MessageCache's handling of empty and failing keys. Each test works on temporary
 * files or in-memory state and reads the results back through the same helpers.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.ipc.RomDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {
    @Test
    public void fileHelpers() throws Exception {
        File dir = Files.createTempDirectory("fu").toFile();
        File file = new File(dir, "sub/a.json");
        // The sub directory does not exist yet, so writeText has to create the parent directories.
        FileUtils2.writeText(file, "first");
        // An existing file is replaced through a temporary file, leaving only the new text.
        FileUtils2.writeText(file, "second");
        assertEquals("second", FileUtils2.readText(file));
        // A single entry left in sub means no temporary file stays behind.
        assertEquals(1, file.getParentFile().list().length);
        // Empty text leaves the file as it was.
        FileUtils2.writeText(file, "");
        assertEquals("second", FileUtils2.readText(file));
        assertNull(FileUtils2.readText(new File(dir, "absent")));

        File moved = new File(dir, "moved.json");
        assertTrue(FileUtils2.moveFile(file, moved));
        assertFalse(file.exists());
        assertArrayEquals("second".getBytes("UTF-8"), FileUtils2.readBytes(moved));
        // With the source gone, a second move reports false.
        assertFalse(FileUtils2.moveFile(file, moved));

        // A text file is rejected as a zip, while a file with one real entry is accepted.
        assertFalse(FileUtils2.isValidZip(moved));
        File zip = new File(dir, "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("x"));
            out.write(1);
        }
        assertTrue(FileUtils2.isValidZip(zip));
        // Names encode the same way every time, and to 32 characters.
        assertEquals(FileUtils2.encodeName("k"), FileUtils2.encodeName("k"));
        assertEquals(32, FileUtils2.encodeName("k").length());
    }

    @Test
    public void romDetectorFloatParserAndWeakValues() {
        // The true results pair one of the later strings with a match inside one of the first two,
        // such as "nd" in "brandx"; with only two strings, the result is false.
        assertTrue(RomDetector.containsAny("brandx", "maker", "nd", "zz"));
        assertTrue(RomDetector.containsAny("brand", "makerx", "erx"));
        assertFalse(RomDetector.containsAny("brand", "maker"));
        // The same instance comes back twice, so the ROM info is built once and reused.
        assertSame(RomDetector.getRomInfo(), RomDetector.getRomInfo());
        assertEquals("", RomDetector.getSystemProperty(""));

        assertEquals(1.5f, FloatParser.parseFloatOrDefault("1.5", 0f), 0f);
        assertEquals(2f, FloatParser.parseFloatOrDefault("x", 2f), 0f);
        assertEquals(3f, FloatParser.parseFloatOrDefault(null, 3f), 0f);

        WeakValueMultiMap<String, String> map = new WeakValueMultiMap<>();
        String kept = new String("kept");
        // A reference to null reads like a cleared one, while kept stays reachable through this
        // local variable.
        map.valueRefs.put("k", new ArrayList<>(Arrays.asList(new WeakReference<>(kept), new WeakReference<String>(null))));
        assertEquals(Arrays.asList("kept"), new ArrayList<>(map.getValues("k")));
        // getValues also prunes, removing the cleared entry from the stored list.
        assertEquals(1, map.valueRefs.get("k").size());
        map.valueRefs.put("gone", new ArrayList<>(Arrays.asList(new WeakReference<String>(null))));
        assertTrue(map.getValues("gone").isEmpty());
        // A key left with no live values is removed entirely.
        assertFalse(map.valueRefs.containsKey("gone"));
        assertTrue(map.getValues("none").isEmpty());
    }

    @Test
    public void messageCacheSkipsEmptyKeysAndPropagatesFailedLookups() {
        // An empty key returns without error.
        MessageCache.cacheMessage("", 5);
        try {
            MessageCache.cacheMessage("key", 5);
            fail();
        } catch (Throwable expected) {
            assertTrue(expected instanceof NativeBridge.BridgeException);
        }
        // The failed lookup leaves nothing cached under the key.
        assertFalse(MessageCache.messageMap.containsKey("key"));
    }
}
