/*
 * Checks SecurePaySDK's card encryption format and its card number masking; checkFormat is also
 * used by other tests to check request JSON.
 */
package com.garrovo.pgw.sdk.android.securepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SecurePaySDKTest {

    /**
     * Checks the layout "4 hex digits = key length, RSA key, openssl-style AES data" and returns
     * the AES part, decoded.
     */
    public static byte[] checkFormat(String encrypted, int plainLength) {
        // The layout is length, RSA part, AES part, each cut out by position; the first four
        // characters are read as a hex number.
        int keyLength = Integer.parseInt(encrypted.substring(0, 4), 16);
        // 128 bytes of RSA-1024 output take ceil(128 / 3) * 4 = 172 Base64 characters.
        assertEquals("RSA-1024 output in Base64", 172, keyLength);
        assertEquals(128, Base64.getDecoder().decode(encrypted.substring(4, 4 + keyLength)).length);
        byte[] data = Base64.getDecoder().decode(encrypted.substring(4 + keyLength));
        assertEquals("Salted__", new String(data, 0, 8, StandardCharsets.US_ASCII));
        // "Salted__" plus the salt is 16 bytes, and padding always adds at least one byte, so 28
        // characters give 16 + (1 + 1) * 16 = 48 bytes and 32 characters would give 64.
        assertEquals("salt, then whole AES blocks", 16 + (plainLength / 16 + 1) * 16, data.length);
        return data;
    }

    @Test
    public void encryptsCardInfoInTheGatewayFormatWithoutThePlainNumber() {
        SecurePaySDK sdk = new SecurePaySDK(APIEnvironment.SANDBOX);
        String encrypted = sdk.encrypt("4111111111111111", 3, 2030, "123");

        // "4111111111111111;03;2030;123" is 28 characters: the month is padded to two digits.
        checkFormat(encrypted, 28);
        // "00ac" is 172 in hex, the length of the RSA part.
        assertTrue(encrypted.startsWith("00ac"));
        assertTrue(!encrypted.contains("4111111111111111"));
        // Encrypting the same card twice must give different output.
        assertNotEquals("a fresh key and salt each time", encrypted, sdk.encrypt("4111111111111111", 3, 2030, "123"));
    }

    @Test
    public void emptyFieldsKeepTheirSeparators() {
        // ";;;" is 3 characters: one AES block.
        checkFormat(new SecurePaySDK(APIEnvironment.PRODUCTION).encrypt(null, 0, 0, null), 3);
        // A null environment is accepted; with the four-digit code the plain text is 29
        // characters, still two AES blocks.
        checkFormat(new SecurePaySDK(null).encrypt("4111111111111111", 12, 2030, "1234"), 29);
    }

    @Test
    public void masksAllButTheFirstSixAndLastFourDigits() {
        SecurePaySDK sdk = new SecurePaySDK(APIEnvironment.SANDBOX);
        // Before any encrypt call the masked number is empty.
        assertEquals("", sdk.getMaskedCardNo());
        sdk.encrypt("4111111111111111", 12, 2030, "123");
        // For 16 digits the first 6 and last 4 stay and 6 are masked; the 13-digit number below
        // keeps the same ends and masks 3.
        assertEquals("411111XXXXXX1111", sdk.getMaskedCardNo());
        sdk.encrypt("4111111111111", 12, 2030, "123");
        assertEquals("411111XXX1111", sdk.getMaskedCardNo());
        sdk.encrypt("411111111111", 12, 2030, "123");
        // Each encrypt replaces the masked number, so a card that is too short clears the previous
        // mask.
        assertEquals("twelve digits are too short to mask", "", sdk.getMaskedCardNo());
    }
}
