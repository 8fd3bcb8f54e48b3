/*
 * Checks how one properties file pulls in two others. Values from the IncludeBefore file take
 * precedence over the main file's, and the main file's values take precedence over those of the
 * IncludeAfter file. The include keys themselves are not readable as properties. The files live in
 * a temporary folder that JUnit removes after the test.
 */
package org.dramedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OkiBusComponentsConfigurationPropertiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void includeBeforeOverridesAndIncludeAfterIsOverridden() throws Exception {
        File after = file("after.properties", "x=after\nz=after\n");
        File before = file("before.properties", "y=before\n");
        // IncludeAfter is given as a URL, IncludeBefore as a plain file path
        File main = file("main.properties", "x=main\ny=main\nIncludeAfter=" + after.toURI()
                + "\nIncludeBefore=" + before.getPath().replace('\\', '/') + "\n");

        OkiBusComponentsConfigurationProperties config = new OkiBusComponentsConfigurationProperties(new Properties());
        // Loading starts from this one file, and the includes are followed from its entries.
        config.setUpdatePropertiesFile(main.getPath());

        // x is in main and in after, and main wins; y is in main and in before, and before wins; z
        // is only in after.
        assertEquals("main", config.getPropertyValue("x"));
        assertEquals("before", config.getPropertyValue("y"));
        assertEquals("after", config.getPropertyValue("z"));
        try {
            // Asking for an include key fails, with a message that names the main file.
            config.getPropertyValue("IncludeAfter");
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains(main.getPath()));
        }
    }

    private File file(String name, String content) throws Exception {
        File file = folder.newFile(name);
        // ISO-8859-1 is the encoding Properties.load uses when it reads from a byte stream.
        Files.write(file.toPath(), content.getBytes("ISO-8859-1"));
        return file;
    }
}
