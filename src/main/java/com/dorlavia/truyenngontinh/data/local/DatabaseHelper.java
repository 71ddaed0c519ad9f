/*
 * Reads and writes the bundled story catalog and its chapters through a SqlBrite wrapper around
 * DbOpenHelper. Story list queries build their results with readStories and append the same
 * exclusion filter, so rows that fail it never reach callers, even when they carry a mark. A user
 * mark (favourite, read, downloaded) is a 0/1 column plus a text timestamp. setStoryInteractive
 * writes both, the list and search queries filter on the flag, and the stamp sets the list order.
 * Each write runs in its own transaction, which commits only when markSuccessful is reached before
 * end.
 */
package com.dorlavia.truyenngontinh.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.dorlavia.truyenngontinh.data.local.Db.ChapTable;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable.Interactive;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Genre;
import com.dorlavia.truyenngontinh.data.model.Section;
import com.dorlavia.truyenngontinh.data.model.Story;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelper {
    private final BriteDatabase database;

    /**
     * A row passes only when TL_TinhSac is 0 and its ID is none of the three listed. The text is
     * spliced into SQL as-is, so it must stay a complete condition with a space at each end;
     * getRandomStoriesByGenre puts ORDER BY right after it.
     */
    private final String excludedFilter = " TL_TinhSac = 0 AND ID !=292 AND ID != 425 AND ID !=122 ";
    /**
     * Joins the filter onto an existing WHERE condition. getRandomStories has no other condition,
     * so it uses the bare filter instead.
     */
    private final String excludedFilterAnd = " AND " + excludedFilter;

    @Inject
    DatabaseHelper(DbOpenHelper openHelper) {
        // The DbOpenHelper passed in has already run its constructor, so the file copy and
        // migration are done before any query goes through this wrapper.
        this.database = SqlBrite.create().wrapDatabaseHelper(openHelper);
    }

    /**
     * Sets one flag on the in-memory story and stamps only that flag's *_at column with the
     * current time. The stamp is written even when value is false. Only that flag and its stamp
     * are written (toContentValues skips the ones without a stamp), so flags set elsewhere stay.
     */
    public void setStoryInteractive(Story story, Db.StoryTable.Interactive interactive, boolean value) {
        // The pattern writes zero-padded fields from year down to second, so comparing the stored
        // strings as text orders them in time. The ORDER BY ... DESC in getInteractiveStories
        // relies on this.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();

        ContentValues values = null;
        switch (interactive) {
            case FAVOURITE:
                story.isFavourite = value;
                values = Db.StoryTable.toContentValues(story, format.format(date), null, null);
                break;
            case READ:
                story.isReaded = value;
                values = Db.StoryTable.toContentValues(story, null, format.format(date), null);
                break;
            case DOWNLOAD:
                story.isDownloaded = value;
                values = Db.StoryTable.toContentValues(story, null, null, format.format(date));
                break;
        }

        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            // If no row matches story.id, nothing in the table changes, but the in-memory story
            // still keeps the flag set above.
            database.update(StoryTable.TABLE, values, SQLiteDatabase.CONFLICT_REPLACE, StoryTable.COLUMN_ID + " = ?", story.id);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Unsets one kind of mark on every story at once. The *_at stamps are left as they are, and a
     * story marked again later gets a fresh stamp from setStoryInteractive.
     */
    public void clearInteractiveFlag(Interactive interactive) {
        String flag = null;
        switch (interactive) {
            case FAVOURITE:
                flag = StoryTable.COLUMN_IS_FAVOURITE;
                break;
            case READ:
                flag = StoryTable.COLUMN_IS_READED;
                break;
            case DOWNLOAD:
                flag = StoryTable.COLUMN_IS_DOWNLOADED;
                break;
        }

        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            // Only rows currently at 1 are touched. The column name comes from the switch above,
            // so the SQL text is fixed for each kind.
            database.execute("UPDATE " + StoryTable.TABLE + " SET " + flag + " = 0  WHERE " + flag + " = 1");
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Builds one Section per genre, in getGenres order, each holding up to 35 random stories. With
     * the 12 genres that is 12 separate queries, and every call draws fresh random picks.
     */
    public List<Section> getGenreSections() {
        List<Section> sections = new ArrayList<>();

        for (Genre genre : getGenres()) {
            sections.add(new Section(genre, getRandomStoriesByGenre(genre.column, true)));
        }

        return sections;
    }

    /**
     * Every genre with its label and column, in display order.
     */
    public static List<Genre> getGenres() {
        // The second argument is one of the StoryTable genre flag columns. StoryTable.fromCursor
        // records a story's genres by these same column names.
        List<Genre> genres = new ArrayList<>();
        genres.add(new Genre("Hiện đại", StoryTable.TL_HIENDAI));
        genres.add(new Genre("Cổ đại", StoryTable.TL_CODAI));
        genres.add(new Genre("HE", StoryTable.TL_HE));
        genres.add(new Genre("Sủng", StoryTable.TL_SUNG));
        genres.add(new Genre("Ngược", StoryTable.TL_NGUOC));
        genres.add(new Genre("Hắc Bang", StoryTable.TL_HACBANG));
        genres.add(new Genre("Hài", StoryTable.TL_TINHHAI));
        genres.add(new Genre("Thanh mai trúc mã", StoryTable.TL_TRUCMA));
        genres.add(new Genre("Cấm luyến", StoryTable.TL_CAMLUYEN));
        genres.add(new Genre("Sư đồ luyến", StoryTable.TL_SUDOHUYEN));
        genres.add(new Genre("Huyền Huyễn", StoryTable.TL_HUYENHUYEN));
        genres.add(new Genre("Đã xuất bản", StoryTable.TL_XUATBAN));
        return genres;
    }

    /**
     * Lists the stories that carry one kind of mark, most recently stamped first. Rows that fail
     * the exclusion filter are left out even when marked.
     */
    public List<Story> getInteractiveStories(Interactive interactive) {
        String hasFlag = null;
        String order = null;
        switch (interactive) {
            case FAVOURITE:
                hasFlag = StoryTable.COLUMN_IS_FAVOURITE;
                order = " ORDER BY " + StoryTable.COLUMN_FAVORITE_AT + " DESC";
                break;
            case READ:
                hasFlag = StoryTable.COLUMN_IS_READED;
                order = " ORDER BY " + StoryTable.COLUMN_READ_AT + " DESC";
                break;
            case DOWNLOAD:
                hasFlag = StoryTable.COLUMN_IS_DOWNLOADED;
                order = " ORDER BY " + StoryTable.COLUMN_DOWNLOAD_AT + " DESC";
                break;
        }

        return readStories(database.query("SELECT * FROM " + StoryTable.TABLE + " WHERE " + hasFlag + " = 1 "
                + excludedFilterAnd + order));
    }

    /**
     * genre is a column name spliced into SQL, so it must be one of the StoryTable genre columns.
     * With hasLimit true at most 35 rows come back; with false, every matching story comes back in
     * shuffled order. RANDOM() gives a new order on each call.
     */
    public List<Story> getRandomStoriesByGenre(String genre, Boolean hasLimit) {
        return readStories(database.query("SELECT * FROM " + StoryTable.TABLE + " WHERE " + genre + " = 1 "
                + excludedFilterAnd + "ORDER BY RANDOM() " + (hasLimit ? "LIMIT 35" : "")));
    }

    /**
     * Up to 35 random stories from the whole filtered table, whatever their genre or marks.
     */
    public List<Story> getRandomStories() {
        return readStories(database.query("SELECT * FROM " + StoryTable.TABLE + " WHERE " + excludedFilter +
                " ORDER BY RANDOM() LIMIT 35"));
    }

    /**
     * Matches a substring of the unsigned name column. When interactive is null the flag text
     * stays empty and the whole filtered table is searched; otherwise the flag text ends in AND so
     * it joins onto the LIKE.
     */
    public List<Story> searchStories(String keyword, Interactive interactive) {
        String flag = "";
        if (interactive != null) {
            switch (interactive) {
                case FAVOURITE:
                    flag = StoryTable.COLUMN_IS_FAVOURITE + " = 1 AND ";
                    break;
                case READ:
                    flag = StoryTable.COLUMN_IS_READED + " = 1 AND ";
                    break;
                case DOWNLOAD:
                    flag = StoryTable.COLUMN_IS_DOWNLOADED + " = 1 AND ";
                    break;
            }
        }

        // Single quotes are doubled so the keyword stays inside the SQL string literal: a'b
        // becomes '%a''b%'.
        return readStories(database.query("SELECT * FROM " + StoryTable.TABLE + " WHERE " + flag +
                StoryTable.COLUMN_NAME_UNSIGNED + " LIKE '%" + keyword.replace("'", "''") + "%' "
                + excludedFilterAnd));
    }

    /**
     * Drains and then closes the cursor. On an empty result moveToFirst leaves the cursor after
     * the last row, so the loop never runs and an empty list is returned. StoryTable.fromCursor
     * reads columns by name and by position, so it needs full SELECT * rows.
     */
    private List<Story> readStories(Cursor cursor) {
        List<Story> stories = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            stories.add(Db.StoryTable.fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return stories;
    }

    /**
     * The same loop as readStories, for chapter rows. It closes the cursor itself.
     */
    private List<Chap> readChaps(Cursor cursor) {
        List<Chap> chaps = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            chaps.add(Db.ChapTable.fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return chaps;
    }

    /**
     * The whole batch goes into one transaction. Url is the Chap primary key, so with
     * CONFLICT_IGNORE a chapter that is already stored is skipped and keeps its content and read
     * flag.
     */
    public void insertChaps(List<Chap> chaps) {
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (Chap chap : chaps) {
                database.insert(ChapTable.TABLE, Db.ChapTable.toContentValues(chap), SQLiteDatabase.CONFLICT_IGNORE);
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Rewrites the chapter row matched by url. When latest is 0 or more, it is also stored as the
     * story's latest_chap; -1 skips that step. Both writes commit together or not at all. If
     * chap.content is null the stored content is kept, because toContentValues leaves that column
     * out.
     */
    public void updateChapAndLatest(Chap chap, int latest) {
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            database.update(ChapTable.TABLE, Db.ChapTable.toContentValues(chap), ChapTable.COLUMN_URL + " = ?", chap.url);
            if (latest >= 0) {
                ContentValues values = new ContentValues();
                values.put(StoryTable.COLUMN_LATEST_CHAP, latest);
                database.update(StoryTable.TABLE, values, StoryTable.COLUMN_ID + " = ?", chap.storyId);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Sets only the content column of the chapter with this url. If no row has that url, nothing
     * is written.
     */
    public void updateChapContent(String chapUrl, String content) {
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(ChapTable.COLUMN_CONTENT, content);
            database.update(ChapTable.TABLE, values, ChapTable.COLUMN_URL + " = ?", chapUrl);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Same pattern for the Story info column, matched by id.
     */
    public void updateStoryInfo(String id, String info) {
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(StoryTable.COLUMN_INFO, info);
            database.update(StoryTable.TABLE, values, StoryTable.COLUMN_ID + " = ?", id);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Reads info without the exclusion filter. The id must exist: with no row, moveToFirst fails
     * and getString throws. A stored NULL comes back as null.
     */
    public String getStoryInfo(String id) {
        Cursor cursor = database.query("SELECT " + StoryTable.COLUMN_INFO + " FROM " + StoryTable.TABLE
                + " WHERE " + StoryTable.COLUMN_ID + " = ?", id);
        cursor.moveToFirst();
        String info = cursor.getString(0);
        cursor.close();
        return info;
    }

    /**
     * Returns null when no row has this id or when the row fails the exclusion filter.
     */
    public Story getStory(String id) {
        Story story = null;
        Cursor cursor = database.query("SELECT * FROM " + StoryTable.TABLE + " WHERE " + StoryTable.COLUMN_ID
                + " = ? " + excludedFilterAnd, id);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            story = Db.StoryTable.fromCursor(cursor);
        }
        cursor.close();

        return story;
    }

    /**
     * Selects only four columns, so content is not loaded; ChapTable.fromCursor reads by name and
     * never asks for it. No exclusion filter applies to chapters.
     */
    public List<Chap> getChapsByStory(String storyId) {
        return readChaps(database.query("SELECT " + ChapTable.COLUMN_STORY_ID + ", " + ChapTable.COLUMN_NAME + ", "
                        + ChapTable.COLUMN_URL + ", " + ChapTable.COLUMN_IS_READED + " FROM " + ChapTable.TABLE
                        + " WHERE " + ChapTable.COLUMN_STORY_ID + " = ?",
                storyId));
    }

    /**
     * Same precondition as getStoryInfo: the url must exist. A chapter whose content was never
     * stored returns null.
     */
    public String getChapContent(String chapUrl) {
        Cursor cursor = database.query("SELECT " + ChapTable.COLUMN_CONTENT + " FROM " + ChapTable.TABLE
                + " WHERE " + ChapTable.COLUMN_URL + " = ?", chapUrl);
        cursor.moveToFirst();
        String content = cursor.getString(0);
        cursor.close();
        return content;
    }

    /**
     * Clears the read flag on every chapter of the story and leaves their content in place.
     */
    public void markChapsUnread(String storyId) {
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            database.execute("UPDATE " + ChapTable.TABLE + " SET " + ChapTable.COLUMN_IS_READED + " = 0  WHERE "
                    + ChapTable.COLUMN_STORY_ID + " = ?", storyId);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Matches on url alone, which is the Chap primary key, so at most one row changes.
     */
    public void markChapUnread(String storyId, String url) {
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            database.execute("UPDATE " + ChapTable.TABLE + " SET " + ChapTable.COLUMN_IS_READED + " = 0  WHERE "
                    + ChapTable.COLUMN_URL + " = ?", url);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }
}
