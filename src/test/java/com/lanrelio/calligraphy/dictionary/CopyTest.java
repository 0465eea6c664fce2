/*
 * Each test opens the copy screen with the character and a font path from assets, then works it
 * through real views. Strokes are drawn with touch events, and the popups are driven by clicking
 * their items. With native graphics mode, the drawing area can be checked through real pixels read
 * from BitmapUtils.captureView.
 */
package com.lanrelio.calligraphy.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrelio.calligraphy.dictionary.activity.CopyActivity;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.lanrelio.calligraphy.dictionary.util.BitmapUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The copy screen: the model character, finger strokes, the brush and grid popups, saving. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CopyTest extends ScreenTest {

    /**
     * Switches ads off, passes the character and font path as extras, and waits until the model
     * TextView has text before returning.
     */
    private static CopyActivity open(String content, String typeface) {
        AppConfig.adDisabled = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyActivity.class)
                .putExtra("paramsContent", content).putExtra("paramsTypeface", typeface);
        CopyActivity copy = Robolectric.buildActivity(CopyActivity.class, intent).setup().get();
        TextView model = copy.findViewById(R.id.tv_copy);
        waitFor(() -> model.getText().length() > 0);
        return copy;
    }

    private static CopyActivity open() {
        return open("永", "fonts/楷/DejaVuSerif-Italic.ttf");
    }

    /**
     * A straight horizontal stroke at height y from x 10 through 100 to 200, so the pixel at x 100
     * lies on it.
     */
    private static void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /**
     * Captures the whole drawing area, with the model character, the grid and the strokes.
     */
    private static Bitmap capture(CopyActivity copy) {
        return BitmapUtils.captureView(copy.findViewById(R.id.fl_copy));
    }

    /**
     * Takes the item from the newest popup, waiting until its list has laid out enough children.
     */
    private static View popupItem(int list, int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView recycler = popup.getContentView().findViewById(list);
        waitFor(() -> recycler.getChildCount() > position);
        return recycler.getChildAt(position);
    }

    @Test
    public void showsTheCharacterInTheFont() {
        CopyActivity copy = open();
        TextView model = copy.findViewById(R.id.tv_copy);
        assertEquals("永", model.getText().toString());
        assertNotEquals(Typeface.DEFAULT, model.getTypeface());
        FrameLayout area = copy.findViewById(R.id.fl_copy);
        // The drawing area is square: its height was set to its width.
        assertEquals(area.getWidth(), area.getLayoutParams().height);
    }

    @Test
    public void strokeChangesThePictureAndResetClearsIt() {
        CopyActivity copy = open();
        Bitmap before = capture(copy);
        stroke(copy.findViewById(R.id.graffiti_copy), 30);
        Bitmap drawn = capture(copy);
        assertFalse(before.sameAs(drawn));
        // With no colour chosen, the stroke is drawn in the default opaque black.
        assertEquals(Color.BLACK, drawn.getPixel(100, 30));
        copy.findViewById(R.id.btn_copy_reset).performClick();
        // reset brings back exactly the picture from before the stroke.
        assertTrue(before.sameAs(capture(copy)));
    }

    @Test
    public void colourAndGridChoicesReachTheirViews() {
        CopyActivity copy = open();
        copy.findViewById(R.id.btn_copy_txt).performClick();
        PopupWindow brushes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The third colour in the brush list is expected to be #2A4B60, as the pixel check after
        // the stroke shows.
        popupItem(R.id.recycler_copy_txt_color, 2).performClick();
        stroke(copy.findViewById(R.id.graffiti_copy), 30);
        assertEquals(Color.parseColor("#2A4B60"), capture(copy).getPixel(100, 30));
        brushes.dismiss();
        copy.findViewById(R.id.btn_copy_txt).performClick();
        // Opening the brush popup again reuses the same PopupWindow.
        assertSame(brushes, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        copy.findViewById(R.id.btn_copy_grid).performClick();
        PopupWindow grids = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        grids.getContentView().findViewById(R.id.iv_copy_grid3).performClick();
        ImageView grid = copy.findViewById(R.id.iv_copy_grid);
        assertEquals(R.mipmap.ic_copy_grid3, shadowOf(grid.getDrawable()).getCreatedFromResId());
        popupItem(R.id.recycler_copy_grid_color, 1).performClick();
        // The second grid colour tints the grid red through a SRC_ATOP filter.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), grid.getColorFilter());
    }

    @Test
    public void sizeSliderGivesTheWidthItsLabelShows() {
        CopyActivity copy = open();
        copy.findViewById(R.id.btn_copy_txt).performClick();
        View brushes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SeekBar size = brushes.findViewById(R.id.sb_copy_txt_size);
        size.setProgress(0);
        // setProgress does not call onStopTrackingTouch, so the test calls it by hand.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals("20", ((TextView) brushes.findViewById(R.id.tv_copy_txt_size)).getText().toString());
        stroke(copy.findViewById(R.id.graffiti_copy), 30);
        // The label reads 20, so the stroke spans 10 px on each side of y 30; the pixel at y 38 is
        // 8 px below the line and is still black.
        assertEquals(Color.BLACK, capture(copy).getPixel(100, 38));
    }

    @Test
    public void saveWritesOneNewPicture() {
        // With the storage permission granted, the save goes ahead without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        CopyActivity copy = open();
        File folder = new File(App.getInstance().getSavePath());
        int files = folder.list().length;
        copy.findViewById(R.id.btn_copy_save).performClick();
        // Waits for the success toast, since the file is only counted once the save has finished.
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(files + 1, folder.list().length);
    }

    @Test
    public void missingExtraClosesWithToast() {
        // Without the typeface extra, the screen closes at once and shows the failure toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyActivity.class).putExtra("paramsContent", "永");
        CopyActivity copy = Robolectric.buildActivity(CopyActivity.class, intent).setup().get();
        assertTrue(copy.isFinishing());
        assertEquals("临摹失败！", ShadowToast.getTextOfLatestToast());
    }
}
