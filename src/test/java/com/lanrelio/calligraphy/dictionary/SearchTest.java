/*
 * Tests searching from the home tab into SearchActivity, and the home tab's daily line. The search
 * pager holds four tabs, each a SearchFragment whose list shows the query once per font file of
 * its style. Fonts are listed and loaded on background threads. The tests therefore wait with
 * waitFor and, where the order of threads matters, find them with threadsIn and join them. The
 * thread tests force bad orderings on purpose: one rebinds a row many times, and one holds the
 * asset manager's lock while the screen is torn down.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.textservice.TextServicesManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrelio.calligraphy.dictionary.activity.CopyActivity;
import com.lanrelio.calligraphy.dictionary.activity.MainActivity;
import com.lanrelio.calligraphy.dictionary.activity.SearchActivity;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.lanrelio.calligraphy.dictionary.adapter.SearchResultAdapter;
import com.lanrelio.calligraphy.dictionary.adapter.TabPagerAdapter;
import com.lanrelio.calligraphy.dictionary.fragment.SearchFragment;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.lanrelio.calligraphy.dictionary.util.AssetTextReader;

/** The home tab's search, the daily line, and the search screen's results in every font. */
public class SearchTest extends ScreenTest {

    /**
     * Opens the main screen with ads off.
     */
    private static MainActivity main() {
        AppConfig.adDisabled = true;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void enter(EditText field, String text) {
        field.setText(text);
        // Only the ACTION_UP of Enter is dispatched, so the field must act on that event alone.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static Intent searchFor(String text) {
        // SearchActivity reads its query from "paramsContent".
        return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("paramsContent", text);
    }

    private static List<RecyclerView> resultLists(SearchActivity search) {
        List<RecyclerView> lists = new ArrayList<>();
        QMUIViewPager pager = search.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // getItem(i) must hand back the live fragment, because its view is read straight away;
            // a newly made fragment would have no view.
            Fragment fragment = ((TabPagerAdapter) pager.getAdapter()).getItem(i);
            lists.add(fragment.getView().findViewById(R.id.recyclerSearchItem));
        }
        return lists;
    }

