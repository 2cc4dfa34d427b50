package com.jalsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldadex.jni.Logger;
import com.veldadex.jni.UserMessageSender;

import org.junit.Test;

/**
 * Checks that Logger and UserMessageSender messages reach native code, as seen in the lines
 * AppTestCase captures from System.out.
 */
public class JniHelpersTest extends AppTestCase {

    @Test
    public void loggerAndUserMessagesReachNative() {
        Logger logger = new Logger(7);
        logger.debug("checking the oven");
        // Debug lines are left out of natives(), so this one is checked with printed().
        assertTrue(printed("native Logger.onDebug checking the oven"));
        logger.warning("low battery");
        logger.error("no network");
        UserMessageSender sender = new UserMessageSender(7);
        sender.info("on its way");
        sender.warning("card expires soon");
        sender.error("payment failed");
        // The question's answer comes back to Java as an int; 0 is expected here.
        assertEquals(0, sender.question("Cancel the order?"));
        // assertNatives needs these lines in exactly this order, with the "native " prefix removed
        // and the debug line excluded.
        assertNatives("Logger.onWarning low battery", "Logger.onError no network", "UserMessageSender.onInfo on its way",
                "UserMessageSender.onWarning card expires soon", "UserMessageSender.onError payment failed",
                "UserMessageSender.onQuestion Cancel the order?");
    }
}
