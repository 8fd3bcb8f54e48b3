/*
 * Checks a course's life cycle in RepositoryComponent with the repository.course settings.
 * Registering returns the upload target, but the course has no URL until endUpload is called.
 * After that, the course is listed and cannot be registered again. Unregistering removes it.
 */
package org.dramedex.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.osid.OsidContext;

public class RepositoryComponentTest {

    @Test
    public void courseIsPendingUntilUploadedAndThenHasItsUrl() throws Exception {
        // configuration.bin: repository.course.*
        RepositoryComponent repository = new RepositoryComponent(new OsidContext());
        // The array holds the server, the upload path built from course and SCO ids, and two
        // further "repository" values.
        assertArrayEquals(new String[] { "localhost", "/courses/c1/s1", "repository", "repository" },
                repository.registerCourse("c1", "s1"));
        // Before endUpload, a registered course still reports "is not registered".
        assertNotRegistered(repository);
        repository.endUpload("c1", "s1");
        // The URL is the server and port, then the same path as the upload, then /index.html.
        assertEquals("http://localhost:8080/courses/c1/s1/index.html", repository.getCourseURL("c1", "s1"));
        assertArrayEquals(new String[][] { { "c1", "s1" } }, repository.getCoursesId());
        try {
            repository.registerCourse("c1", "s1");
            fail();
        } catch (Exception e) {
            // Only the end of the message is checked, because the start of the text is not fixed
            // by this test.
            assertTrue(e.getMessage(), e.getMessage().endsWith("is already uploaded"));
        }
        repository.unregisterCourse("c1", "s1");
        assertNotRegistered(repository);
    }

    @Test
    public void idWithADollarSignIsPutIntoTheUrlAsItIs() throws Exception {
        RepositoryComponent repository = new RepositoryComponent(new OsidContext());
        repository.registerCourse("c$1", "s1");
        repository.endUpload("c$1", "s1");
        // The dollar sign is kept as it is, without being percent-encoded.
        assertEquals("http://localhost:8080/courses/c$1/s1/index.html", repository.getCourseURL("c$1", "s1"));
    }

    private static void assertNotRegistered(RepositoryComponent repository) {
        try {
            repository.getCourseURL("c1", "s1");
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("is not registered"));
        }
    }
}
