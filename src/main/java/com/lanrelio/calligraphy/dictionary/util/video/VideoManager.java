/*
 * Reads a course's video list from assets/videos.json on a fresh thread and builds play addresses
 * from NetworkInitializer.baseUrl. The Main3Model tag picks the list, and the list comes back
 * through VideoCallback.
 */
package com.lanrelio.calligraphy.dictionary.util.video;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrelio.calligraphy.dictionary.App;
import com.lanrelio.calligraphy.dictionary.util.NetworkInitializer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The courses' videos: the list of each tag comes from assets/videos.json, and a video plays from
 * the server's videos/ folder.
 */
public final class VideoManager {
    private static final String DATA = "videos.json";
    private static VideoManager instance;

    private VideoManager() {
    }

    public static synchronized VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    /** Reads the tag's videos off the main thread and hands them to the callback. */
    public void loadVideos(final String tag, final VideoCallback callback) {
        // Each call starts its own thread, and there is no way to cancel it; the callback can
        // arrive after the screen that asked is gone.
        new Thread(() -> {
            List<VideoItem> list = new ArrayList<>();
            try (Reader reader = new InputStreamReader(App.getInstance().getAssets().open(DATA), StandardCharsets.UTF_8)) {
                // The whole file is parsed on every call into a map from tag to video list.
                Map<String, List<VideoItem>> all = new Gson().fromJson(reader, new TypeToken<Map<String, List<VideoItem>>>() {
                }.getType());
                // A tag that is not in the file leaves the list empty.
                if (all.get(tag) != null) {
                    list.addAll(all.get(tag));
                }
            } catch (IOException e) {
                // A read failure is only logged; the callback still runs, with an empty list.
                e.printStackTrace();
            }
            // Always runs on the worker thread.
            callback.onLoaded(list);
        }).start();
    }

    /** The playable address of a video. */
    public String getUrl(String id) {
        // With a base address B and id a1, the result is B followed by videos/a1.mp4.
        return NetworkInitializer.baseUrl + "videos/" + id + ".mp4";
    }
}
