package com.lanrelio.calligraphy.dictionary.activity.preview;

import android.view.View;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.core.CoreActivity;

import java.util.HashMap;

/**
 * Plays the address in "paramsVideo", with an optional title from "paramsVideoTitle".
 */
public final class VideoActivity extends CoreActivity {
    private HashMap viewCache;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The player manager call runs after the base teardown. Any exception it throws is printed
        // rather than crashing the closing screen.
        super.onDestroy();
        try {
            NiceVideoPlayerManager.instance().b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lets the player handle the back press first
    @Override
    protected void handleBackPressed() {
        // The null check covers a layout without the player view. Only when b() returns true does
        // c() take the back press; otherwise the screen handles it as usual.
        if (((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)) != null) {
            NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) findCachedView(ViewIds.videoPlayer);
            if (niceVideoPlayer.b()) {
                ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).c();
                return;
            }
        }
        super.handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void initView() {
        String stringExtra = getIntent().getStringExtra("paramsVideo");
        // A null or empty address closes the screen with a short toast before any controller or
        // player is set up.
        if (stringExtra == null || stringExtra.length() == 0) {
            Toast.makeText(this, "视频错误！", 0).show();
            finish();
            return;
        }
        String stringExtra2 = getIntent().getStringExtra("paramsVideoTitle");
        TxVideoPlayerController txVideoPlayerController = new TxVideoPlayerController(this);
        // With no title, neither the top bar nor the controller gets one.
        if (!(stringExtra2 == null || stringExtra2.length() == 0)) {
            ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).s(stringExtra2);
            txVideoPlayerController.setTitle(stringExtra2);
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).q().setOnClickListener(new View.OnClickListener() {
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
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A view that is not found is stored as null, which reads as a miss, so that id is
        // searched again on every call.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
