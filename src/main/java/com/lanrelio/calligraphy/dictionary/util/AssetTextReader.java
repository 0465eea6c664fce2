/*
 * Reads a whole text asset into memory as a list of strings, decoding the asset as UTF-8.
 */
package com.lanrelio.calligraphy.dictionary.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AssetTextReader {
    private AssetTextReader() {
    }

    /** The lines of a UTF-8 text asset, in order. */
    public static List<String> readAssetLines(Context context, String path) {
        List<String> lines = new ArrayList<>();
        // try-with-resources closes the asset stream even on failure. readLine drops the line
        // endings, so a file ending in a newline gives no extra empty line.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked exception, not as an empty
            // list.
            throw new RuntimeException(e);
        }
        return lines;
    }
}
