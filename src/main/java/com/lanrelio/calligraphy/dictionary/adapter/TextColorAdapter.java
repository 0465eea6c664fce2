/*
 * Shows a row of text-colour choices. Each row's first image view is tinted with the item's colour
 * integer, and the second image view is shown only on the selected row. selectedPosition starts at
 * 0, and setSelectedPosition moves the mark.
 */
package com.lanrelio.calligraphy.dictionary.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrelio.calligraphy.dictionary.R;

import java.util.List;

public class TextColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = 0;

    public TextColorAdapter(List<Integer> data) {
        super(R.layout.item_txt_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        final ImageView iv1 = helper.getView(R.id.iv_item1);
        iv1.setColorFilter(item);
        helper.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }

    public void setSelectedPosition(int pos) {
        if (selectedPosition == pos) return;
        // Keeping the old index lets both affected rows be rebound: the mark is hidden on the old
        // row and shown on the new one.
        int temp = selectedPosition;
        selectedPosition = pos;
        notifyItemChanged(temp);
        notifyItemChanged(selectedPosition);
    }

}
