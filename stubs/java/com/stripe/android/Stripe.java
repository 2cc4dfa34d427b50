// Stand-in for Stripe's token service (Stripe's Android SDK can't be had here). A key that is not a
// publishable key (pk_...) is refused; otherwise a card token is made. The callback always comes
// later, on the main thread.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.security.SecureRandom;
import java.util.Date;

public class Stripe {
    private static final String ID_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final String publishableKey;
    private final SecureRandom random = new SecureRandom();

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /**
     * The card is ignored; Stripe's SDK sends it to Stripe, which may reject it.
     */
    public void createToken(Card card, final TokenCallback callback) {
        Runnable answer;
        if (publishableKey == null || !publishableKey.startsWith("pk_")) {
            final Exception error = new IllegalArgumentException(
                    "Invalid Publishable Key: you must use a valid publishable key (pk_...) to create a token.");
            answer = () -> callback.onError(error);
        } else {
            StringBuilder id = new StringBuilder("tok_");
            for (int i = 0; i < 24; i++) {
                id.append(ID_ALPHABET.charAt(random.nextInt(ID_ALPHABET.length())));
            }
            final Token token = new Token(id.toString(), Token.TYPE_CARD, new Date(),
                    publishableKey.startsWith("pk_live_"), false);
            answer = () -> callback.onSuccess(token);
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
