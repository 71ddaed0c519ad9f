/*
 * Maps the Story and Chap tables to and from the model objects, using column name constants,
 * ContentValues builders for writes and cursor readers for queries. Booleans are stored as the
 * text 1 or 0 and read back by comparing with 1, so writers and readers must keep that form.
 * StoryTable.fromCursor reads most columns by name but reads the genre flags by position, so it
 * needs a full Story row in the table's column order.
 */
package com.dorlavia.truyenngontinh.data.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Story;

public class Db {
    // No instances.
    public Db() {
        throw new AssertionError("No instances Db");
    }

    /**
     * Returns empty text instead of failing when the column is not in the cursor, so readers built
     * on it accept partial SELECTs.
     */
    public static String getColumnString(Cursor cursor, String name) {
        final int index = cursor.getColumnIndex(name);
        return index >= 0 ? cursor.getString(index) : "";
    }

    /**
     * True only for the stored text 1. A value of 0, any other text, or a missing column (empty
     * text) gives false.
     */
    private static boolean getColumnBoolean(Cursor cursor, String name) {
        return getColumnString(cursor, name).equals("1");
    }

    /**
     * Unlike the string reader, this throws IllegalArgumentException when the column is missing,
     * so any query that feeds StoryTable.fromCursor must include latest_chap and ViewCount.
     */
    private static int getColumnInt(Cursor cursor, String name) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(name));
    }

    public static abstract class StoryTable {
        /**
         * The three kinds of per-story user mark. DatabaseHelper's switches map each one to a flag
         * column and a timestamp column.
         */
        public enum Interactive {
            FAVOURITE, READ, DOWNLOAD
        }

        /**
         * Only the flags whose timestamp is given are written, each with its timestamp, so an update
         * keeps the other stored flags and timestamps. For example, favouriting writes
         * is_favourite and favorite_at only. Booleans are written as "1"/"0" to match
         * getColumnBoolean.
         */
        static ContentValues toContentValues(Story story, String favoriteAt, String readAt, String downloadAt) {
            ContentValues values = new ContentValues();
            if (favoriteAt != null) {
                values.put(StoryTable.COLUMN_IS_FAVOURITE, story.isFavourite ? "1" : "0");
                values.put(StoryTable.COLUMN_FAVORITE_AT, favoriteAt);
            }
            if (readAt != null) {
                values.put(StoryTable.COLUMN_IS_READED, story.isReaded ? "1" : "0");
                values.put(StoryTable.COLUMN_READ_AT, readAt);
            }
            if (downloadAt != null) {
                values.put(StoryTable.COLUMN_IS_DOWNLOADED, story.isDownloaded ? "1" : "0");
                values.put(StoryTable.COLUMN_DOWNLOAD_AT, downloadAt);
            }
            return values;
        }

        /**
         * Builds a Story from the current cursor row without moving the cursor, so callers must
         * position it first.
         */
        static Story fromCursor(Cursor cursor) {
            Story story = new Story(getColumnString(cursor, StoryTable.COLUMN_ID),
                    getColumnString(cursor, StoryTable.COLUMN_NAME),
                    getColumnString(cursor, StoryTable.COLUMN_NAME_UNSIGNED),
                    getColumnString(cursor, StoryTable.COLUMN_URL),
                    getColumnString(cursor, StoryTable.COLUMN_THUMBNAIL_URL),
                    getColumnString(cursor, StoryTable.COLUMN_NUMBER_CHAP),
                    getColumnString(cursor, StoryTable.COLUMN_AUTHOR),
                    getColumnBoolean(cursor, StoryTable.COLUMN_IS_FAVOURITE),
                    getColumnBoolean(cursor, StoryTable.COLUMN_IS_READED),
                    getColumnBoolean(cursor, StoryTable.COLUMN_IS_DOWNLOADED),
                    getColumnInt(cursor, StoryTable.COLUMN_LATEST_CHAP));
            // ViewCount is not a constructor argument, so it is set on the object after
            // construction.
            story.viewCount = getColumnInt(cursor, StoryTable.COLUMN_VIEW_COUNT);

            // columns 7..19 hold the genre flags
            for (int i = 7; i <= 19; i++) {
                // addGenre receives the flagged column's name, such as TL_HienDai, not a display
                // label.
                if (cursor.getString(i).equals("1")) {
                    story.addGenre(cursor.getColumnName(i));
                }
            }

            return story;
        }

        public static final String TABLE = "Story";

        /**
         * Catalog columns that come with the bundled asset file. DbOpenHelper adds the flag,
         * stamp, latest_chap and info columns below after copying.
         */
        public static final String COLUMN_ID = "ID";
        public static final String COLUMN_NAME = "Name";
        public static final String COLUMN_NAME_UNSIGNED = "NameUnsigned";
        public static final String COLUMN_URL = "Url";
        public static final String COLUMN_THUMBNAIL_URL = "ThumbnailUrl";
        public static final String COLUMN_NUMBER_CHAP = "NumberChap";
        public static final String COLUMN_AUTHOR = "Author";
        public static final String COLUMN_VIEW_COUNT = "ViewCount";

        public static final String COLUMN_IS_FAVOURITE = "is_favourite";
        public static final String COLUMN_IS_READED = "is_readed";
        public static final String COLUMN_IS_DOWNLOADED = "is_downloaded";

        /**
         * Text stamps in the yyyy-MM-dd HH:mm:ss form written by setStoryInteractive. They are
         * only read for ordering.
         */
        public static final String COLUMN_FAVORITE_AT = "favorite_at";
        public static final String COLUMN_READ_AT = "read_at";
        public static final String COLUMN_DOWNLOAD_AT = "download_at";

        public static final String COLUMN_LATEST_CHAP = "latest_chap";
        public static final String COLUMN_INFO = "info";

        /**
         * Genre flag columns holding 0 or 1. getRandomStoriesByGenre splices their names into SQL,
         * and fromCursor reports them back as genres.
         */
        public static final String TL_HIENDAI = "TL_HienDai";
        public static final String TL_CODAI = "TL_CoDai";
        public static final String TL_HE = "TL_HE";
        public static final String TL_SUNG = "TL_Sung";
        public static final String TL_NGUOC = "TL_Nguoc";
        public static final String TL_HACBANG = "TL_HacBang";
        public static final String TL_TINHHAI = "TL_TinhHai";
        public static final String TL_TRUCMA = "TL_TrucMa";
        public static final String TL_CAMLUYEN = "TL_CamLuyen";
        public static final String TL_SUDOHUYEN = "TL_SuDoHuyen";
        public static final String TL_HUYENHUYEN = "TL_HuyenHuyen";
        public static final String TL_XUATBAN = "TL_XuatBan";
    }

    abstract static class ChapTable {
        /**
         * Content is written only when present. An update with null content keeps the stored text,
         * and an insert leaves the column NULL.
         */
        static ContentValues toContentValues(Chap chap) {
            ContentValues values = new ContentValues();
            values.put(ChapTable.COLUMN_STORY_ID, chap.storyId);
            values.put(ChapTable.COLUMN_NAME, chap.name);
            values.put(ChapTable.COLUMN_URL, chap.url);
            values.put(ChapTable.COLUMN_IS_READED, chap.isReaded ? "1" : "0");
            if (chap.content != null) {
                values.put(ChapTable.COLUMN_CONTENT, chap.content);
            }
            return values;
        }

        /**
         * Reads no content column, which matches the four-column select in getChapsByStory.
         */
        static Chap fromCursor(Cursor cursor) {
            return new Chap(getColumnString(cursor, ChapTable.COLUMN_STORY_ID),
                    getColumnString(cursor, ChapTable.COLUMN_NAME),
                    getColumnString(cursor, ChapTable.COLUMN_URL),
                    getColumnBoolean(cursor, ChapTable.COLUMN_IS_READED));
        }

        public static final String TABLE = "Chap";

        /**
         * Declared as the primary key in DbOpenHelper. It is the match key for single-chapter
         * updates and content lookups.
         */
        public static final String COLUMN_URL = "Url";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_CONTENT = "content";
        /**
         * Same column name as the Story flag, but here it marks a single chapter.
         */
        public static final String COLUMN_IS_READED = "is_readed";
        public static final String COLUMN_STORY_ID = "story_id";
    }
}
