package com.caltetix.photo.editor.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program in its host, Robolectric (a sandbox only exists inside a Robolectric runner):
 *   mvn -B -q test-compile exec:java -Dexec.classpathScope=test \
 *       -Dexec.mainClass=com.caltetix.photo.editor.host.StartApp [-Dexec.args="ActivityClass key=value ..."]
 * With no argument it starts the manifest's launcher activity; an activity class (full name, or the part after
 * the app package) and extras start it as a shortcut or a notification would. See {@link HostRun}.
 */
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric's native graphics only loads on x86_64 (the pinned runtime has no linux/aarch64 library).
        String arch = System.getProperty("os.arch");
        if ("amd64".equals(arch) || "x86_64".equals(arch)) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
            System.setProperty("host.screenshots", "target/screens");
        }
        System.setProperty("host.args", String.join("\u0001", args));
        // the local server stands in for the app's servers; its settings point the app at it
        localserver.LocalServer.startShared();
        Result r = new JUnitCore().run(HostRun.class);
        for (Failure f : r.getFailures()) System.err.println(f.getMessage());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
