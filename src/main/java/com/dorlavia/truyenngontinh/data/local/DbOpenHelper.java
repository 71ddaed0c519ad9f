/*
 * Prepares the on-device Story.db before SQLiteOpenHelper opens it. When the file is missing, the
 * constructor copies the bundled asset into the databases directory. Then, on a separate
 * connection and in one transaction, it creates the Chap table and adds the user columns to Story.
 * The ALTER TABLE statements run only right after a fresh copy, since adding a column that already
 * exists would fail. onCreate and onUpgrade do nothing, so the schema comes only from the asset
 * plus that first-run migration.
 */
package com.dorlavia.truyenngontinh.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlavia.truyenngontinh.data.local.Db.ChapTable;
import com.dorlavia.truyenngontinh.data.local.Db.StoryTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class DbOpenHelper extends SQLiteOpenHelper {
    @Inject
    DbOpenHelper(Context context) {
        // SQLiteOpenHelper compares this version with the one stored in the file. Because onCreate
        // and onUpgrade are empty, a mismatch changes no schema.
        super(context, "Story.db", null, 23);
        if (copyDatabaseFromAssets(context)) {
            SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("Story.db").getPath()
                    , null, SQLiteDatabase.OPEN_READWRITE);
            // The separate connection is closed in finally before the helper ever opens the file.
            // An exception before setTransactionSuccessful rolls back every statement in the
            // block.
            database.beginTransaction();
            try {
                // Url is declared as the primary key, and insertChaps relies on that for
                // CONFLICT_IGNORE.
                database.execSQL("CREATE TABLE IF NOT EXISTS " + ChapTable.TABLE + " (" + ChapTable.COLUMN_URL
                        + " TEXT PRIMARY KEY, " + ChapTable.COLUMN_NAME + " TEXT NOT NULL, " + ChapTable.COLUMN_CONTENT
                        + " TEXT, " + ChapTable.COLUMN_IS_READED + " BIT DEFAULT 0, " + ChapTable.COLUMN_STORY_ID + " TEXT NOT NULL " +
                        "); ");
                // The new columns default to 0 or NULL, so every catalog story starts unmarked
                // with latest_chap 0.
                database.execSQL("ALTER TABLE " + StoryTable.TABLE + " add " + StoryTable.COLUMN_IS_DOWNLOADED + " BIT DEFAULT 0");
                database.execSQL("ALTER TABLE " + StoryTable.TABLE + " add " + StoryTable.COLUMN_IS_READED + " BIT DEFAULT 0");
                database.execSQL("ALTER TABLE " + StoryTable.TABLE + " add " + StoryTable.COLUMN_IS_FAVOURITE + " BIT DEFAULT 0");
                database.execSQL("ALTER TABLE " + StoryTable.TABLE + " add " + StoryTable.COLUMN_FAVORITE_AT + " DATETIME");
                database.execSQL("ALTER TABLE " + StoryTable.TABLE + " add " + StoryTable.COLUMN_READ_AT + " DATETIME");
                database.execSQL("ALTER TABLE " + StoryTable.TABLE + " add " + StoryTable.COLUMN_DOWNLOAD_AT + " DATETIME");
                database.execSQL("ALTER TABLE " + StoryTable.TABLE + " add " + StoryTable.COLUMN_LATEST_CHAP + " INT DEFAULT 0");
                database.execSQL("ALTER TABLE " + StoryTable.TABLE + " add " + StoryTable.COLUMN_INFO + " TEXT");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * True only when the file was missing and the asset was copied. False when the file already
     * exists. A failed copy throws.
     */
    private boolean copyDatabaseFromAssets(Context context) {
        File database = context.getDatabasePath("Story.db");

        if (!database.exists()) {
            // make sure the database directory exists
            if (database.getParentFile().exists() || database.getParentFile().mkdir()) {
                try (InputStream asset = context.getAssets().open("Story.db");
                     FileOutputStream output = new FileOutputStream(database, true)) {

                    byte[] buffer = new byte[1024];
                    int length;

                    // read returns -1 at the end of the asset, which ends the loop. Each pass
                    // writes only the bytes actually read.
                    while ((length = asset.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }

                    output.flush();

                    Timber.d("Copy database successfully");
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    Timber.d("Copy database fail");
                    // A partial copy is removed, and the failure ends this start before the helper
                    // can create an empty file there, so the next start copies and migrates again.
                    database.delete();
                    throw new IllegalStateException("Copy database fail", e);
                }
            }
        }

        return false;
    }
}
