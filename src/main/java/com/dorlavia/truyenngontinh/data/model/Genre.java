/*
 * Plain data pair of a genre's display label and its column string.
 */
package com.dorlavia.truyenngontinh.data.model;

public class Genre {
    public String label;
    public String column;

    public Genre(String label, String column) {
        this.label = label;
        this.column = column;
    }
}
