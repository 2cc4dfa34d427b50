// Stand-in for the Azure Notification Hubs client's error (no Google Maven here).
package com.microsoft.windowsazure.messaging;

public class NotificationHubException extends Exception {
    private final int statusCode;

    public NotificationHubException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
