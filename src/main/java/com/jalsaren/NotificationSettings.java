package com.jalsaren;

/**
 * Static hub settings, overwritten by MainActivity before each registration or unregistration.
 */
public class NotificationSettings {

    // hubName is the name of your Azure Hub
    public static String HubName = "sample-nh";

    // hubListenConnectionString is the connection string of the Azure Hub
    public static String HubListenConnectionString = "Endpoint=sb://sample-ns.example/;SharedAccessKeyName=DefaultFullSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";

}
