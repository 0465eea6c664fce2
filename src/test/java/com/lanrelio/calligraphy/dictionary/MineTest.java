/*
 * Exercises the mine tab's four icons and the screens they open: the about screen, the feedback
 * screen and the privacy page by type. Each screen's top-bar title is read through
 * ScreenTest.title. The privacy test goes through each type in turn, checking the asset page
 * loaded and the script run once the page finishes.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrelio.calligraphy.dictionary.activity.AboutUsActivity;
import com.lanrelio.calligraphy.dictionary.activity.FeedbackActivity;
import com.lanrelio.calligraphy.dictionary.activity.MainActivity;
import com.lanrelio.calligraphy.dictionary.activity.PrivacyActivity;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The mine tab and its pages. */
public class MineTest extends ScreenTest {

    @Test
    public void iconsOpenTheirScreens() {
        AppConfig.adDisabled = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView icons = main.findViewById(R.id.recyclerMine);
        // Exactly four icons must be laid out before any of them is tapped.
        waitFor(() -> icons.getChildCount() == 4);
        // Icon i opens screens[i]. Icons 2 and 3 both open PrivacyActivity, with "type" 0 and 1 (i
        // - 2).
        Class<?>[] screens = {AboutUsActivity.class, FeedbackActivity.class, PrivacyActivity.class, PrivacyActivity.class};
        for (int i = 0; i < 4; i++) {
            icons.getChildAt(i).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (i >= 2) {
                assertEquals(i - 2, opened.getIntExtra("type", -1));
            }
        }
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", title(about, R.id.topbar));
        assertEquals("V1.1", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void eachTypeLoadsItsPageAndFillsTheNames() {
        // Each row is {title, asset file} for types 0, 1 and 2.
        String[][] pages = {{"隐私政策", "privacy_policy.html"}, {"用户协议", "user_agreement.html"}, {"购买须知", "vip.html"}};
        for (int type = 0; type < 3; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(pages[type][0], title(activity, R.id.topbar));
            WebView web = activity.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(web);
            // The page is loaded from the app's assets through the android_asset file URL.
            assertEquals("file:///android_asset/" + pages[type][1], shadow.getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // The client's page-finished callback is called by hand, so its reaction to a finished
            // load can be checked. That reaction must be to evaluate a script starting with
            // setQQ(.
            shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
            assertTrue(shadow.getLastEvaluatedJavascript().startsWith("setQQ("));
        }
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("给点意见", title(feedback, R.id.topbar));
        // Submitting with nothing typed still shows the thanks toast and closes the screen.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
