/*
 * Each field copies the R.id value of the same name, so screens that look views up through ViewIds
 * get exactly the id the layout gave that view. Near-alike names such as topBar, top_bar and
 * topbar, or flContainer and fl_container, refer to separate R.id entries, one per spelling used
 * in the layouts, so they cannot be merged. Renaming a view id in a layout means changing both the
 * R.id reference and the field here.
 */
package com.lanrelio.calligraphy.dictionary;

/**
 * The view ids the screens look up, each the R.id of the same name.
 */
public final class ViewIds {
    /**
     * No instances are made; the class only carries constants.
     */
    private ViewIds() {
    }

    /**
     * Buttons of the copy screen and the back button follow, then input fields and containers.
     */
    public static final int btnBack = R.id.btnBack;
    public static final int btn_copy_grid = R.id.btn_copy_grid;
    public static final int btn_copy_reset = R.id.btn_copy_reset;
    public static final int btn_copy_save = R.id.btn_copy_save;
    public static final int btn_copy_txt = R.id.btn_copy_txt;
    public static final int etSearch = R.id.etSearch;
    public static final int et_main1 = R.id.et_main1;
    public static final int flContainer = R.id.flContainer;
    public static final int fl_banner = R.id.fl_banner;
    public static final int fl_container = R.id.fl_container;
    public static final int fl_copy = R.id.fl_copy;
    /**
     * The finger-drawing view of the copy screen; the tests draw strokes on it through this id.
     */
    public static final int graffiti_copy = R.id.graffiti_copy;
    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_copy_grid = R.id.iv_copy_grid;
    public static final int iv_copy_grid1 = R.id.iv_copy_grid1;
    public static final int iv_copy_grid2 = R.id.iv_copy_grid2;
    public static final int iv_copy_grid3 = R.id.iv_copy_grid3;
    public static final int pager = R.id.pager;
    public static final int photoView = R.id.photoView;
    public static final int qftv_main1 = R.id.qftv_main1;
    public static final int qftv_main1_original = R.id.qftv_main1_original;
    public static final int qll_main1 = R.id.qll_main1;
    public static final int recyclerMain3 = R.id.recyclerMain3;
    public static final int recyclerMine = R.id.recyclerMine;
    public static final int recyclerSearchItem = R.id.recyclerSearchItem;
    public static final int recycler_copy_grid_color = R.id.recycler_copy_grid_color;
    public static final int recycler_copy_txt_color = R.id.recycler_copy_txt_color;
    public static final int recycler_main2 = R.id.recycler_main2;
    public static final int recycler_videos = R.id.recycler_videos;
    public static final int rgSearch = R.id.rgSearch;
    public static final int rg_main1 = R.id.rg_main1;
    public static final int sb_copy_txt_size = R.id.sb_copy_txt_size;
    public static final int tabSegment = R.id.tabSegment;
    public static final int tb_main2 = R.id.tb_main2;
    public static final int topBar = R.id.topBar;
    /**
     * Three spellings of the top bar id, each matching a different layout.
     */
    public static final int top_bar = R.id.top_bar;
    public static final int topbar = R.id.topbar;
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_copy = R.id.tv_copy;
    public static final int tv_copy_txt_size = R.id.tv_copy_txt_size;
    public static final int tv_submit = R.id.tv_submit;
    /**
     * Two spellings of the player id, one per layout that uses it.
     */
    public static final int videoPlayer = R.id.videoPlayer;
    public static final int video_player = R.id.video_player;
    public static final int webView = R.id.webView;
}
