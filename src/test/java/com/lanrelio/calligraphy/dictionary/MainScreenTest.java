/*
 * Opens MainActivity with ads on or off and checks tab switching, the background shown per tab,
 * and the storage request that comes only with ads. open() sets the static AppConfig.adDisabled
 * before building the activity, so each test fixes the flag itself rather than inheriting it from
 * an earlier test.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.lanrelio.calligraphy.dictionary.activity.MainActivity;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The main screen: tabs, backgrounds, and the storage request that comes with the ads. */
public class MainScreenTest extends ScreenTest {

    private static MainActivity open(boolean adsOn) {
        AppConfig.adDisabled = !adsOn;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsSwitchPagerAndBackground() {
        MainActivity main = open(false);
        // The activity must ask for fade_in as its enter transition when it starts.
        assertEquals(R.anim.fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        QMUITabSegment tabs = main.findViewById(R.id.tabSegment);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        ImageView background = main.findViewById(R.id.iv_bg);
        // Indexed by tab: tab 0 shows ic_main_bg and tabs 1 to 3 show ic_main_bg1.
        int[] backgrounds = {R.mipmap.ic_main_bg, R.mipmap.ic_main_bg1, R.mipmap.ic_main_bg1, R.mipmap.ic_main_bg1};
        // The order 2, 1, 3, 0 visits every tab once, with each selection a change. The last move
        // back to 0 must restore ic_main_bg after three tabs of ic_main_bg1.
        for (int i : new int[]{2, 1, 3, 0}) {
            tabs.selectTab(i);
            // Runs the looper once so work posted by the tab listener lands before the checks.
            waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(backgrounds[i], shadowOf(background.getDrawable()).getCreatedFromResId());
        }
        // A limit of 4 keeps all four pages alive off screen.
        assertEquals(4, pager.getOffscreenPageLimit());
    }

    @Test
    public void adsOnWithStorageGrantedMakesPictureFolder() {
        // The permission is granted before the activity opens, so it finds the permission already
        // held and does not ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = new File(App.getInstance().getSavePath());
        // The folder is removed first, so isDirectory() below proves the activity created it.
        // File.delete removes only a file or an empty folder, and its result is ignored.
        folder.delete();
        MainActivity main = open(true);
        assertTrue(folder.isDirectory());
        assertFalse(main.isFinishing());
    }

    @Test
    public void storageIsAskedOnlyWithAdsOn() {
        MainActivity off = open(false);
        waitFor(() -> true);
        // With ads off, no activity for result may have been started.
        assertNull(shadowOf(off).getNextStartedActivityForResult());

        MainActivity on = open(true);
        // The permission request shows up as a started-for-result intent carrying
        // ACTION_REQUEST_PERMISSIONS and the names asked for.
        waitFor(() -> shadowOf(on).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(on).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }
}
