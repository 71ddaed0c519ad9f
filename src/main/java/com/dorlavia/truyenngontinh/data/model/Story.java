/*
 * Story record with public mutable fields. The constructor fills the stored columns, while genres,
 * genre, info and viewCount are set afterwards. Genres go only through addGenre, so that genre
 * stays equal to the first entry.
 */
package com.dorlavia.truyenngontinh.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the Story table. Serializable, because it travels in Intent and Bundle extras.
 */
public class Story implements Serializable {
    public String id;
    public String name;
    public String nameUnsigned;
    public String url;
    public String thumbnailUrl;
    public String numberChap;
    public String author;
    public boolean isFavourite;
    public boolean isReaded;
    public boolean isDownloaded;
    public int latestChap;
    /**
     * Genre column names whose flag is set; genre is the first of them, or null.
     */
    public List<String> genres = new ArrayList<>();
    public String genre;
    /**
     * Synopsis text, filled in memory once the story page has been read.
     */
    public String info;
    public int viewCount;

    public Story(String id, String name, String nameUnsigned, String url, String thumbnailUrl,
                 String numberChap, String author, boolean isFavourite, boolean isReaded,
                 boolean isDownloaded, int latestChap) {
        this.id = id;
        this.name = name;
        this.nameUnsigned = nameUnsigned;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.numberChap = numberChap;
        this.author = author;
        this.isFavourite = isFavourite;
        this.isReaded = isReaded;
        this.isDownloaded = isDownloaded;
        this.latestChap = latestChap;
    }

    /**
     * Call order matters: addGenre("a") then addGenre("b") leaves genre "a" and genres [a, b].
     * Duplicates are kept, so adding "a" twice lists it twice. A null first argument is listed but
     * leaves genre null, so the next call sets genre instead.
     */
    public void addGenre(String columnName) {
        if (genre == null) {
            genre = columnName;
        }
        genres.add(columnName);
    }
}
