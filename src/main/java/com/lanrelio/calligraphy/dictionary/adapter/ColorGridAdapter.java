/*
 * Shows a grid of colour swatches. Each row's second image view is tinted with the item's colour
 * integer, and the first image view is shown only on the selected row. selectedPosition starts at
 * 0, so the first swatch is marked until setSelectedPosition moves it.
 */
package com.lanrelio.calligraphy.dictionary.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrelio.calligraphy.dictionary.R;

import java.util.List;

public class ColorGridAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = 0;

    public ColorGridAdapter(List<Integer> data) {
        super(R.layout.item_grid_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        final ImageView iv1 = helper.getView(R.id.iv_item2);
        iv1.setColorFilter(item);
        helper.setVisible(R.id.iv_item1, selectedPosition == getItemPosition(item));
    }

    public void setSelectedPosition(int pos) {
        if (selectedPosition == pos) return;
        // The old index is saved before it is overwritten so both the old and the new row are
        // rebound: the mark is hidden on one and shown on the other.
        int temp = selectedPosition;
        selectedPosition = pos;
        notifyItemChanged(temp);
        notifyItemChanged(selectedPosition);
    }

}
