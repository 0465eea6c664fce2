package com.lanrelio.calligraphy.dictionary.entity;

import java.util.Arrays;
import java.util.List;

/**
 * A work of the gallery: its title, its author and the address of its picture.
 */
public class Main2Model {
    private final String title;
    private final String author;
    private final String picture;

    public Main2Model(String title, String author, String picture) {
        this.title = title;
        this.author = author;
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getPicture() {
        return picture;
    }

    /** The gallery's works, their pictures shipped in assets/gallery. */
    public static List<Main2Model> get() {
        // A new list is built on each call; Arrays.asList gives a fixed-size list, so add or
        // remove on it throws UnsupportedOperationException.
        return Arrays.asList(
                new Main2Model("兰亭集序", "王羲之", "file:///android_asset/gallery/1.png"),
                new Main2Model("祭侄文稿", "颜真卿", "file:///android_asset/gallery/2.png"),
                new Main2Model("九成宫醴泉铭", "欧阳询", "file:///android_asset/gallery/3.png"),
                new Main2Model("玄秘塔碑", "柳公权", "file:///android_asset/gallery/4.png"),
                new Main2Model("黄州寒食帖", "苏轼", "file:///android_asset/gallery/5.png"),
                new Main2Model("自叙帖", "怀素", "file:///android_asset/gallery/6.png"));
    }
}
