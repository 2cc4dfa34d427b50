/*
 * Base64 and emptiness helpers; the codec methods return their input unchanged whenever decoding
 * or encoding throws.
 */
package com.garrovo.pgw.sdk.android.helper;

public class StringHelper {

    /**
     * Never assigned, so it holds 0, which is Base64.DEFAULT.
     */
    private static int BASE64_FLAG;

    public static String base64Decode(String string) {
        try {
            return new String(
                    android.util.Base64.decode(string, BASE64_FLAG));
        } catch (Exception e) {
            return string;
        }
    }

    public static String base64Encode(String string) {
        try {
            return android.util.Base64.encodeToString(string.getBytes(), BASE64_FLAG);
        } catch (Exception e) {
            return string;
        }
    }

    public static boolean isEmpty(String string) {
        // True for null or zero length; a string of spaces counts as non-empty.
        return !(string != null && string.length() > 0);
    }

}
