package com.jalsaren;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Id of this installation: made at random on first use and kept in a file in the app's files
 * folder, so every later call, also after a restart, reads the same id back.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Synchronized on the class, so within one process the file is created before any other call
     * reads it.
     */
    public synchronized static String id(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                // Written only when missing; if the file is deleted, the next call makes a new id.
                Files.write(installation.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            // Read back even on the first call, so the first call returns exactly what later calls
            // read. The content is not trimmed.
            return new String(Files.readAllBytes(installation.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only the IOException's text is kept, not the exception as the cause.
            throw new RuntimeException("Could not read or write the installation id: " + e);
        }
    }
}
