package com.newland.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts an example under Robolectric, which stands in for the terminal's Android. The example is
 * a test class that Robolectric loads again in its sandbox, so its arguments travel in a system
 * property.
 */
public final class Robolectric {

    private static final String ARGS = "example.args";

    public static void run(Class<?> example, String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty(ARGS, String.join("\u0000", args));
        Result result = JUnitCore.runClasses(example);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static String[] args() {
        return System.getProperty(ARGS, "").split("\u0000", -1);
    }

    /**
     * The next answer, waiting up to ten seconds and running the main looper meanwhile: service
     * connections arrive there, also while the SDK's worker threads wait for them.
     */
    public static Object next(BlockingQueue<Object> answers) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object answer = answers.poll(25, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        return "no answer";
    }

    private Robolectric() {
    }
}
