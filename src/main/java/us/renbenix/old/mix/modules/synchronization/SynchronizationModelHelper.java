/*
 * Opens the SQLite database "synchronization_task.db" at schema version 3 through one lazily
 * created instance built from the application context. A fresh database gets all six tables in
 * onCreate. An older one is brought forward by onUpgrade, which adds the key and ownerId columns
 * to the synchronization table and then fills them from the JSON already stored in each row's info
 * column. The public status codes and table names let other classes read and write these tables
 * with matching values.
 */
package us.renbenix.old.mix.modules.synchronization;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.pat360.obverio.MainApplication;

public class SynchronizationModelHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "synchronization_task.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, so each bump
     * needs a matching "oldVersion < N" block there.
     */
    private static final int VERSION = 3;

    /**
     * Codes kept in the type column of the synchronization table; the upgrade backfill selects
     * rows by STATUS_ADD and STATUS_DELETE.
     */
    public static final int STATUS_ADD = 1;
    public static final int STATUS_DOWNLOAD = 2;
    public static final int STATUS_DELETE = 3;
    public static final int STATUS_RENAME = 4;
    public static final int STATUS_GROUP_ADD = 5;
    public static final int STATUS_GROUP_DELETE = 6;

    /**
     * Created on first call to getInstanceHelper and then reused by every later caller in the
     * process.
     */
    private static SynchronizationModelHelper instance = null;

    public static final String CACHE_SYNC_TEMPLATE_TABLE = "template_table";
    public static final String CACHE_TEMPLATE_SYNC_DOWNLOAD_TABLE = "template_download_table";
    public static final String CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE = "synchronization";

    public static final String CACHE_SYNC_DOWNLOAD_COMPOSITE_EFFECT_TABLE = "synchronization_composite_effect";
    public static final String CACHE_SYNC_UPLOAD_FAVOURITE_TABLE = "cache_favourite_table";
    public static final String CACHE_SYNC_COLOR_TABLE = "cache_color_table";

    /**
     * Column list matches what onUpgrade produces from a version-1 table once it has added key and
     * ownerId.
     */
    private static final String CREATE_SYNCHRONIZATION_TABLE_SQL = "CREATE TABLE IF NOT EXISTS synchronization(\n"
            + "    id INTEGER PRIMARY KEY,\n" +
            "    type INTEGER,\n" +
            "    info TEXT,\n" +
            "    key TEXT,\n" +
            "    ownerId TEXT\n" +
            ")";

    /**
     * Has no primary key column, so duplicate rows are not rejected by the schema.
     */
    private static final String CREATE_SYNCHRONIZATION_COMPOSITE_EFFECT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "synchronization_composite_effect(\n"
            + "    data TEXT,\n" +
            "    status INTEGER,\n" +
            "    filterKey TEXT,\n" +
            "    filterName TEXT,\n" +
            "    icon BLOB\n" +
            ")";
    private static final String CREATE_CACHE_FAVOURITE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS cache_favourite_table(\n"
            + "    id INTEGER PRIMARY KEY,\n" +
            "    userId TEXT,\n" +
            "    version INTEGER,\n" +
            "    keyList TEXT\n" +
            ")";

    private static final String CREATE_TEMPLATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS template_table(\n" +
            "    id INTEGER PRIMARY KEY,\n" +
            "    type INTEGER,\n" +
            "    info TEXT,\n" +
            "    key TEXT,\n" +
            "    ownerId TEXT\n" +
            ")";
    /**
     * Unlike the composite effect table, icon is declared TEXT here rather than BLOB.
     */
    private static final String CREATE_TEMPLATE_SYNC_DOWNLOAD_TABLE_SQL = "CREATE TABLE IF NOT EXISTS template_download_table(\n" +
            "    data TEXT,\n" +
            "    status INTEGER,\n" +
            "    key TEXT,\n" +
            "    icon TEXT\n" +
            ")";

    private static final String CREATE_CACHE_COLOR_TABLE_SQL = "CREATE TABLE IF NOT EXISTS cache_color_table(\n"
            + "    id INTEGER PRIMARY KEY,\n" +
            "    userId TEXT,\n" +
            "    version INTEGER,\n" +
            "    colorList TEXT\n" +
            ")";

    /**
     * Private so that instances come only from getInstanceHelper.
     */
    private SynchronizationModelHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, and it builds the full version-3 schema
     * at once, so a fresh install never runs onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SYNCHRONIZATION_TABLE_SQL);
        db.execSQL(CREATE_SYNCHRONIZATION_COMPOSITE_EFFECT_TABLE_SQL);
        db.execSQL(CREATE_CACHE_FAVOURITE_TABLE_SQL);
        db.execSQL(CREATE_TEMPLATE_TABLE_SQL);
        db.execSQL(CREATE_TEMPLATE_SYNC_DOWNLOAD_TABLE_SQL);
        db.execSQL(CREATE_CACHE_COLOR_TABLE_SQL);
    }

    /**
     * The checks are separate ifs, not else-if, so steps stack: from version 1 both blocks run,
     * and from version 2 only the second block runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // The columns must exist before the backfill calls below, because their UPDATE
            // statements write key and ownerId.
            db.execSQL("ALTER TABLE synchronization ADD key TEXT");
            db.execSQL("ALTER TABLE synchronization ADD ownerId TEXT");
            // IF NOT EXISTS in these statements means re-running them on a database that already
            // has the table does nothing.
            db.execSQL(CREATE_SYNCHRONIZATION_COMPOSITE_EFFECT_TABLE_SQL);
            db.execSQL(CREATE_CACHE_FAVOURITE_TABLE_SQL);
            updateAddTaskRecord(db);
            updateDeleteTaskRecord(db);
        }
        if (oldVersion < 3) {
            db.execSQL(CREATE_TEMPLATE_TABLE_SQL);
            db.execSQL(CREATE_TEMPLATE_SYNC_DOWNLOAD_TABLE_SQL);
            db.execSQL(CREATE_CACHE_COLOR_TABLE_SQL);
        }
    }

    /**
     * For each add row, parses info into a bean, gets the key from the bean's data through
     * CompositeEffect.getFilterKeyFromJson, and writes key and ownerId back to the same row by id.
     */
    private void updateAddTaskRecord(SQLiteDatabase db) {

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT id, info from synchronization WHERE type = ?", new String[]{String.valueOf
                    (STATUS_ADD)});
            if (cursor != null) {
                // Rows are updated one at a time while the cursor is still open over the same
                // table.
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String info = cursor.getString(1);
                    AddSynchronizationCompositeEffectBean bean = AddSynchronizationCompositeEffectBean.getBean(info);
                    String userId = bean.getUserId();
                    db.execSQL("UPDATE synchronization SET key = ?, ownerId = ? WHERE id = ?", new Object[]{CompositeEffect
                            .getFilterKeyFromJson(bean.getData()), userId, id});

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor whether the loop finishes or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same pass as updateAddTaskRecord but over delete rows, taking the key straight from the
     * bean's filterKey instead of parsing it out of the data JSON.
     */
    private void updateDeleteTaskRecord(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT id, info from synchronization WHERE type = ?", new String[]{String.valueOf
                    (STATUS_DELETE)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String info = cursor.getString(1);
                    DeleteSynchronizationCompositeEffectBean bean = DeleteSynchronizationCompositeEffectBean.getBean(info);
                    String userId = bean.getUserId();
                    db.execSQL("UPDATE synchronization SET key = ?, ownerId = ? WHERE id = ?", new Object[]{bean.getFilterKey()
                            , userId, id});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Double-checked creation under a class lock. It passes the application context, so the helper
     * is not tied to any single screen's lifetime.
     */
    public static SynchronizationModelHelper getInstanceHelper() {
        if (instance == null) {
            synchronized (SynchronizationModelHelper.class) {
                if (instance == null) {
                    instance = new SynchronizationModelHelper(MainApplication.Companion.getAppContext());
                }
            }
        }
        return instance;
    }
}
