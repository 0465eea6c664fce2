/*
 * Drives start-up under Robolectric while the config server listens. It builds StartActivity and
 * prints its window and any privacy dialog. Only when the agree system property is true does it
 * click the agree button and follow the screens that open through LauncherActivity to
 * MainActivity. show idles the main looper before printing, so posted UI work has already run, and
 * print walks the view tree depth-first. The server is stopped in finally, so an early return or a
 * failure still closes it.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelio.calligraphy.dictionary.activity.LauncherActivity;
import com.lanrelio.calligraphy.dictionary.activity.MainActivity;
import com.lanrelio.calligraphy.dictionary.activity.StartActivity;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * Starts the app as a user does, under Robolectric, with the config server of stubs/ running, and
 * prints what each screen shows. -Dagree=true answers the consent dialog with 同意.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dagree=true]
 */
public class StartApp extends ScreenTest {

    @Test
    public void run() throws Exception {
        HttpServer server = ConfigServer.start(ConfigServer.appPort(), Paths.get(ConfigServer.DATA));
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's decor view is printed only while the dialog shows; a missing or
            // dismissed dialog leaves the activity's window printed alone.
            show(start, dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null);
            // With no showing dialog there is no consent to give, so the run ends after the first
            // screen.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            // Boolean.getBoolean reads the system property and is false when the property is unset
            // or holds anything but "true".
            if (!Boolean.getBoolean("agree")) {
                System.out.println("(waiting for consent: run again with -Dagree=true to press 同意)");
                return;
            }
            System.out.println("> 同意");
            dialog.findViewById(R.id.btn_privacy_agree).performClick();
            LauncherActivity launcher = follow(start, LauncherActivity.class);
            show(launcher, null);
            // Each poll moves the main looper's clock on by one second so delayed start-up work
            // fires; polling ends once the launcher has started another activity.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return shadowOf(launcher).peekNextStartedActivity() != null;
            });
            show(follow(launcher, MainActivity.class), null);
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    private static void show(Activity activity, View dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        if (dialog != null) {
            System.out.println("-- dialog");
            print(dialog);
        }
    }

    /**
     * An invisible or gone view is skipped together with its whole subtree. A TextView prints only
     * when its text is non-empty, QMUIQQFaceView text is printed in brackets, and a QMUITabSegment
     * prints one line per tab. Every ViewGroup, including one matched above, is then walked child
     * by child.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof QMUIQQFaceView) {
            System.out.println("   [" + ((QMUIQQFaceView) view).getText() + "]");
        } else if (view instanceof QMUITabSegment) {
            for (int i = 0; i < ((QMUITabSegment) view).getTabCount(); i++) {
                System.out.println("   tab " + ((QMUITabSegment) view).getTab(i).getText());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
