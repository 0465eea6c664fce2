package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for NiceVideoPlayer (not served): plays the address it is set up with through
 * android.media.MediaPlayer on a SurfaceView, under its controller. Full screen moves the player
 * into the window's content view and back.
 */
public class NiceVideoPlayer extends FrameLayout {
    private final SurfaceView surface;
    private String url;
    private Map<String, String> headers;
    private TxVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // The video draws on a SurfaceView in this stub, while NiceVideoPlayer draws on a
        // TextureView.
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Only the native MediaPlayer plays here, whatever the type. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void start() {
        if (mediaPlayer != null || url == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.setDisplay(surface.getHolder());
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.w("NiceVideoPlayer", "cannot play " + url + ": " + what + "/" + extra);
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("NiceVideoPlayer", "cannot play " + url, e);
        }
    }

    public void release() {
        if (fullScreen) {
            exitFullScreen();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Full screen here only moves the view into the content view, unlike NiceVideoPlayer, which
     * also turns the activity to landscape and hides the action bar.
     */
    public void enterFullScreen() {
        if (fullScreen) {
            return;
        }
        parent = (ViewGroup) getParent();
        indexInParent = parent.indexOfChild(this);
        parentParams = getLayoutParams();
        parent.removeView(this);
        contentView().addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        contentView().removeView(this);
        parent.addView(this, indexInParent, parentParams);
        fullScreen = false;
        return true;
    }

    private ViewGroup parent;
    private int indexInParent;
    private ViewGroup.LayoutParams parentParams;

    private ViewGroup contentView() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((Activity) context).findViewById(android.R.id.content);
    }
}
