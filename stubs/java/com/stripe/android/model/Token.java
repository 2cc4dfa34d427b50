// Stand-in for Stripe's token model (Stripe's Android SDK can't be had here).
package com.stripe.android.model;

import java.util.Date;

public class Token {
    public static final String TYPE_CARD = "card";

    private final String id;
    private final String type;
    private final Date created;
    private final boolean livemode;
    private final boolean used;

    public Token(String id, String type, Date created, boolean livemode, boolean used) {
        this.id = id;
        this.type = type;
        this.created = created;
        this.livemode = livemode;
        this.used = used;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Date getCreated() {
        return created;
    }

    public boolean getLivemode() {
        return livemode;
    }

    public boolean getUsed() {
        return used;
    }
}
