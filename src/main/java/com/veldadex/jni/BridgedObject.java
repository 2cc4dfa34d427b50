/*
 * Stores a long handle for the native side; subclasses read it through holder(), and clearHolder()
 * sets it to 0.
 */
package com.veldadex.jni;

public class BridgedObject
{
    private long m_holder;

    public BridgedObject(long in_holder)
    {
        m_holder = in_holder;
    }

    protected long holder()
    {
        return m_holder;
    }

    public void clearHolder()
    {
        m_holder = 0;
    }

}
