package com.lanrelio.calligraphy.dictionary.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.adapter.TabPagerAdapter;
import com.lanrelio.calligraphy.dictionary.base.AdSdkManager;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.lanrelio.calligraphy.dictionary.base.BannerAdManager;
import com.lanrelio.calligraphy.dictionary.base.BaseAdActivity;
import com.lanrelio.calligraphy.dictionary.fragment.ArticleFragment;
import com.lanrelio.calligraphy.dictionary.fragment.Main3Fragment;
import com.lanrelio.calligraphy.dictionary.fragment.MainFragment;
import com.lanrelio.calligraphy.dictionary.fragment.MineFragment;
import com.lanrelio.calligraphy.dictionary.ui.BaseFragment;

import f.c.a.k_2;
import f.d.a.o.e_2;

import h.w.d.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Main screen with four tabs over a non-swipeable pager, plus banner and interaction ads when ads
 * are enabled.
 */
public final class MainActivity extends BaseAdActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Fades the main screen in over the launcher.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initViews();
        requestPermissions();
    }

    /**
     * The same builder is reused for every tab, so each call replaces only the icons and text and
     * keeps the shared style set in setupTabSegment.
     */
    private final com.qmuiteam.qmui.widget.tab.a buildTab(com.qmuiteam.qmui.widget.tab.c builder, int normalDrawable, int drawable1, String name) {
        builder.f(androidx.core.content.a.d(this, normalDrawable));
        builder.g(androidx.core.content.a.d(this, drawable1));
        builder.i(name);
        com.qmuiteam.qmui.widget.tab.a tab = builder.a(this);
        j_2.d(tab, "builder.setNormalDrawabl\u2026             .build(this)");
        return tab;
    }

    private final void setupViewPager() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        list.add(new MainFragment());
        list.add(new ArticleFragment());
        list.add(new Main3Fragment());
        list.add(new MineFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), list);
        QMUIViewPager pager = (QMUIViewPager) findCachedViewById(ViewIds.pager);
        j_2.d(pager, "pager");
        pager.setAdapter(adapter);
        QMUIViewPager pager1 = (QMUIViewPager) findCachedViewById(ViewIds.pager);
        j_2.d(pager1, "pager");
        // The limit equals the page count (4), so every fragment stays alive once it has been
        // created.
        pager1.setOffscreenPageLimit(list.size());
        ((QMUIViewPager) findCachedViewById(ViewIds.pager)).setSwipeable(false);
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).M((QMUIViewPager) findCachedViewById(ViewIds.pager), false);
        ((QMUIViewPager) findCachedViewById(ViewIds.pager)).c(new ViewPager.j_2() {
            @Override public void a(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void b(int position) { }
            @Override
            public void c(int position) {
                // Page 0 has its own background; all other pages share ic_main_bg1.
                if (position == 0) {
                    ((ImageView) MainActivity.this.findCachedViewById(ViewIds.iv_bg)).setImageResource(R.mipmap.ic_main_bg);
                } else {
                    ((ImageView) MainActivity.this.findCachedViewById(ViewIds.iv_bg)).setImageResource(R.mipmap.ic_main_bg1);
                }
            }
        });
    }

    private final void setupTabSegment() {
        com.qmuiteam.qmui.widget.tab.c builder = ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).G();
        builder.j(e_2.k(this, 10), e_2.k(this, 10));
        builder.b(Color.parseColor("#999999"), Color.parseColor("#4490EC"));
        builder.k(false);
        builder.c(false);
        builder.h(1.0f);
        // Tabs are added in the same order as the fragments in setupViewPager, and changing one
        // order means changing the other.
        com.qmuiteam.qmui.widget.tab.a tab1 = buildTab(builder, R.mipmap.ic_main1, R.mipmap.ic_main1_select, "查询");
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).p(tab1);
        com.qmuiteam.qmui.widget.tab.a tab2 = buildTab(builder, R.mipmap.ic_main2, R.mipmap.ic_main2_select, "欣赏");
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).p(tab2);
        com.qmuiteam.qmui.widget.tab.a tab3 = buildTab(builder, R.mipmap.ic_main3, R.mipmap.ic_main3_select, "教学");
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).p(tab3);
        com.qmuiteam.qmui.widget.tab.a tab4 = buildTab(builder, R.mipmap.ic_main4, R.mipmap.ic_main4_select, "我的");
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).p(tab4);
        ((QMUITabSegment) findCachedViewById(ViewIds.tabSegment)).A();
    }

    private final void initViews() {
        setupTabSegment();
        setupViewPager();
    }

    /**
     * Loads the ads and then asks for storage access. Returns at once when ads are disabled, so
     * neither the permission request nor onPermissionsGranted runs in that case.
     */
    private final void requestPermissions() {
        if (AppConfig.adDisabled){
            return;
        }
        BannerAdManager bannerAdManager = BannerAdManager.getInstance();
        bannerAdManager.setActivity(this);
        bannerAdManager.loadInteractionAd(false);
        BannerAdManager bannerAdManager2 = BannerAdManager.getInstance();
        bannerAdManager2.setActivity(this);
        bannerAdManager2.loadBanner((FrameLayout) findCachedViewById(ViewIds.fl_banner));
        k_2 request = k_2.j(this);
        request.e("android.permission.MANAGE_EXTERNAL_STORAGE");
        request.f(new f.c.a.e_2() {
            @Override
            public void b(List list, boolean z) {
                f.c.a.d_2.a(this, list, z);
            }
            @Override
            public final void a(List<String> list, boolean isAll) {
                runBaseSetup(MainActivity.this);
                AdSdkManager.get().requestPermissionIfNecessary(getActivityContext(MainActivity.this));
            }
        });
    }

    /**
     * Static access to the activity context for use from the permission callback.
     */
    public static final Context getActivityContext(MainActivity mainActivity){
        return mainActivity.context;
    }

    /**
     * Static route from the permission callback to onPermissionsGranted.
     */
    public static final void runBaseSetup(MainActivity mainActivity){
        mainActivity.onPermissionsGranted();
    }

    private HashMap viewCache;

    /**
     * Caches views by id after the first lookup. A null result is looked up again on the next
     * call.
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
        // BannerAdManager is a shared instance given this activity through setActivity, so it is
        // destroyed along with it.
        BannerAdManager.getInstance().destroy();
    }
}
