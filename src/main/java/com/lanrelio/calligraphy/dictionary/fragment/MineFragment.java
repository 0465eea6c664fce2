/*
 * Builds the personal page: a top bar titled "我的" and a vertical list of four settings icons. Each
 * position in the icon list maps to one screen in the click switch: about us, feedback, privacy
 * policy, and user agreement. Views are found through the same per-fragment id cache that is
 * cleared when the view is destroyed.
 */
package com.lanrelio.calligraphy.dictionary.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.activity.AboutUsActivity;
import com.lanrelio.calligraphy.dictionary.activity.FeedbackActivity;
import com.lanrelio.calligraphy.dictionary.activity.PrivacyActivity;
import com.lanrelio.calligraphy.dictionary.adapter.IconAdapter;
import com.lanrelio.calligraphy.dictionary.core.BaseFragment;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人页面
 */
public final class MineFragment extends BaseFragment {
    /**
     * Maps view ids to views under the current root, and is emptied in onDestroyView().
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {

        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("我的");

        // 设置项按钮实现事件
        ArrayList<Integer> addAllList = new ArrayList<>();

        // The order of these four icons must match the cases in the click switch. Adding or
        // reordering an icon without updating the switch sends taps to the wrong screen.
        addAllList.add(R.mipmap.icon_set_about_us);
        addAllList.add(R.mipmap.icon_set_feedback);
        addAllList.add(R.mipmap.icon_set_privacy_policy);
        addAllList.add(R.mipmap.icon_set_user_agreement);
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new IconAdapter(addAllList);

        adapter.setOnItemClickListener((baseAdapter, view, i) -> {
            // A position outside 0 to 3 matches no case and does nothing.
            switch (i) {
                // The empty Pair array starts the activity with no extras.
                case 0: AnkoInternals.internalStartActivity(requireActivity(), AboutUsActivity.class, new Pair[0]); break;
                case 1: AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivity.class, new Pair[0]); break;
                // Positions 2 and 3 open the same activity, which is told by the int argument
                // which text to show: 0 for the privacy icon and 1 for the agreement icon.
                case 2: PrivacyActivity.start(getContext(), 0); break;
                case 3: PrivacyActivity.start(getContext(), 1); break;
            }
        });

        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerMine);
        // LinearLayoutManager's default orientation stacks the items vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // 缓存 findViewById 的结果，根视图不存在时返回 null
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A cached null means the id was not found last time, so the lookup runs again.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Returns null uncached while the fragment has no view.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so views of the destroyed hierarchy are not reused when a
        // new view is built.
        clearViewCache();
    }

}
