/*
 * Covers the first-start consent dialog in StartActivity and the configuration request made by
 * LauncherActivity. Consent is read back from the boolean "agreed" in the "privacy" shared
 * preferences. The launcher tests bind a local HTTP server on ConfigServer.appPort() and let the
 * launcher run until it starts MainActivity. They then read AppConfig.adDisabled to see what the
 * response decided. The server field holds whichever server a test started, and stopServer()
 * releases it after every test so the fixed port is free for the next one.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.lanrelio.calligraphy.dictionary.activity.LauncherActivity;
import com.lanrelio.calligraphy.dictionary.activity.MainActivity;
import com.lanrelio.calligraphy.dictionary.activity.PrivacyActivity;
import com.lanrelio.calligraphy.dictionary.activity.StartActivity;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import configserver.ConfigServer;

/** First start (consent) and the launcher's config request. */
public class LaunchTest extends ScreenTest {
    /**
     * Only one server may be bound at a time, because all of them use the same port. A test that
     * serves twice must stop the first server before serve() replaces this field.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // Null when the test never started a server, as in the consent tests.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Defaults to false, so a missing key reads as not agreed.
     */
    private static boolean agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    @Test
    public void firstStartAsksConsentAndAgreeGoesOn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The dialog must be showing with nothing started yet, so the consent choice has to come
        // before any navigation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(start).peekNextStartedActivity());

        // Agreeing must persist consent, finish the start screen and hand over to
        // LauncherActivity.
        dialog.findViewById(R.id.btn_privacy_agree).performClick();
        assertTrue(agreed());
        assertTrue(start.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // once agreed, the next start goes straight on
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesWithoutConsent() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Disagreeing finishes the screen but must neither store consent nor start anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_disagree).performClick();
        assertTrue(start.isFinishing());
        assertFalse(agreed());
        assertNull(shadowOf(start).peekNextStartedActivity());
    }

    @Test
    public void consentLinksOpenPolicyAndAgreement() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_message);
        android.text.Spanned text = (android.text.Spanned) message.getText();
        // The message must carry exactly two ClickableSpans. Span i opens PrivacyActivity with
        // "type" i, so the first link maps to type 0 and the second to type 1. The default -1
        // exposes a missing extra.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        for (int type = 0; type < 2; type++) {
            links[type].onClick(message);
            android.content.Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
        }
    }

    /** Runs the launcher against the server until it opens the main screen. */
    private static void launchToMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(() -> {
            // Each poll advances the looper clock by 500 ms so delayed posts such as retries can
            // fire. Between polls, waitFor sleeps in real time so the network thread progresses,
            // and its ten-second limit bounds the whole run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(launcher).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity consumes the intent that the loop only peeked at.
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    private void serve(String data) throws IOException {
        // Writes the given properties text as UTF-8 into a fresh temp file and serves it on the
        // app's port, keeping the server in the field so it gets stopped.
        Path file = Files.createTempFile("configs", ".properties");
        Files.write(file, data.getBytes("UTF-8"));
        server = ConfigServer.start(ConfigServer.appPort(), file);
    }

    @Test
    public void statusOneSwitchesAdsOn() throws IOException {
        // Serves the default data file ConfigServer.DATA, which this test expects to turn ads on
        // for the app.
        server = ConfigServer.start(ConfigServer.appPort(), Paths.get(ConfigServer.DATA));
        launchToMain();
        assertFalse(AppConfig.adDisabled);
    }

    @Test
    public void statusZeroOrUnknownKeyKeepsAdsOff() throws IOException {
        // Each entry maps a package name to JSON with a status. Status "0" for this app must leave
        // ads off.
        serve("com.lanrelio.calligraphy.dictionary={\"appName\":\"x\",\"status\":\"0\"}");
        launchToMain();
        assertTrue(AppConfig.adDisabled);
        // Stopped here because the next serve() binds the same port.
        server.stop(0);

        // Only another package has status "1", so this app finds no entry of its own and ads stay
        // off.
        serve("another.app={\"appName\":\"x\",\"status\":\"1\"}");
        launchToMain();
        assertTrue(AppConfig.adDisabled);
    }

    @Test
    public void failingServerIsAskedThreeTimesThenMainScreen() throws IOException {
        AtomicInteger requests = new AtomicInteger();
        // Every path gets a 500 with no body (length -1), and each hit is counted. The launcher
        // must ask exactly three times and still reach the main screen with ads off.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", ConfigServer.appPort()), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        launchToMain();
        assertEquals(3, requests.get());
        assertTrue(AppConfig.adDisabled);
    }

    @Test
    public void broughtToFrontClosesAtOnce() {
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT, the launcher must finish at once and start nothing.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).peekNextStartedActivity());
    }
}
