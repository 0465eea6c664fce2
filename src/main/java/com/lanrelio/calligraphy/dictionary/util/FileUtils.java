/*
 * A folder helper that creates missing folders, parents included.
 */
package com.lanrelio.calligraphy.dictionary.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the folder if it is absent; says whether it exists now. */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // An existing folder skips mkdirs; a path taken by a plain file gives false.
        return dir.isDirectory() || dir.mkdirs();
    }
}
