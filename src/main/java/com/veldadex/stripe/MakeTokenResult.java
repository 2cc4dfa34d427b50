/*
 * Plain holder for token fields copied in the Stripe success callback; mCreated starts null.
 */
package com.veldadex.stripe;

import java.util.Date;

public class MakeTokenResult
{
    public String mId = "";
    public String mType = "";

    public Date mCreated;
    public boolean mLivemode = false;
    public boolean mUsed = false;



}