    @Test
    public void homeSearchOpensChosenStyleWithEveryFontOfIt() throws Exception {
        MainActivity main = main();
        ((RadioGroup) main.findViewById(R.id.rg_main1)).check(R.id.rb_main1_4);
        // Empty text must start nothing.
        enter(main.findViewById(R.id.et_main1), "");
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        enter(main.findViewById(R.id.et_main1), "永");

        SearchActivity search = follow(main, SearchActivity.class);
        QMUIViewPager pager = search.findViewById(R.id.pager);
        // With rb_main1_4 checked, the search screen opens on tab 3.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("永", ((EditText) search.findViewById(R.id.etSearch)).getText().toString());
        RecyclerView list = resultLists(search).get(3);
        // Tab 3 lists the asset folder fonts/行草 with one row per file in listing order. Each row
        // shows the query and the file name without ".ttf".
        String[] fonts = RuntimeEnvironment.getApplication().getAssets().list("fonts/行草");
        waitFor(() -> list.getChildCount() == fonts.length);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fonts.length; i++) {
            assertEquals("永", ((TextView) list.getChildAt(i).findViewById(R.id.tv_item1)).getText().toString());
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item2)).getText() + ".ttf");
        }
        assertEquals(Arrays.asList(fonts), names);

        list.getChildAt(1).performClick();
        Intent copy = shadowOf(search).getNextStartedActivity();
        assertEquals(CopyActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals("永", copy.getStringExtra("paramsContent"));
        // Tapping row 1 opens CopyActivity with the query and the asset path of fonts[1].
        assertEquals("fonts/行草/" + fonts[1], copy.getStringExtra("paramsTypeface"));

        ((RadioGroup) search.findViewById(R.id.rgSearch)).check(R.id.rb_search1);
        // Checking rb_search1 must move the pager back to tab 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void enterWithNewTextChangesEveryTab() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchFor("书")).setup().get();
        List<RecyclerView> lists = resultLists(search);
        assertEquals(4, lists.size());
        // Waits for all four lists to fill first, so results for the first query cannot land after
        // the second query has been entered.
        waitFor(() -> lists.stream().allMatch(l -> l.getChildCount() > 0));
        enter(search.findViewById(R.id.etSearch), "法");
        // After Enter with new text, every laid-out row in every tab must show the new text.
        waitFor(() -> true);
        for (RecyclerView list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals("法", ((TextView) list.getChildAt(i).findViewById(R.id.tv_item1)).getText().toString());
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reboundRowEndsInItsOwnFont() throws Exception {
        // "paramsType" 3 opens tab 3, whose list the test expects to hold two fonts.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchFor("永").putExtra("paramsType", 3)).setup().get();
        RecyclerView list = resultLists(search).get(3);
        waitFor(() -> list.getChildCount() == 2);
        SearchResultAdapter adapter = (SearchResultAdapter) list.getAdapter();
        // Items are asset paths. assertSame compares identity, so the test relies on repeated
        // loads of the same asset yielding the same Typeface object.
        Typeface second = Typeface.createFromAsset(search.getAssets(), adapter.getItem(1));
        BaseViewHolder row = (BaseViewHolder) list.getChildViewHolder(list.getChildAt(0));
        TextView sample = row.getView(R.id.tv_item1);
        // Each bind loads its font on a thread of its own, and they finish in no set order.
        for (int i = 0; i < 30; i++) {
            // Binds the row to position 0 and then to 1. Only the later bind may decide the final
            // font, even when the loader for position 0 finishes last.
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            // Waits for the second font to appear, then joins every adapter thread so the slower
            // loader also ends.
            waitFor(() -> sample.getTypeface() == second);
            for (Thread thread : threadsIn(SearchResultAdapter.class)) {
                thread.join();
            }
            // Runs anything that thread posted, then checks that the second font was not
            // overwritten. Thirty rounds give the bad ordering many chances to happen.
            waitFor(() -> true);
            assertSame(second, sample.getTypeface());
        }
    }

    @Test
    public void recreatedScreenListsTheFontsAgain() {
        // After recreate(), the restored fragments must list their fonts again and show the query.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, searchFor("书")).setup();
        screen.recreate();
        List<Fragment> tabs = screen.get().getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        for (Fragment tab : tabs) {
            RecyclerView list = tab.getView().findViewById(R.id.recyclerSearchItem);
            waitFor(() -> list.getChildCount() > 0);
            assertEquals("书", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item1)).getText().toString());
        }
    }

    @Test
    public void leavingBeforeTheFontsAreListedIsQuiet() throws Exception {
        // Collects uncaught exceptions from any thread. The previous default handler is restored
        // in finally.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            List<Thread> listing;
            // The lifecycle is stepped by hand and stops before visible(), so the service call
            // below runs before the screen is shown.
            ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, searchFor("书"))
                    .create().start().postCreate(null).resume();
            // Once shown, the search field asks for this service on a thread of its own.
            screen.get().getSystemService(TextServicesManager.class);
            // Listing the fonts waits for the asset manager's lock, held here until the screen is gone.
            synchronized (screen.get().getAssets()) {
                // With the lock held, the screen is shown and then torn down completely, while the
                // listing threads stay blocked on that lock.
                screen.visible().pause().stop().destroy();
                // Waits until four listing threads, one per tab, are running inside
                // SearchFragment, and keeps that snapshot.
                waitFor(() -> threadsIn(SearchFragment.class).size() == 4);
                listing = threadsIn(SearchFragment.class);
            }
            for (Thread thread : listing) {
                // Once the lock is released the threads finish against a destroyed screen. Joining
                // them makes sure any exception has reached the handler before the check.
                thread.join();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // No thread may have thrown anything.
        assertEquals(List.of(), thrown);
    }

    @Test
    public void emptyTextClosesWithToast() {
        // Without a query the screen must finish at once and show its toast.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(search.isFinishing());
        assertEquals("搜索失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyLineIsALineOfDayTxt() {
        MainActivity main = main();
        String line = ((TextView) main.findViewById(R.id.qftv_main1_original)).getText().toString();
        // The original line must be one of the lines of the asset fonts/day.txt, and the second
        // view must show the same text.
        assertTrue(AssetTextReader.readAssetLines(main, "fonts/day.txt").contains(line));
        assertEquals(line, ((TextView) main.findViewById(R.id.qftv_main1)).getText().toString());
    }
}
