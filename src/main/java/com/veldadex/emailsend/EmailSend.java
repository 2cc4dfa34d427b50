/*
 * Returns an ACTION_SENDTO intent with a mailto URI for the given address, without starting it;
 * the caller decides how to launch it.
 */
package com.veldadex.emailsend;

import android.content.Intent;
import android.net.Uri;

import org.qtproject.qt5.android.bindings.QtActivity;

public class EmailSend
{
    public static Intent createEmailSendIntent(String a_toTxt, QtActivity a_qtActivity)
    {
        System.out.println("*** EmailSend.java ***" + a_toTxt);
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto",a_toTxt, null));
    }
}
