/*
 * Plays one video from the paramsVideo extra in a NiceVideoPlayer driven by a
 * TxVideoPlayerController. An optional title from paramsVideoTitle is shown on both the top bar
 * and the controller. initViews configures the player in the order type, source, controller, then
 * start. A back press leaves full screen first, and onDestroy releases the player through
 * NiceVideoPlayerManager.
 */
package com.lanrelio.calligraphy.dictionary.activity.preview;

import android.view.View;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;

import java.util.HashMap;

public final class VideoActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from the release is printed and swallowed, so it cannot escape onDestroy.
        try {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lets the player handle the back press first
    @Override
    protected void doOnBackPressed() {
        // The null check covers a layout without the player view. Only when the player is full
        // screen does exitFullScreen take the back press; otherwise the screen handles it as usual.
        if (((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)) != null) {
            NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) findCachedView(ViewIds.videoPlayer);
            if (niceVideoPlayer.isFullScreen()) {
                ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).exitFullScreen();
                return;
            }
        }
        super.doOnBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void initViews() {
        String stringExtra = getIntent().getStringExtra("paramsVideo");
        // A missing or empty address ends the screen before the player is touched.
        if (stringExtra == null || stringExtra.length() == 0) {
            Toast.makeText(this, "视频错误！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String stringExtra2 = getIntent().getStringExtra("paramsVideoTitle");
        // The controller is created before the title check, so it exists whether or not a title is
        // set.
        TxVideoPlayerController txVideoPlayerController = new TxVideoPlayerController(this);
        if (!(stringExtra2 == null || stringExtra2.length() == 0)) {
            ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle(stringExtra2);
            txVideoPlayerController.setTitle(stringExtra2);
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoActivity.this.finish();
            }
        });
        ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).setPlayerType(222);
        ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).setUp(stringExtra, null);
        ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).setController(txVideoPlayerController);
        ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).start();
    }

    // Finds a view by id once and caches it for later calls
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored but looked up again on the next call, because get
        // returns null either way.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
