package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for NiceVideoPlayer's TxVideoPlayerController (NiceVideoPlayer is not served): a bar
 * over the video with the title and a button that puts the player in full screen.
 */
public class TxVideoPlayerController extends LinearLayout {
    private final TextView title;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#80000000"));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The only control here is a text button that enters full screen, unlike
        // TxVideoPlayerController, whose full-screen button toggles in and out and which also has
        // play, pause and seek controls.
        TextView fullScreen = new TextView(context);
        fullScreen.setTextColor(Color.WHITE);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(v -> {
            if (player != null) {
                player.enterFullScreen();
            }
        });
        addView(fullScreen);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }
}
