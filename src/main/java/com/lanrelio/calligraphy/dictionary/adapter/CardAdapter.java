/*
 * Binds each Main3Model to an item_main3 row: the row's QMUILinearLayout gets rounded corners,
 * Glide loads the model's picture into the image view, and the title fills the text view.
 */
package com.lanrelio.calligraphy.dictionary.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.entity.Main3Model;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<Main3Model, BaseViewHolder> {

    public CardAdapter(List<Main3Model> data) {
        super(R.layout.item_main3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main3Model item) {
        QMUILinearLayout qll = helper.getView(R.id.qll_item);
        // The radius is set again on every bind, so each recycled row has it whatever item it held
        // before.
        qll.setRadius(20);
        Glide.with(getContext()).load(item.getPicture()).into((ImageView) helper.getView(R.id.iv_item));
        helper.setText(R.id.tv_item, item.getTitle());
    }

}
