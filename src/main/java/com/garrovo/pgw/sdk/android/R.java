package com.garrovo.pgw.sdk.android;

public final class R {

    private R() {
        // to prevent instantiation
    }

    public static final class string {

        public static final int app_name = 0x7f0e004f;

        private string() { }
    }

}
