package com.jalsaren;

import static org.junit.Assert.assertEquals;

import com.jalsaren.host.Device;
import com.veldadex.paypal.AppBuilderPaypal;
import com.veldadex.stripe.AppBuilderStripe;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Launches MainActivity on the host's device, as a fresh process would, and keeps the lines that
 * the native stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Device device;
    protected MainActivity activity;
    /**
     * What the native stand-in saw during the launch.
     */
    protected List<String> launchNatives;

    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    private PrintStream originalOut;

    @Before
    public void launchApp() {
        // The app's singletons live as long as the process; each test starts as a new process.
        ReflectionHelpers.setStaticField(PGWMain.class, "s_instance", null);
        // These are app singletons too, and must be dropped for the same reason.
        ReflectionHelpers.setStaticField(DeviceInfo.class, "s_instance", null);
        ReflectionHelpers.setStaticField(AppBuilderStripe.class, "s_instance", null);
        ReflectionHelpers.setStaticField(AppBuilderPaypal.class, "s_instance", null);
        // Kept so every byte is still echoed, and so it can be restored after the test.
        originalOut = System.out;
        // Splits the output on '\n' into lines. Text without a final newline never becomes a line.
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                originalOut.write(b);
                if (b == '\n') {
                    // A line is decoded only once its newline arrives, so multi-byte UTF-8
                    // characters are never split.
                    lines.add(line.toString(StandardCharsets.UTF_8));
                    line.reset();
                } else {
                    line.write(b);
                }
            }
        }, true));
        device = new Device();
        activity = device.launch(Device.launcherIntent());
        // Taking the lines here empties the buffer, so each test's natives() sees only what
        // follows the launch.
        launchNatives = natives();
    }

    /**
     * Destroys the activity and launches a new one, as Android does when the screen rotates.
     */
    protected MainActivity recreate() {
        device.controller.pause().stop().destroy();
        return activity = device.launch(Device.launcherIntent());
    }

    @After
    public void restoreOut() {
        System.setOut(originalOut);
    }

    /**
     * The native stand-in's lines since the last call, without the "native " prefix and without
     * the app's debug log lines.
     */
    protected List<String> natives() {
        List<String> result = new ArrayList<>();
        // Iterating a synchronized list needs its lock held.
        synchronized (lines) {
            for (String line : lines) {
                if (line.startsWith("native ") && !line.startsWith("native Logger.onDebug ")) {
                    result.add(line.substring("native ".length()));
                }
            }
            // Debug lines are cleared too, so printed() only sees lines from after this call.
            lines.clear();
        }
        return result;
    }

    /**
     * Whether this line, debug log lines included, was printed since natives() last ran.
     */
    protected boolean printed(String line) {
        // Matches a whole line exactly, not a part of one.
        return lines.contains(line);
    }

    protected void assertNatives(String... expected) {
        assertEquals(List.of(expected), natives());
    }
}
