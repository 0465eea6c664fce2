/*
 * Shows one search's results as a three-column grid of image paths read from an asset folder. The
 * keyword and folder name travel in the fragment's arguments and are read back in initData(). A
 * background thread lists the folder, then the result is posted to the RecyclerView's thread and
 * swapped into the adapter. SearchEvent messages received on the main thread change the adapter's
 * keyword. Tapping an item opens the copy screen with that keyword and the item's asset path.
 */
package com.lanrelio.calligraphy.dictionary.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.activity.CopyActivity;
import com.lanrelio.calligraphy.dictionary.adapter.SearchResultAdapter;
import com.lanrelio.calligraphy.dictionary.core.BaseFragment;
import com.lanrelio.calligraphy.dictionary.entity.SearchEvent;
import com.lanrelio.calligraphy.dictionary.view.SpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索结果
 */
public final class SearchFragment extends BaseFragment {

    /**
     * Both values are read from the arguments in initData(), not from the constructor.
     */
    private String searchContent;
    private String typeface;
    /**
     * Created in initData(). doSearchEvent() and the click listener both use it.
     */
    private SearchResultAdapter adapter;
    private HashMap<Integer, View> viewCache;

    /** Used by the system when it recreates the fragment from its arguments. */
    public SearchFragment() {
        super();
    }

    /**
     * The values go into the argument Bundle rather than into fields. Arguments are restored when
     * the system rebuilds the fragment through the no-argument constructor.
     */
    public SearchFragment(String searchContent, String typeface) {
        super();
        Bundle arguments = new Bundle();
        arguments.putString("searchContent", searchContent);
        arguments.putString("typeface", typeface);
        setArguments(arguments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doSearchEvent(SearchEvent event) {
        // Only the adapter's keyword changes; the list of asset paths stays the same.
        adapter.setKeyword(event.getSearchContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_item;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Registers for events during view setup, before initData() creates the adapter.
        registerEventBus();
    }

    @Override
    protected void initData() {
        searchContent = requireArguments().getString("searchContent");
        typeface = requireArguments().getString("typeface");
        adapter = new SearchResultAdapter(new ArrayList<>(), searchContent);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // adapter.getKeyword() is read at click time, so a keyword changed by a SearchEvent is
            // the one passed on, not the original searchContent.
            CopyActivity.Launcher.start(getContext(), adapter.getKeyword(), adapter.getItem(position));
        });

        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerSearchItem);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A 3 dp gap is converted to pixels for the current screen density before it is given to
        // the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dp2px(context, 3)));
        recyclerView.setAdapter(adapter);

        final ArrayList<String> paths = new ArrayList<>();

        // Listing assets can block, so it runs off the main thread; the list is created outside
        // the thread so the thread can fill it.
        new Thread(() -> {
            String[] files;
            try {
                // The typeface value is used as a folder name relative to the assets root.
                files = context.getAssets().list(typeface);
            } catch (IOException e) {
                // The rethrown exception ends this worker thread only; the grid stays empty.
                throw new RuntimeException(e);
            }

            // A null or empty listing posts nothing, leaving the adapter with its initial empty
            // list.
            if (!(files == null || files.length == 0)) {
                for (String s : files) {
                    // Each entry becomes a path under the folder, e.g. typeface "kai" and file
                    // "a.png" give "kai/a.png".
                    paths.add(typeface + "/" + s);
                }

                // Handed over only after the loop finishes, so the list is no longer changed while
                // the adapter reads it. Posted through the list, which drops it once the screen is
                // gone.
                recyclerView.post(() -> adapter.replaceData(paths));
            }
        }).start();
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
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Returns null without caching while no view exists.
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
        // Cleared after the base teardown so lookups for a newly created view start from its own
        // root.
        clearViewCache();
    }
}
