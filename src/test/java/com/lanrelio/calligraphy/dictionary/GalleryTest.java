/*
 * Drives the gallery list on the main screen and the picture viewer under Robolectric. The list
 * tests check that each row shows its work's title and author, and that a tap starts the viewer
 * with that work's picture string. The viewer tests feed it a picture as a served address or as a
 * resource id. Every viewer is built through picture() and checked with assertShown(), which pumps
 * the main looper until a drawable arrives. Tests that open the main screen set the static
 * AppConfig.adDisabled before building it, so the activity sees the flag from its first lifecycle
 * call.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrelio.calligraphy.dictionary.activity.MainActivity;
import com.lanrelio.calligraphy.dictionary.activity.preview.PictureActivity;
import com.lanrelio.calligraphy.dictionary.adapter.ArticleAdapter;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.lanrelio.calligraphy.dictionary.entity.Main2Model;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;

/** The gallery tab and the picture viewer. */
public class GalleryTest extends ScreenTest {

    /**
     * setClass changes and returns the caller's own intent, so any extras put on it beforehand
     * travel along. The activity goes through setup() (create, start, resume, visible) before it
     * is returned.
     */
    private static PictureActivity picture(Intent intent) {
        return Robolectric.buildActivity(PictureActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), PictureActivity.class)).setup().get();
    }

    private static void assertShown(PictureActivity activity) {
        ImageView photo = activity.findViewById(R.id.photoView);
        // The image arrives asynchronously, so the main looper is pumped until a drawable is set.
        // The width check then requires that drawable to have real pixel size, not merely to
        // exist.
        waitFor(() -> photo.getDrawable() != null);
        assertTrue(photo.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void listShowsTheWorksAndTapOpensThePicture() {
        AppConfig.adDisabled = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_main2);
        List<Main2Model> works = Main2Model.get();
        // The adapter's count must equal the full list from Main2Model.get(), so every work is fed
        // to it, not just the visible ones.
        assertEquals(works.size(), list.getAdapter().getItemCount());
        // The loop below reads children 0 and 1, so at least two rows must be laid out first.
        waitFor(() -> list.getChildCount() > 1);
        for (int i = 0; i < 2; i++) {
            assertEquals(works.get(i).getTitle(), ((TextView) list.getChildAt(i).findViewById(R.id.tv_item1)).getText().toString());
            assertEquals(works.get(i).getAuthor(), ((TextView) list.getChildAt(i).findViewById(R.id.tv_item2)).getText().toString());
        }
        // Tapping the second row must start PictureActivity and pass that work's picture under
        // "paramsPicture1".
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(works.get(1).getPicture(), opened.getStringExtra("paramsPicture1"));
    }

    @Test
    public void rowReboundToAWorkWithoutPictureShowsNone() {
        AppConfig.adDisabled = true;
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_main2);
        ArticleAdapter adapter = (ArticleAdapter) list.getAdapter();
        // Replaces position 1 in the adapter's backing list with a work whose picture string is
        // empty. The adapter is not notified, so no row on screen changes until it is rebound by
        // hand.
        adapter.getData().set(1, new Main2Model("无题", "佚名", ""));
        waitFor(() -> list.getChildCount() > 0);
        ImageView picture = list.getChildAt(0).findViewById(R.id.iv_item);
        waitFor(() -> picture.getDrawable() != null);
        // Binds row 0's holder, whose view already shows a picture, to position 1. The test passes
        // only if binding the empty-picture work clears the old drawable instead of leaving it in
        // place.
        adapter.onBindViewHolder((BaseViewHolder) list.getChildViewHolder(list.getChildAt(0)), 1);
        // A condition that is already true runs the looper exactly once, letting any posted image
        // work settle before the check.
        waitFor(() -> true);
        assertNull(picture.getDrawable());
    }

    @Test
    public void pictureByAddressOrResourceIsShown() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the bytes of the asset gallery/1.png, a 200 status and the exact content
        // length.
        server.createContext("/work.png", exchange -> {
            try (InputStream png = RuntimeEnvironment.getApplication().getAssets().open("gallery/1.png")) {
                byte[] body = png.readAllBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/work.png";
            assertShown(picture(new Intent().putExtra("paramsPicture1", address)));
        } finally {
            // Stopping inside finally releases the port even when the assertion above fails.
            server.stop(0);
        }
        // The second case passes an int resource id under "paramsPicture2" instead of a string
        // address.
        assertShown(picture(new Intent().putExtra("paramsPicture2", R.mipmap.ic_launcher)));
    }

    @Test
    public void noPictureClosesWithToast() {
        // The intent carries neither picture extra, so the viewer must finish during setup and
        // show its toast.
        PictureActivity activity = picture(new Intent());
        assertTrue(activity.isFinishing());
        assertEquals("图片错误！", ShadowToast.getTextOfLatestToast());
    }
}
