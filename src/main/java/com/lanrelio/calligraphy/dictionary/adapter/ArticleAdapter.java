package com.lanrelio.calligraphy.dictionary.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.entity.Main2Model;

import java.util.List;

/**
 * Binds each Main2Model to item_main2 with its title, author and an optional picture.
 */
public class ArticleAdapter extends BaseQuickAdapter<Main2Model, BaseViewHolder> {

    public ArticleAdapter(List<Main2Model> data) {
        super(R.layout.item_main2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main2Model item) {
        helper.setText(R.id.tv_item1, item.getTitle());
        helper.setText(R.id.tv_item2, item.getAuthor());
        // Glide loads only when there is a picture path; TextUtils.isEmpty treats null and
        // empty alike. Without one, a recycled row's earlier picture is cleared.
        ImageView iv = helper.getView(R.id.iv_item);
        if (!TextUtils.isEmpty(item.getPicture())) {
            Glide.with(getContext()).load(item.getPicture()).into(iv);
        } else {
            Glide.with(getContext()).clear(iv);
        }
    }

}
