/*
 * Lists VideoItem titles, painting the selected row's background #CCCCCC and every other row
 * white. selectedPosition starts at 0. setSelectedPosition moves it, rebinds the old and new rows,
 * and reports whether anything changed.
 */
package com.lanrelio.calligraphy.dictionary.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.util.video.VideoItem;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    private int selectedPosition = 0;

    public VideoAdapter(List<VideoItem> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        TextView tv = helper.getView(R.id.tv_item);
        tv.setText(item.getTitle());
        tv.setBackgroundColor(selectedPosition == getItemPosition(item) ? Color.parseColor("#CCCCCC") : Color.WHITE);
    }

    public boolean setSelectedPosition(int pos) {
        // Returns false without refreshing when pos is already selected, so a caller can tell a
        // repeat tap on the same row from a real change.
        if (selectedPosition == pos)
            return false;
        int temp = selectedPosition;
        selectedPosition = pos;
        notifyItemChanged(temp);
        notifyItemChanged(selectedPosition);
        return true;
    }

}
