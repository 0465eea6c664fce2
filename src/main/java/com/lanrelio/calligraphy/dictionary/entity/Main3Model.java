/*
 * Immutable record of one video course, and the fixed list of courses. The video field is not an
 * address but a tag that VideoManager.loadVideos looks up to get the course's videos.
 */
package com.lanrelio.calligraphy.dictionary.entity;

import java.util.Arrays;
import java.util.List;

/**
 * A video course: its title, the address of its picture and the tag of its videos.
 */
public class Main3Model {
    private final String title;
    private final String picture;
    private final String video;

    public Main3Model(String title, String picture, String video) {
        this.title = title;
        this.picture = picture;
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getVideo() {
        return video;
    }

    /** The courses; each tag names its list in assets/videos.json. */
    public static List<Main3Model> get() {
        // The pictures reuse the gallery's images. A tag with no key in videos.json gives an empty
        // video list rather than an error, so renaming a tag here or in the JSON has to be done in
        // both places.
        return Arrays.asList(
                new Main3Model("楷书入门", "file:///android_asset/gallery/3.png", "kai"),
                new Main3Model("隶书入门", "file:///android_asset/gallery/4.png", "li"),
                new Main3Model("篆书入门", "file:///android_asset/gallery/1.png", "zhuan"),
                new Main3Model("行书入门", "file:///android_asset/gallery/5.png", "xing"),
                new Main3Model("草书入门", "file:///android_asset/gallery/6.png", "cao"),
                new Main3Model("硬笔书法", "file:///android_asset/gallery/2.png", "yingbi"));
    }
}
