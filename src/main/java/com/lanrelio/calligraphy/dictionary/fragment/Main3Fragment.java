/*
 * Builds the video-teaching screen: a turning image banner above a two-column grid of video cards.
 * The banner gets a fixed list of image URLs, and each page gets its own BannerHolder. A holder
 * loads its URL with Glide, and tapping the image opens the full picture. Tapping a card opens the
 * video player with that card's title and video, then calls loadInteractionAd(). Views are looked
 * up once through getCachedView() and kept until the fragment's view is destroyed.
 */
package com.lanrelio.calligraphy.dictionary.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.activity.VideosActivity;
import com.lanrelio.calligraphy.dictionary.activity.preview.PictureActivity;
import com.lanrelio.calligraphy.dictionary.adapter.CardAdapter;
import com.lanrelio.calligraphy.dictionary.core.BaseFragment;
import com.lanrelio.calligraphy.dictionary.entity.Main3Model;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 视频教学
 */
public final class Main3Fragment extends BaseFragment {
    /**
     * Maps each view id to the view found under the fragment's root. It is created on first use
     * and emptied in onDestroyView().
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main3;
    }


    /**
     * 返回轮播图的图片资源地址
     * @return ArrayList<String>
     */
    private ArrayList<String> bannerImageUrls() {
        // Arrays.asList gives a fixed-size list backed by the array, holding these five URLs in
        // the order the banner shows them.
        List<String> urlList = Arrays.asList(
                "https://pic1.zhimg.com/80/v2-6cd12e02b4fb2d243c3f92e2f954b8b7_720w.jpg",
                "https://pic2.zhimg.com/v2-34e3afcc15dc0a92a37ed37f09707251_r.jpg",
                "https://pic2.zhimg.com/v2-8d906aafdae73ccbf6d34ca15e951e26_r.jpg",
                "https://img14.artimg.net/gallery/2021/0708/162570916174296300.jpg",
                "https://ss2.meipian.me/users/237270960/5e2fe550-01f3-11eb-86ab-759c8f23e56c.jpg"
        );

        // Copied into a new ArrayList, so each call returns a separate, resizable list of the same
        // five URLs.
        return new ArrayList<>(urlList);
    }


    @Override
    protected void initData() {
        super.initData();

        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("视频教学");

        //轮播图组件设置
        MZBannerView bannerView = findView(R.id.mz_banner_main3);
        // No page indicator is drawn; only the images are visible.
        bannerView.setIndicatorVisible(false);
        // The creator builds a new BannerHolder on each call, so no two pages share the imageView
        // field.
        bannerView.setPages(bannerImageUrls(), new MZHolderCreator<MZViewHolder<?>>() {
            @Override
            public MZViewHolder<?> createViewHolder() {
                return new BannerHolder();
            }
        });
        bannerView.start();


        //RecyclerView设置
        CardAdapter adapter = new CardAdapter(Main3Model.get());
        // Position i indexes the same Main3Model list the adapter was built from, so the clicked
        // card supplies the title and video passed to the player.
        adapter.setOnItemClickListener((baseAdapter, view, i) -> {
            Main3Model clickItem = adapter.getItem(i);
            VideosActivity.Launcher.start(getContext(), clickItem.getTitle(), clickItem.getVideo());
            loadInteractionAd();
        });

        final RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerMain3);
        // A grid with two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        recyclerView.setAdapter(adapter);

    }


    /////// 轮播图设置 开始 ////////
    final class BannerHolder implements MZViewHolder<String> {
        /**
         * Set in createView() and read in onBind().
         */
        private ImageView imageView;

        @SuppressLint("InflateParams")
        @Override
        public View createView(Context context) {
            // Inflated with no parent, so attaching it is left to the banner that receives the
            // returned view. The annotation silences the lint warning about the null root.
            View view = LayoutInflater.from(context).inflate(R.layout.item_main3_banner, null);
            // Kept for onBind(), so createView() must run on this holder before onBind() binds it.
            imageView = view.findViewById(R.id.qiv2_item);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String url) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);

            // A new listener replaces the old one on each bind, so a tap opens the URL that is
            // currently bound rather than an earlier one.
            imageView.setOnClickListener(new BannerClickListener(context, url));
        }
        //轮播图图片点击事件
        final class BannerClickListener implements View.OnClickListener {
            /**
             * Context and url are captured when onBind runs, so the listener needs nothing else
             * from the holder at click time.
             */
            final Context context;
            final String url;

            BannerClickListener(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            @Override
            public final void onClick(View view) {
                PictureActivity.navigator.start(context, url);
            }
        }
    }
    /////// 轮播图设置 结束 ////////



    protected void onLazyLoad() { }

    protected void lazyLoad() { }

    @Override
    public void onDestroyView() {
        // The banner's turning stops with its view.
        ((MZBannerView) findView(R.id.mz_banner_main3)).pause();
        // The banner is paused first; the cached views are dropped only after the base teardown
        // has run.
        super.onDestroyView();
        // Views cached from the destroyed hierarchy are discarded, so the next view created is
        // looked up afresh.
        clearViewCache();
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
        // If findViewById found nothing, null was stored and get() returns null again, so the
        // lookup is retried on the next call.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // With no root view yet or anymore, nothing is cached and the caller receives
                // null.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
