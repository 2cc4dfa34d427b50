/*
 * Checks that Installation.id makes a UUID once, stores it in the INSTALLATION file and returns
 * the same value again.
 */
package com.jalsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class InstallationTest {

    @Test
    public void madeOnceAtRandomThenReadBackFromTheFilesFolder() {
        Application app = RuntimeEnvironment.getApplication();
        String id = Installation.id(app);

        // UUID.fromString throws if the id is not in UUID form, which fails the test.
        UUID.fromString(id);
        assertTrue(new File(app.getFilesDir(), "INSTALLATION").isFile());
        // The second call finds the file and reads the same id back instead of making a new one.
        assertEquals(id, Installation.id(app));
        assertEquals("any context of the app", id, Installation.id(app.getApplicationContext()));
    }
}
