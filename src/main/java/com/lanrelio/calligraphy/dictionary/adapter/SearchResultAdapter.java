/*
 * Lists font asset paths. Each row shows the shared keyword drawn in that font, plus the font's
 * file name. Every bind starts a background thread that builds the Typeface from the assets and
 * posts it to the main looper. There it is applied only if the TextView's tag still holds the same
 * path. setKeyword replaces the text and rebinds every row.
 */
package com.lanrelio.calligraphy.dictionary.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrelio.calligraphy.dictionary.R;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String keyword;

    public SearchResultAdapter(List<String> data, String keyword) {
        super(R.layout.item_search, data);
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String path) {
        // Takes the file name between the last slash and the last dot, so "fonts/kai.ttf" gives
        // "kai". A path with no dot makes lastIndexOf return -1, and substring then throws.
        helper.setText(R.id.tv_item2, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
        final TextView textView = helper.getView(R.id.tv_item1);
        textView.setText(keyword);
        // The row's current path: a font that loads after the row was rebound is not set.
        textView.setTag(path);
        // 创建字体
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asset reading and font parsing run off the main thread, but the TextView is
                // touched only in the main-looper handler below.
                final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), path);
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (path.equals(textView.getTag())) {
                            textView.setTypeface(typeface); // 设置textView的字体
                        }
                    }
                }.sendEmptyMessage(0);
            }
        }).start();
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

}
