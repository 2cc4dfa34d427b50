/*
 * Sends debug, warning and error text straight to the matching native method, with no filtering or
 * formatting on the Java side.
 */
package com.veldadex.jni;

public class Logger extends BridgedObject
{
    public Logger(long in_holder)
    {
        super(in_holder);
    }

    // NATIVE CALLS

    private native void onDebug(String in_message);
    private native void onError(String in_message);
    private native void onWarning(String in_message);

    public void debug(String in_message)
    {
        onDebug(in_message);
    }

    public void warning(String in_message)
    {
        onWarning(in_message);
    }

    public void error(String in_message)
    {
        onError(in_message);
    }
}
