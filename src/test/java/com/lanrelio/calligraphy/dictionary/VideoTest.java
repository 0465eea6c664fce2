/*
 * Exercises the teaching screens under Robolectric: the course grid and banner in MainActivity,
 * VideosActivity's list for one tag, and VideoActivity's player with its full-screen back
 * handling. Before each test, ads are turned off and ShadowMediaPlayer gets a provider that
 * records every data source a MediaPlayer is pointed at. The played list therefore shows which
 * addresses were played and in what order. Every MediaInfo reports a 1000 ms duration with no
 * preparation delay.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanrelio.calligraphy.dictionary.activity.MainActivity;
import com.lanrelio.calligraphy.dictionary.activity.VideosActivity;
import com.lanrelio.calligraphy.dictionary.activity.preview.PictureActivity;
import com.lanrelio.calligraphy.dictionary.activity.preview.VideoActivity;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.lanrelio.calligraphy.dictionary.entity.Main3Model;
import com.lanrelio.calligraphy.dictionary.util.video.VideoManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The teaching tab, a course's videos and the player screen. */
public class VideoTest extends ScreenTest {
    /**
     * Filled by the media info provider set in recordPlayedAddresses. JUnit builds a new test
     * instance for each test, so every test starts with an empty list.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void recordPlayedAddresses() {
        // adDisabled is a static flag, so once set here it stays set for later tests in the same
        // JVM.
        AppConfig.adDisabled = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * Searches only the direct children of group and matches the whole text. It fails the test
     * with an AssertionError when no child matches, so it serves both to assert that a label is
     * there and to get the view to click.
     */
    private static View textView(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Runs VideosActivity through create, start and resume, with title and tag passed in the
     * paramsTitle and paramsTag extras.
     */
    private static VideosActivity videos(String title, String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosActivity.class)
                .putExtra("paramsTitle", title).putExtra("paramsTag", tag);
        return Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
    }

    @Test
    public void coursesAndBannerShowAndOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView courses = main.findViewById(R.id.recyclerMain3);
        // The grid must show one item per Main3Model entry, laid out two to a row.
        assertEquals(Main3Model.get().size(), courses.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) courses.getLayoutManager()).getSpanCount());
        // Children exist only after layout, hence the wait before clicking the first one.
        waitFor(() -> courses.getChildCount() > 0);
        courses.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the banner check below sees
        // only the picture intent.
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(Main3Model.get().get(0).getTitle(), course.getStringExtra("paramsTitle"));
        assertEquals(Main3Model.get().get(0).getVideo(), course.getStringExtra("paramsTag"));

        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.mz_banner_main3)).getChildAt(0);
        assertEquals(5, banner.getAdapter().getCount());
        // The assertion expects the banner to turn once by itself, from item 0 to item 1, within
        // three seconds of idled looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        // Clicking the pager's first child must open PictureActivity with the picture address in
        // the paramsPicture1 extra.
        banner.getChildAt(0).performClick();
        Intent picture = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("paramsPicture1").startsWith("https://pic1.zhimg.com/80/v2-6cd12e"));
    }

    @Test
    public void courseListLoadsAndPlaysTheChosenVideo() {
        VideosActivity activity = videos("楷书入门", "kai");
        RecyclerView list = activity.findViewById(R.id.recycler_videos);
        // Tag kai is expected to give three rows. The first video plays without a click, so
        // played[0] is kai-01 and the top bar shows that lesson's title.
        waitFor(() -> list.getChildCount() == 3);
        VideoManager videos = VideoManager.getInstance();
        assertEquals(DataSource.toDataSource(videos.getUrl("kai-01")), played.get(0));
        assertEquals("楷书第一课：执笔与坐姿", title(activity, R.id.top_bar));

        // Clicking the second row plays kai-02 and updates the title, so played now holds two
        // sources.
        list.getChildAt(1).performClick();
        assertEquals(DataSource.toDataSource(videos.getUrl("kai-02")), played.get(1));
        assertEquals("楷书第二课：横与竖", title(activity, R.id.top_bar));
        // The size check after this wait asserts that nothing further was played, such as a repeat
        // of kai-01.
        waitFor(() -> true);
        assertEquals(2, played.size());
    }

    @Test
    public void tagWithoutVideosToasts() {
        // The toast is polled because it appears only after the load for this tag fails; no source
        // may have been played.
        videos("硬笔书法", "yingbi");
        waitFor(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(played.isEmpty());
    }

    @Test
    public void playerScreenPlaysAndBackLeavesFullScreenFirst() {
        // A local address is enough, since the shadow player only records the source and never
        // connects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("paramsVideo", "http://127.0.0.1/v.mp4").putExtra("paramsVideoTitle", "示范");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals(DataSource.toDataSource("http://127.0.0.1/v.mp4"), played.get(0));
        NiceVideoPlayer player = activity.findViewById(R.id.videoPlayer);
        // Child 0 of the player is its surface and child 1 the controller, in the order the
        // NiceVideoPlayer stub adds them.
        ViewGroup controller = (ViewGroup) player.getChildAt(1);
        textView(controller, "示范");
        textView(controller, "全屏").performClick();
        assertTrue(player.isFullScreen());
        // The first back press only leaves full screen and keeps the activity; the second press
        // finishes it.
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerScreenWithoutAddressToasts() {
        // Started without extras, the screen finishes itself at once and shows the error toast.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("视频错误！", ShadowToast.getTextOfLatestToast());
    }
}
