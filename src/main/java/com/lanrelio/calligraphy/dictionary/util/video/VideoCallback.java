/*
 * Callback for VideoManager.loadVideos; it runs on a worker thread, so views must be touched only
 * after posting to the main thread.
 */
package com.lanrelio.calligraphy.dictionary.util.video;

import java.util.List;

public interface VideoCallback {
    /** Called off the main thread with the tag's videos, empty when it has none. */
    void onLoaded(List<VideoItem> list);
}
