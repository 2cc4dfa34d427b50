package com.garrovo.pgw.sdk.android.core.api.retrofit.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Binary data with an associated mime type.
 */
public interface TypedOutput {
    /**
     * Original filename; may be null.
     */
    public String fileName();

    /**
     * Returns the mime type.
     */
    public String mimeType();

    /**
     * Length in bytes.
     */
    public long length();

    /**
     * Write bytes directly to the stream.
     */
    public void writeTo(OutputStream out) throws IOException;
}
