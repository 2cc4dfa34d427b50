package com.garrovo.pgw.sdk.android.core.api.retrofit.mime;

import java.io.IOException;
import java.io.InputStream;

/**
 * Binary data with an associated mime type.
 */
public interface TypedInput {
    /**
     * Returns the mime type.
     */
    public String mimeType();

    /**
     * Length in bytes.
     */
    public long length();

    /**
     * Read bytes as stream.
     */
    public InputStream in() throws IOException;
}
