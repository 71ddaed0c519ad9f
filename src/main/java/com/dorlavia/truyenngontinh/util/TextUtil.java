package com.dorlavia.truyenngontinh.util;

import com.dorlavia.truyenngontinh.data.local.Db.StoryTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text helpers for story pages and genre labels.
 */
public class TextUtil {
    private static final Map<String, String> GENRE_LABELS = new HashMap<>();

    static {
        GENRE_LABELS.put(StoryTable.TL_HIENDAI, "Hiện đại");
        GENRE_LABELS.put(StoryTable.TL_CODAI, "Cổ đại");
        GENRE_LABELS.put(StoryTable.TL_HE, "HE");
        GENRE_LABELS.put(StoryTable.TL_SUNG, "Sủng");
        GENRE_LABELS.put(StoryTable.TL_NGUOC, "Ngược");
        GENRE_LABELS.put(StoryTable.TL_HACBANG, "Hắc Bang");
        GENRE_LABELS.put(StoryTable.TL_TINHHAI, "Hài");
        GENRE_LABELS.put(StoryTable.TL_TRUCMA, "Thanh mai trúc mã");
        GENRE_LABELS.put(StoryTable.TL_CAMLUYEN, "Cấm luyến");
        GENRE_LABELS.put(StoryTable.TL_SUDOHUYEN, "Sư đồ luyến");
        GENRE_LABELS.put(StoryTable.TL_HUYENHUYEN, "Huyền Huyễn");
        GENRE_LABELS.put(StoryTable.TL_XUATBAN, "Đã xuất bản");
    }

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
        String label = GENRE_LABELS.get(genre);
        return label != null ? label : genre;
    }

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
