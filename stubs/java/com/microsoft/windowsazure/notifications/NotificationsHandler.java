// Stand-in for the Azure notifications library's handler (no Google Maven here): the app's
// subclass receives each push's extras.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {
    public void onReceive(Context context, Bundle bundle) {
    }
}
