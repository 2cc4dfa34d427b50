/*
 * Passes info, warning, error and question messages to native methods; only question returns a
 * value, the int from the native onQuestion, which it hands to its caller unchanged.
 */
package com.veldadex.jni;

public class UserMessageSender extends BridgedObject
{
    public UserMessageSender(long in_holder)
    {
        super(in_holder);
    }

    // NATIVE CALLS
    private native void onInfo(String in_message);
    private native void onWarning(String in_message);
    private native void onError(String in_message);
    private native int onQuestion(String in_message);

    public void info(String in_message)
    {
        onInfo(in_message);
    }

    public void warning(String in_message)
    {
        onWarning(in_message);
    }

    public void error(String in_message)
    {
        onError(in_message);
    }

    public int question(String in_message)
    {
        return onQuestion(in_message);
    }
}
