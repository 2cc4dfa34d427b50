/*
 * Holds one process-wide UI mode as a public static field that any code may change, starting at
 * NON_UI.
 */
package com.garrovo.pgw.sdk.android.core;

public final class UiModeHolder {

    public enum UiMode {
        NON_UI("NON_UI"),
        UI("UI");

        private String label;

        UiMode(String label) {
            this.label = label;
        }

        public String getName() {
            return label;
        }
    }

    public static UiMode mode = UiMode.NON_UI;
}
