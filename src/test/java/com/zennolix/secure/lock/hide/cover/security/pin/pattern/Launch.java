/*
 * Runs LaunchActivityTest through JUnitCore from a plain main method, prints each failure's stack
 * trace to standard error, and ends the process with exit code 0 on success or 1 otherwise.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Plain main(): starts the launcher activity under Robolectric, prints its view tree, writes
 * target/screenshots/CreatPass.png and exits (Robolectric leaves non-daemon threads behind).
 * Run: mvn -q test-compile exec:java@launch
 */
public class Launch {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchActivityTest.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
