/*
 * Maps genre column names to labels from DatabaseHelper.getGenres and joins them for display;
 * buildStoryUrl passes its url through.
 */
package com.dorlavia.truyenngontinh.util;

import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.model.Genre;

import java.util.List;

/**
 * Text helpers for story pages and genre labels.
 */
public class TextUtil {
    /**
     * The stored Url is the story page's address as it is, so it is returned unchanged; the app
     * id digits take no part in it.
     */
    public static String buildStoryUrl(String url, int appIdDigits) {
        return url;
    }

    /**
     * The label of one genre column, or the column name itself when it has no label.
     */
    public static String formatGenre(String genre) {
        // Walks the genre list on every call and stops at the first column equal to the argument.
        for (Genre known : DatabaseHelper.getGenres()) {
            if (known.column.equals(genre)) {
                return known.label;
            }
        }
        return genre;
    }

    /**
     * Joins labels with comma and space, in list order. For example, [a, b] with labels A and B
     * gives "A, B". An unknown name appears as itself, and an empty list gives "".
     */
    public static String formatGenres(List<String> genres) {
        StringBuilder builder = new StringBuilder();
        for (String genre : genres) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(formatGenre(genre));
        }
        return builder.toString();
    }
}
