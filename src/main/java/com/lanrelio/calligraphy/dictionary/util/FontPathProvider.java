/*
 * Lists the font files shipped under assets/fonts by walking the asset folders depth first, so
 * each style folder's fonts come out together.
 */
package com.lanrelio.calligraphy.dictionary.util;

import android.content.res.AssetManager;

import com.lanrelio.calligraphy.dictionary.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FontPathProvider {
    private FontPathProvider() {
    }

    /** The asset paths of every font file under fonts/, style folder by style folder. */
    public static List<String> getFontPaths() {
        List<String> paths = new ArrayList<>();
        collect(App.getInstance().getAssets(), "fonts", paths);
        return paths;
    }

    private static void collect(AssetManager assets, String dir, List<String> paths) {
        try {
            // Each name is joined to its folder, so a nested font comes out as, for example,
            // fonts/楷/DejaVuSerif-Italic.ttf.
            for (String name : assets.list(dir)) {
                String path = dir + "/" + name;
                String lower = name.toLowerCase();
                // The extension is matched case-insensitively, so A.TTF counts as a font.
                if (lower.endsWith(".ttf") || lower.endsWith(".otf") || lower.endsWith(".ttc")) {
                    paths.add(path);
                } else if (!name.contains(".")) {
                    collect(assets, path, paths);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
