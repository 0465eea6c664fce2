/*
 * Immutable value read from videos.json; the id is turned into a playable address by
 * VideoManager.getUrl.
 */
package com.lanrelio.calligraphy.dictionary.util.video;

/**
 * A video of a course: its id and its title.
 */
public class VideoItem {
    private final String id;
    private final String title;

    public VideoItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
