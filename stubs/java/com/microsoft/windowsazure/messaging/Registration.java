// Stand-in for an Azure Notification Hubs registration (no Google Maven here).
package com.microsoft.windowsazure.messaging;

import java.util.List;

public class Registration {
    private final String registrationId;
    private final String pnsHandle;
    private final List<String> tags;

    Registration(String registrationId, String pnsHandle, List<String> tags) {
        this.registrationId = registrationId;
        this.pnsHandle = pnsHandle;
        this.tags = tags;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
