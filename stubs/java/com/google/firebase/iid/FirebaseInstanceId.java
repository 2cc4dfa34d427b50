// Stand-in for Firebase's FCM token service (no Google Maven here): a random registration token,
// made once per process.
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token;

    private FirebaseInstanceId() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 152; i++) {
            builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        token = builder.toString();
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; Firebase's gives null until ready.
     */
    public String getToken() {
        return token;
    }
}
