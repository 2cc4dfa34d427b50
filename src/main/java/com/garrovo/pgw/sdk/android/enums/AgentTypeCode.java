/*
 * String values for agent type, compared by text rather than as enum constants.
 */
package com.garrovo.pgw.sdk.android.enums;

//agent type codes
public final class AgentTypeCode {
    public static final String COUNTER = "COUNTER";
    public static final String BANK = "BANK";
    public static final String KIOSK = "KIOSK";
}
