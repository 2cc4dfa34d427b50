/*
 * Wraps an in-memory byte array with a mime type so the same data can be read as a stream through
 * TypedInput or written out through TypedOutput. Equality and hashing both depend on the content
 * type and the array contents, not the array identity.
 */
package com.garrovo.pgw.sdk.android.core.api.retrofit.mime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class TypedByteArray implements TypedInput, TypedOutput {
    private final String contentType;
    private final byte[] bytes;

    public TypedByteArray(String contentType, byte[] bytes) {
        // A null content type falls back to application/unknown, so mimeType, equals and hashCode
        // never see null.
        if (contentType == null) contentType = "application/unknown";
        if (bytes == null) {
            throw new NullPointerException("bytes");
        }
        this.contentType = contentType;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TypedByteArray that = (TypedByteArray) o;

        if (!Arrays.equals(bytes, that.bytes)) return false;
        if (!contentType.equals(that.contentType)) return false;

        return true;
    }

    @Override
    public String fileName() {
        return null;
    }

    /**
     * Returns the held array itself, so changes made by the caller show up in later reads and
     * writes.
     */
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public int hashCode() {
        int result = contentType.hashCode();
        result = 31 * result + Arrays.hashCode(bytes);
        return result;
    }

    @Override
    public InputStream in() throws IOException {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public String mimeType() {
        return contentType;
    }

    @Override
    public String toString() {
        return "TypedByteArray[length=" + length() + "]";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
