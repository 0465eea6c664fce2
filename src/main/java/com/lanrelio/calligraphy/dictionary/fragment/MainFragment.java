/*
 * Home screen with a search box and a daily line of text. Pressing Enter opens SearchActivity with
 * the typed text and the index of the checked radio button. The daily line is shown twice:
 * plainly, and in a randomly chosen font. selectedTab is the state shared between the RadioGroup
 * listener, which writes it, and the key listener, which reads it. All setup runs in initData,
 * once per instance, with views found through a per-fragment cache.
 */
package com.lanrelio.calligraphy.dictionary.fragment;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.activity.SearchActivity;
import com.lanrelio.calligraphy.dictionary.core.BaseFragment;
import com.lanrelio.calligraphy.dictionary.util.AssetTextReader;
import com.lanrelio.calligraphy.dictionary.util.FontPathProvider;

import java.util.HashMap;
import java.util.Random;

public final class MainFragment extends BaseFragment {

    /**
     * Index 0–3 of the checked radio button; it stays 0 until the group reports a change.
     */
    private int selectedTab;

    private HashMap<Integer, View> viewCache;

    protected void refreshTab() {

    }

    protected void initTab() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main1;
    }

    @Override
    protected void initData() {

        ((EditText) findCachedViewById(ViewIds.et_main1)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only Enter's ACTION_UP starts a search, so one key press fires once instead
                    // of on both down and up.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        EditText editText = (EditText) findCachedViewById(ViewIds.et_main1);
                        String text = editText.getText().toString();
                        // Empty text opens nothing; whitespace-only text is still sent because it
                        // is not trimmed.
                        if (text.length() > 0) {
                            SearchActivity.navigator.start(getContext(), text, selectedTab);
                            loadInteractionAd();
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // default Enter handling.
                return false;
            }
        });

        ((RadioGroup) findCachedViewById(ViewIds.rg_main1)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                int index = 0;
                // The four radio ids map in order to 0–3; for example, rb_main1_3 gives 2.
                switch (checkId) {
                    case R.id.rb_main1_1:
                        index = 0;
                        break;
                    case R.id.rb_main1_2:
                        index = 1;
                        break;
                    case R.id.rb_main1_3:
                        index = 2;
                        break;
                    case R.id.rb_main1_4:
                        index = 3;
                        break;
                    default:
                        // Any other id, including -1 when the group is cleared, returns early and
                        // leaves selectedTab unchanged.
                        return;
                }
                selectedTab = index;
            }
        });

        QMUILinearLayout qll_main1 = (QMUILinearLayout) findCachedViewById(ViewIds.qll_main1);
        qll_main1.setRadius(20);

        // nextInt(99) picks an index from 0 to 98, so fonts/day.txt must hold at least 99 lines or
        // get throws IndexOutOfBoundsException.
        String temp = AssetTextReader.readAssetLines(context, "fonts/day.txt").get(new Random().nextInt(99));

        QMUIFontFitTextView qftv_main1_original = (QMUIFontFitTextView) findCachedViewById(ViewIds.qftv_main1_original);
        qftv_main1_original.setText(temp);

        QMUIFontFitTextView qftv_main1 = (QMUIFontFitTextView) findCachedViewById(ViewIds.qftv_main1);
        // Both text views show the same line; only qftv_main1 gets a new typeface below.
        qftv_main1.setText(temp);

        qftv_main1 = (QMUIFontFitTextView) findCachedViewById(ViewIds.qftv_main1);
        // The font path is chosen uniformly from FontPathProvider's list, for example index 3 of
        // 10. The typeface is built here on the main thread, and an empty list would make
        // nextInt(0) throw IllegalArgumentException.
        qftv_main1.setTypeface(Typeface.createFromAsset(context.getAssets(), FontPathProvider.getFontPaths().get(new Random().nextInt(FontPathProvider.getFontPaths().size()))));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * 查找控件并缓存
     */
    public View findCachedViewById(int id) {
        // The cache works as in ArticleFragment and is emptied in onDestroyView, so views of a
        // recreated hierarchy are looked up again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result is stored too, so a later call for that id repeats the search.
            viewCache.put(id, view);
        }
        return view;
    }

}
