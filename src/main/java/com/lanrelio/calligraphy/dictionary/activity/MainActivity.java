/*
 * Main screen: a bottom tab segment with four tabs linked to a pager of four fragments that can't
 * be swiped, and a background image that depends on the page selected. When ads are on, initViews
 * also loads an interstitial and a banner through BannerAdManager, then asks for the all-files
 * storage permission. Once it is granted, it runs onPermissionsGranted and the ad SDK's own
 * permission check. The banner manager is destroyed in onDestroy, and views come from a lazy id
 * cache.
 */
package com.lanrelio.calligraphy.dictionary.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.adapter.TabPagerAdapter;
import com.lanrelio.calligraphy.dictionary.base.AdSdkManager;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.lanrelio.calligraphy.dictionary.base.BannerAdManager;
import com.lanrelio.calligraphy.dictionary.fragment.ArticleFragment;
import com.lanrelio.calligraphy.dictionary.fragment.Main3Fragment;
import com.lanrelio.calligraphy.dictionary.fragment.MainFragment;
import com.lanrelio.calligraphy.dictionary.fragment.MineFragment;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;
import com.lanrelio.calligraphy.dictionary.core.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MainActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Gives the move from the splash a fade transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setupTabsAndPager();
        requestPermissions();
    }

    /**
     * One builder is reused for all four tabs. Each call replaces the drawables and text, while
     * the size and color styling set once in setupTabSegment carry over to every tab.
     */
    private final QMUITab buildTab(QMUITabBuilder builder, int normalDrawable, int selectedDrawable, String name) {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalDrawable));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawable));
        builder.setText(name);
        QMUITab tab = builder.build(this);
        return tab;
    }

    private final void setupViewPager() {
        // The order of this list sets the page index and must match the order in which
        // setupTabSegment adds tabs: search, appreciate, teaching, mine.
        ArrayList<BaseFragment> list = new ArrayList<>();
        list.add(new MainFragment());
        list.add(new ArticleFragment());
        list.add(new Main3Fragment());
        list.add(new MineFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), list);
        QMUIViewPager pager = (QMUIViewPager) findCachedViewById(ViewIds.pager);
        pager.setAdapter(adapter);
        QMUIViewPager pager1 = (QMUIViewPager) findCachedViewById(ViewIds.pager);
        // An offscreen limit of 4 with four pages keeps every fragment alive, so switching tabs
        // does not recreate them.
        pager1.setOffscreenPageLimit(list.size());
        ((QMUIViewPager) findCachedViewById(ViewIds.pager)).setSwipeable(false);
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).setupWithViewPager((QMUIViewPager) findCachedViewById(ViewIds.pager), false);
        ((QMUIViewPager) findCachedViewById(ViewIds.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageScrollStateChanged(int position) { }
            @Override
            public void onPageSelected(int position) {
                // Page 0 uses one background image; pages 1 to 3 share the other.
                if (position == 0) {
                    ((ImageView) MainActivity.this.findCachedViewById(ViewIds.iv_bg)).setImageResource(R.mipmap.ic_main_bg);
                } else {
                    ((ImageView) MainActivity.this.findCachedViewById(ViewIds.iv_bg)).setImageResource(R.mipmap.ic_main_bg1);
                }
            }
        });
    }

    private final void setupTabSegment() {
        QMUITabBuilder builder = ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).tabBuilder();
        // Tab text is 10dp whether selected or not; gray when unselected and blue when selected.
        builder.setTextSize(QMUIDisplayHelper.dp2px(this, 10), QMUIDisplayHelper.dp2px(this, 10));
        builder.setColor(Color.parseColor("#999999"), Color.parseColor("#4490EC"));
        // Icons keep their own selected and unselected drawables, with no tint change and no
        // scaling when selected.
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        builder.setSelectedIconScale(1.0f);
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).addTab(buildTab(builder, R.mipmap.ic_main1, R.mipmap.ic_main1_select, "查询"));
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).addTab(buildTab(builder, R.mipmap.ic_main2, R.mipmap.ic_main2_select, "欣赏"));
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).addTab(buildTab(builder, R.mipmap.ic_main3, R.mipmap.ic_main3_select, "教学"));
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).addTab(buildTab(builder, R.mipmap.ic_main4, R.mipmap.ic_main4_select, "我的"));
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).notifyDataChanged();
    }

    private final void setupTabsAndPager() {
        // The tabs are built before setupViewPager links the segment to the pager. It passes false
        // as the second argument, so the manually built tabs are the ones shown.
        setupTabSegment();
        setupViewPager();
    }

    private final void requestPermissions() {
        // With ads off this returns early, so no ads load and the storage permission is never
        // requested from this screen.
        if (AppConfig.adDisabled){
            return;
        }
        BannerAdManager bannerAdManager = BannerAdManager.getInstance();
        bannerAdManager.setActivity(this);
        // Loads the interstitial (with false as its argument) first, then puts the banner into the
        // fl_banner container.
        bannerAdManager.loadInteractionAd(false);
        BannerAdManager bannerAdManager2 = BannerAdManager.getInstance();
        bannerAdManager2.setActivity(this);
        bannerAdManager2.loadBanner((FrameLayout) findCachedViewById(ViewIds.fl_banner));
        XXPermissions request = XXPermissions.with(this);
        // The permission is named by its raw string. Only onGranted is overridden, so nothing in
        // this class reacts when the permission is denied.
        request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        request.request(new OnPermissionCallback() {
            @Override
            public final void onGranted(List<String> list, boolean isAll) {
                runBaseSetup(MainActivity.this);
                AdSdkManager.get().requestPermissionIfNecessary(getActivityContext(MainActivity.this));
            }
        });
    }

    /**
     * Static bridges that let the anonymous permission callback reach this activity's context
     * field and its onPermissionsGranted method.
     */
    public static final Context getActivityContext(MainActivity mainActivity){
        return mainActivity.context;
    }

    public static final void runBaseSetup(MainActivity mainActivity){
        mainActivity.onPermissionsGranted();
    }

    private HashMap viewCache;

    /**
     * Lazy view cache. A miss stores null, so findViewById is retried the next time that id is
     * requested.
     */
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ads loaded in requestPermissions when the main screen is destroyed.
        BannerAdManager.getInstance().destroy();
    }
}
