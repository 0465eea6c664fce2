/*
 * Shows the "书法欣赏" list. initData, run once per instance by BaseFragment, sets the top bar title
 * and fills a vertical RecyclerView with Main2Model.get() through ArticleAdapter. A row tap opens
 * PictureActivity with that row's picture and then asks for the interaction ad. Views are found
 * through a per-fragment id-to-view cache, which onDestroyView empties so a new view hierarchy
 * never gets views from the old one.
 */
package com.lanrelio.calligraphy.dictionary.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.activity.preview.PictureActivity;
import com.lanrelio.calligraphy.dictionary.adapter.ArticleAdapter;
import com.lanrelio.calligraphy.dictionary.core.BaseFragment;
import com.lanrelio.calligraphy.dictionary.entity.Main2Model;

import java.util.HashMap;

public final class ArticleFragment extends BaseFragment {

    /**
     * Maps a view id to the view found for it. It is created on first lookup and valid only for
     * the current view.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.tb_main2)).setTitle("书法欣赏");

        final ArticleAdapter adapter = new ArticleAdapter(Main2Model.get());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The final adapter is captured, so the position is looked up in the same list
                // that drew the tapped row.
                PictureActivity.navigator.start(getContext(), adapter.getItem(position).getPicture());
                loadInteractionAd();
            }
        });

        ((RecyclerView) findCachedViewById(ViewIds.recycler_main2)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedViewById(ViewIds.recycler_main2)).setAdapter(adapter);
    }

    protected void initTab() {

    }

    protected void refreshTab() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        // Only the entries are dropped; the map itself is reused by the next lookups.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * 查找控件并缓存
     */
    public View findCachedViewById(int id) {
        // The map is created lazily so lookups work even before the first view is created.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // Both a miss and a stored null lead to a fresh findViewById, so an id missing from the
        // layout is searched again on every call. Before the view exists, the method returns null
        // and caches nothing.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
