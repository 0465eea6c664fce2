/*
 * Full-screen picture viewer that loads one image into a PhotoView with Glide. It first tries the
 * address extra paramsPicture1, which Navigator.start sets. When that is null or empty, it falls
 * back to an int resource id in paramsPicture2, and if neither is given it ends the screen with a
 * toast. Views come from getCachedView, which memoizes findViewById results in viewCache.
 */
package com.lanrelio.calligraphy.dictionary.activity.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PictureActivity extends BaseActivity {
    private HashMap viewCache;
    public static final Navigator navigator = new Navigator(null);

    /** Opens this screen for the given picture address. */
    public static final class Navigator {
        private Navigator() {
        }

        public Navigator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context opens nothing; an empty str makes the screen fall back to the resource
         * extra.
         */
        public final void start(Context context, String str) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PictureActivity.class, new Pair[]{TuplesKt.to("paramsPicture1", str)});
            }
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_picture;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PictureActivity.this.finish();
            }
        });
        String stringExtra = getIntent().getStringExtra("paramsPicture1");
        if (!(stringExtra == null || stringExtra.length() == 0)) {
            RequestBuilder<Drawable> request = Glide.with(this).load(stringExtra);
            request.into((PhotoView) getCachedView(ViewIds.photoView));
            // Returning here keeps the resource fallback from also loading into the same view.
            return;
        }
        // Without an address the picture is taken from a resource id
        int intExtra = getIntent().getIntExtra("paramsPicture2", 0);
        // 0 is the default passed to getIntExtra, so a missing extra and an id of 0 both count as
        // no picture.
        if (intExtra == 0) {
            Toast.makeText(this, "图片错误！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The id is boxed to Integer so Glide loads it as a resource rather than as a string
        // address.
        RequestBuilder<Drawable> request = Glide.with(this).load(Integer.valueOf(intExtra));
        request.into((PhotoView) getCachedView(ViewIds.photoView));
    }

    // Finds a view by id once and caches it for later calls
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored but looked up again on the next call, because get
        // returns null either way.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
