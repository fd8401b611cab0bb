package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {
    @Test
    public void fileHelpers() throws Exception {
        File dir = Files.createTempDirectory("fu").toFile();
        File file = new File(dir, "sub/a.json");
        FileUtils2.writeText(file, "first");
        // An existing file is replaced through a temporary file, leaving only the new text.
        FileUtils2.writeText(file, "second");
        assertEquals("second", FileUtils2.readText(file));
        assertEquals(1, file.getParentFile().list().length);
        FileUtils2.writeText(file, "");
        assertEquals("second", FileUtils2.readText(file));
        assertNull(FileUtils2.readText(new File(dir, "absent")));
    }
}
