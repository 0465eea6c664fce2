/*
 * Runs the full start under Robolectric against a local config server, with consent already
 * stored. It checks that the start screen leads to the launcher, that the launcher's splash field
 * is bound to its view, and that the launcher moves on to a main screen with four tabs.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanrelio.calligraphy.dictionary.activity.LauncherActivity;
import com.lanrelio.calligraphy.dictionary.activity.MainActivity;
import com.lanrelio.calligraphy.dictionary.activity.StartActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;

import configserver.ConfigServer;

public class BuildStartTest extends ScreenTest {

    @Test
    public void agreedStartReachesMainScreenWithFourTabs() throws Exception {
        // A local config server answers the launch-time config request.
        HttpServer server = ConfigServer.start(ConfigServer.appPort(), Paths.get(ConfigServer.DATA));
        try {
            // Presets the same flag PrivacyDialog reads, so no consent dialog blocks the start;
            // commit writes it at once.
            RuntimeEnvironment.getApplication().getSharedPreferences("privacy", Context.MODE_PRIVATE)
                    .edit().putBoolean("agreed", true).commit();
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            LauncherActivity launcher = follow(start, LauncherActivity.class);
            // Reflection checks that the private splash field is bound to the splash_container
            // view.
            Field splash = LauncherActivity.class.getDeclaredField("mSplashContainer");
            splash.setAccessible(true);
            assertSame(launcher.findViewById(R.id.splash_container), splash.get(launcher));
            // Moves the main looper forward one second at a time until the launcher starts its
            // next activity.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return shadowOf(launcher).peekNextStartedActivity() != null;
            });
            MainActivity main = follow(launcher, MainActivity.class);
            assertEquals(4, ((QMUITabSegment) main.findViewById(R.id.tabSegment)).getTabCount());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop(0);
        }
    }
}
