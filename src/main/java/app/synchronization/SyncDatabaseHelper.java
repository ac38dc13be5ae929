/*
 * Owns the SQLite database behind synchronization through one lazily created, process-wide helper
 * at schema version 3. onCreate builds all six tables for a fresh install. onUpgrade replays the
 * same statements step by step, so a database from version 1 or 2 ends up with the same schema.
 * The version-2 step also backfills the new key and ownerId columns of synchronization from the
 * JSON in each row's info column, for rows of type 1 and type 3.
 */
package app.synchronization;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.synchronization.AddSynchronizationCompositeEffectBean;
import us.renbenix.pat360.obverio.MainApplication;

public class SyncDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Marked volatile so that a thread seeing a non-null instance in the unlocked check also sees
     * it fully constructed.
     */
    private static volatile SyncDatabaseHelper instance;

    private SyncDatabaseHelper(Context context) {
        // Version 3 must match the highest step in onUpgrade; raising it without adding a step
        // runs onUpgrade with nothing to do.
        super(context, "synchronization_task.db", null, 3);
    }

    public static SyncDatabaseHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the helper exists, and the
        // inner check stops two threads that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (SyncDatabaseHelper.class) {
                if (instance == null) {
                    instance = new SyncDatabaseHelper(MainApplication.Companion.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String syncSql = "CREATE TABLE IF NOT EXISTS synchronization(\n" +
                "    id INTEGER PRIMARY KEY,\n" +
                "    type INTEGER,\n" +
                "    info TEXT,\n" +
                "    key TEXT,\n" +
                "    ownerId TEXT\n" +
                ")";
        db.execSQL(syncSql);

        // This table declares no primary key, so identical rows are accepted more than once.
        String effectSql = "CREATE TABLE IF NOT EXISTS synchronization_composite_effect(\n" +
                "    data TEXT,\n" +
                "    status INTEGER,\n" +
                "    filterKey TEXT,\n" +
                "    filterName TEXT,\n" +
                "    icon BLOB\n" +
                ")";
        db.execSQL(effectSql);

        String favouriteSql = "CREATE TABLE IF NOT EXISTS cache_favourite_table(\n" +
                "    id INTEGER PRIMARY KEY,\n" +
                "    userId TEXT,\n" +
                "    version INTEGER,\n" +
                "    keyList TEXT\n" +
                ")";
        db.execSQL(favouriteSql);

        String templateSql = "CREATE TABLE IF NOT EXISTS template_table(\n" +
                "    id INTEGER PRIMARY KEY,\n" +
                "    type INTEGER,\n" +
                "    info TEXT,\n" +
                "    key TEXT,\n" +
                "    ownerId TEXT\n" +
                ")";

        db.execSQL(templateSql);

        String templateDownloadSql = "CREATE TABLE IF NOT EXISTS template_download_table(\n" +
                "    data TEXT,\n" +
                "    status INTEGER,\n" +
                "    key TEXT,\n" +
                "    icon TEXT\n" +
                ")";

        db.execSQL(templateDownloadSql);

        String colorCacheSql = "CREATE TABLE IF NOT EXISTS cache_color_table(\n" +
                "    id INTEGER PRIMARY KEY,\n" +
                "    userId TEXT,\n" +
                "    version INTEGER,\n" +
                "    colorList TEXT\n" +
                ")";

        db.execSQL(colorCacheSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // migrate
        if (oldVersion < 2) {
            // SQLite's ALTER TABLE ADD has no IF NOT EXISTS form, so this relies on a version-1
            // table lacking these columns; adding a column that already exists fails with an
            // error.
            db.execSQL("ALTER TABLE synchronization ADD key TEXT");
            db.execSQL("ALTER TABLE synchronization ADD ownerId TEXT");

            String effectSql = "CREATE TABLE IF NOT EXISTS synchronization_composite_effect(\n" +
                    "    data TEXT,\n" +
                    "    status INTEGER,\n" +
                    "    filterKey TEXT,\n" +
                    "    filterName TEXT,\n" +
                    "    icon BLOB\n" +
                    ")";
            db.execSQL(effectSql);

            String favouriteSql = "CREATE TABLE IF NOT EXISTS cache_favourite_table(\n" +
                    "    id INTEGER PRIMARY KEY,\n" +
                    "    userId TEXT,\n" +
                    "    version INTEGER,\n" +
                    "    keyList TEXT\n" +
                    ")";
            db.execSQL(favouriteSql);

            // Both backfills must run after the columns are added, because their UPDATE statements
            // write key and ownerId.
            migrateCompositeKeys(db);
            migrateSyncRecords(db);
        }

        if (oldVersion < 3) {
            String templateSql = "CREATE TABLE IF NOT EXISTS template_table(\n" +
                    "    id INTEGER PRIMARY KEY,\n" +
                    "    type INTEGER,\n" +
                    "    info TEXT,\n" +
                    "    key TEXT,\n" +
                    "    ownerId TEXT\n" +
                    ")";

            db.execSQL(templateSql);

            String templateDownloadSql = "CREATE TABLE IF NOT EXISTS template_download_table(\n" +
                    "    data TEXT,\n" +
                    "    status INTEGER,\n" +
                    "    key TEXT,\n" +
                    "    icon TEXT\n" +
                    ")";

            db.execSQL(templateDownloadSql);

            String colorCacheSql = "CREATE TABLE IF NOT EXISTS cache_color_table(\n" +
                    "    id INTEGER PRIMARY KEY,\n" +
                    "    userId TEXT,\n" +
                    "    version INTEGER,\n" +
                    "    colorList TEXT\n" +
                    ")";

            db.execSQL(colorCacheSql);
        }
    }

    /**
     * Fills key and ownerId for type 1 rows by parsing info as an
     * AddSynchronizationCompositeEffectBean: the owner comes from the bean's user id and the key
     * from its effect JSON. An exception on any row stops the loop and is printed, leaving later
     * rows with NULL in the new columns while the upgrade carries on.
     */
    private void migrateCompositeKeys(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // The type is bound as the text '1'; SQLite applies the INTEGER affinity of the type
            // column to it, so it matches stored integer values.
            String sql = "SELECT id, info from synchronization WHERE type = ?";
            cursor = db.rawQuery(sql, new String[] {
                    String.valueOf(1)
            });
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    AddSynchronizationCompositeEffectBean record = AddSynchronizationCompositeEffectBean.getBean(cursor.getString(1));
                    String ownerId = record.getUserId();
                    String key = CompositeEffect.getFilterKeyFromJson(record.getData());

                    String updateSql = "UPDATE synchronization SET key = ?, ownerId = ? WHERE id = ?";
                    db.execSQL(updateSql, new Object[] {
                            key, ownerId, id
                    });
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
     * Performs the same backfill for type 3 rows. Their info holds SyncRecord JSON, so key and
     * owner are read directly from it, and a failure stops the loop in the same way.
     */
    private void migrateSyncRecords(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String sql = "SELECT id, info from synchronization WHERE type = ?";
            cursor = db.rawQuery(sql, new String[] {
                    String.valueOf(3)
            });
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    SyncRecord record = SyncRecord.fromJson2(cursor.getString(1));
                    String ownerId = record.getOwnerId();
                    String key = record.getKey();

                    String updateSql = "UPDATE synchronization SET key = ?, ownerId = ? WHERE id = ?";
                    db.execSQL(updateSql, new Object[] {
                            key, ownerId, id
                    });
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
}
