/*
 * Turns a view into a bitmap and writes bitmaps out as PNG files in the app's save folder, telling
 * the media scanner about each new file.
 */
package com.lanrelio.calligraphy.dictionary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import com.lanrelio.calligraphy.dictionary.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The view as it is drawn now, in a bitmap of its size. */
    public static Bitmap captureView(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a new PNG file in the app's picture folder and returns that file. */
    public static File saveBitmapToDefaultDir(Context context, Bitmap bitmap) {
        try {
            // createTempFile puts random digits between the prefix and the suffix, so each save
            // gets a new name such as copy_123.png and never overwrites an older one. The folder
            // must exist, or an IOException is thrown.
            File file = File.createTempFile("copy_", ".png", new File(App.getInstance().getSavePath()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The scan makes gallery apps list the new picture.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            return file;
        } catch (IOException e) {
            // Write failures reach the caller unchecked.
            throw new RuntimeException(e);
        }
    }
}
