/*
 * Base class for the screen tests, which run under RobolectricTestRunner. waitFor pumps the main
 * looper while background threads finish, threadsIn finds the threads running a class's code,
 * title reads a QMUI top bar, and follow turns a recorded start intent into a live activity.
 * Robolectric runs the main looper only when told to, so tests call waitFor after anything that
 * posts work from another thread.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** What the screen tests share: running the main looper while background work finishes. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is tested after each idle, so one that is already true returns after a
        // single pass. That is why waitFor(() -> true) serves to run the looper once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // Sleeping 20 ms between polls lets worker threads make real progress. An
                // interrupt is rethrown unchecked.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The threads that are running code of the class. */
    protected static List<Thread> threadsIn(Class<?> owner) {
        // Matching by name prefix also counts nested and anonymous classes such as Owner$1, and
        // any class whose name merely starts with the same text. The result is a snapshot of the
        // moment of the call.
        return Thread.getAllStackTraces().entrySet().stream().filter(thread -> Arrays.stream(thread.getValue())
                .anyMatch(frame -> frame.getClassName().startsWith(owner.getName()))).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** The title of the screen's top bar. */
    protected static String title(Activity activity, int bar) {
        return ((QMUITopBarLayout) activity.findViewById(bar)).getTopBar().getTitle().toString();
    }

    /** Starts the screen that the activity asked for, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing intent or one aimed at another class fails, naming what was actually started.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        // The recorded intent, extras included, is what builds the next activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
