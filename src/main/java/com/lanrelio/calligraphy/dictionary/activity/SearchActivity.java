/*
 * Shows a search screen that runs one text query across four font tabs. Navigator.start puts the
 * text and a tab index into the intent, and initViews reads them back. If the text is missing,
 * initViews closes the screen with a toast; otherwise it fills the search box and builds four
 * SearchFragment pages, each given the same text and a different font path. Because swiping is
 * off, a radio group drives the pager, and the Enter key posts a SearchEvent on the default
 * EventBus. Views are looked up through getCachedView, which memoizes them in viewCache.
 */
package com.lanrelio.calligraphy.dictionary.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.adapter.TabPagerAdapter;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;
import com.lanrelio.calligraphy.dictionary.core.BaseFragment;
import com.lanrelio.calligraphy.dictionary.entity.SearchEvent;
import com.lanrelio.calligraphy.dictionary.fragment.SearchFragment;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchActivity extends BaseActivity {
    /**
     * Lazily created map from view id to view, filled only by getCachedView.
     */
    private HashMap viewCache;
    /**
     * Shared entry point for opening this screen; it is built with the marker constructor because
     * the no-argument one is private.
     */
    public static final Navigator navigator = new Navigator(null);

    /** Opens this screen with the text to search and the index of the tab to show. */
    public static final class Navigator {
        private Navigator() {
        }

        public Navigator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Does nothing when context is null. The keys paramsContent and paramsType must match
         * those read in initViews, and i is the tab index from 0 to 3.
         */
        public final void start(Context context, String str, int i) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, SearchActivity.class, new Pair[]{TuplesKt.to("paramsContent", str), TuplesKt.to("paramsType", Integer.valueOf(i))});
            }
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        ((QMUIAlphaImageButton) getCachedView(ViewIds.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SearchActivity.this.finish();
            }
        });
        String stringExtra = getIntent().getStringExtra("paramsContent");
        // z ends up true when the text extra is null or empty; in that case the screen closes
        // after only the back button has been wired.
        boolean z = true;
        if (!(stringExtra == null || stringExtra.length() == 0)) {
            z = false;
        }
        if (z) {
            Toast.makeText(this, "搜索失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((EditText) getCachedView(ViewIds.etSearch)).setText(stringExtra);
        // Posts a new search when the enter key is released
        ((EditText) getCachedView(ViewIds.etSearch)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-up of Enter posts, so one press posts once, not
                // on both down and up. Returning false lets the EditText still handle the key
                // itself.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        EditText editText = (EditText) SearchActivity.this.getCachedView(ViewIds.etSearch);
                        String obj = editText.getText().toString();
                        if (obj.length() > 0) {
                            EventBus.getDefault().post(new SearchEvent(obj));
                        }
                    }
                }
                return false;
            }
        });
        // The order of this list is the pager order, so indexes 0 to 3 must match rb_search1 to
        // rb_search4 and paramsType values 0 to 3.
        ArrayList<BaseFragment> arrayList = new ArrayList<>();
        arrayList.add(new SearchFragment(stringExtra, "fonts/楷"));
        arrayList.add(new SearchFragment(stringExtra, "fonts/隶"));
        arrayList.add(new SearchFragment(stringExtra, "fonts/篆"));
        arrayList.add(new SearchFragment(stringExtra, "fonts/行草"));
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), arrayList);
        QMUIViewPager qMUIViewPager = (QMUIViewPager) getCachedView(ViewIds.pager);
        qMUIViewPager.setAdapter(tabPagerAdapter);
        QMUIViewPager qMUIViewPager2 = (QMUIViewPager) getCachedView(ViewIds.pager);
        // A limit equal to the page count, here 4, keeps every page alive, so switching tabs does
        // not destroy and rebuild a page.
        qMUIViewPager2.setOffscreenPageLimit(arrayList.size());
        ((QMUIViewPager) getCachedView(ViewIds.pager)).setSwipeable(false);
        ((RadioGroup) getCachedView(ViewIds.rgSearch)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Jumps to the page without animation; ids other than the four buttons are
                // ignored.
                switch (i) {
                    case R.id.rb_search1:
                        ((QMUIViewPager) SearchActivity.this.getCachedView(ViewIds.pager)).setCurrentItem(0, false);
                        return;
                    case R.id.rb_search2:
                        ((QMUIViewPager) SearchActivity.this.getCachedView(ViewIds.pager)).setCurrentItem(1, false);
                        return;
                    case R.id.rb_search3:
                        ((QMUIViewPager) SearchActivity.this.getCachedView(ViewIds.pager)).setCurrentItem(2, false);
                        return;
                    case R.id.rb_search4:
                        ((QMUIViewPager) SearchActivity.this.getCachedView(ViewIds.pager)).setCurrentItem(3, false);
                        return;
                    default:
                        return;
                }
            }
        });
        // The listener is set first so that check() below fires it and moves the pager. For
        // example, 2 checks rb_search3, whose branch calls setCurrentItem(2, false). A value of 0,
        // or anything outside 1 to 3, leaves the pager on its first page.
        int intExtra = getIntent().getIntExtra("paramsType", 0);
        if (intExtra != 0) {
            if (intExtra == 1) {
                ((RadioGroup) getCachedView(ViewIds.rgSearch)).check(R.id.rb_search2);
            } else if (intExtra == 2) {
                ((RadioGroup) getCachedView(ViewIds.rgSearch)).check(R.id.rb_search3);
            } else if (intExtra == 3) {
                ((RadioGroup) getCachedView(ViewIds.rgSearch)).check(R.id.rb_search4);
            }
        }
        // Reached only when the text was non-empty, because the empty case returned earlier.
        loadInteractionAd();
        loadBanner((FrameLayout) getCachedView(ViewIds.flContainer));
    }

    // Finds a view by id once and caches it for later calls
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored too, but since get then returns null, the lookup runs
        // again on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
