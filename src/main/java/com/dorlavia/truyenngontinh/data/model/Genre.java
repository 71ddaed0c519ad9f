package com.dorlavia.truyenngontinh.data.model;

/**
 * Plain holder. Fields are public, mutable and may be null.
 */
public class Genre {
    public String id;
    public String name;

    public Genre(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
