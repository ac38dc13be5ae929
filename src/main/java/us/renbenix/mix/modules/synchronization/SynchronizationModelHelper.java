/*
 * Manages the local SQLite database that holds synchronization work: upload task rows, downloaded
 * composite effect and template lists, and cached favourite and colour lists with their versions.
 * getInstanceHelper builds the single helper lazily with the application context. SQLiteOpenHelper
 * then calls onCreate for a new file or onUpgrade for one stored at a lower version. onCreate
 * makes all six tables at once. onUpgrade adds them step by step and, for a version 1 file,
 * back-fills the new key and ownerId columns by reading each stored task's JSON through
 * updateAddTaskRecord and updateDeleteTaskRecord.
 */
package us.renbenix.mix.modules.synchronization;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * The constructor is private, so callers reach the database only through getInstanceHelper.
 */
public class SynchronizationModelHelper extends SQLiteOpenHelper {

    /**
     * 任务表
     */
    public static final String CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE = "synchronization";
    // 下载的同步信息表
    public final static String CACHE_SYNC_DOWNLOAD_COMPOSITE_EFFECT_TABLE = "synchronization_composite_effect";

    /**
     * The table name is written literally and must match CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE,
     * which onUpgrade and the back-fill queries use. type holds a STATUS_ code, info holds the
     * task as JSON, and key and ownerId are filled from that JSON.
     */
    private static final String CREATE_SYNCHRONIZATION_TABLE_SQL = "CREATE TABLE IF NOT EXISTS synchronization(\n"
            + "    id INTEGER PRIMARY KEY,\n"
            + "    type INTEGER,\n"
            + "    info TEXT,\n"
            + "    key TEXT,\n"
            + "    ownerId TEXT\n)";

    /**
     * 下载的复合滤镜列表
     */
    private static final String CREATE_SYNCHRONIZATION_COMPOSITE_EFFECT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS synchronization_composite_effect(\n"
            + "    data TEXT,\n"
            + "    status INTEGER,\n"
            + "    filterKey TEXT,\n"
            + "    filterName TEXT,\n"
            + "    icon BLOB\n)";

    /**
     * 缓存的同步收藏的版本号, 和列表
     */
    public final static String CACHE_SYNC_UPLOAD_FAVOURITE_TABLE = "cache_favourite_table";

    /**
     * Stores a user id, a version number and a key list as text; databases at version 1 gain this
     * table in the first onUpgrade step.
     */
    private static final String CREATE_CACHE_FAVOURITE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS cache_favourite_table(\n"
            + "    id INTEGER PRIMARY KEY,\n"
            + "    userId TEXT,\n"
            + "    version INTEGER,\n"
            + "    keyList TEXT\n)";

    /**
     * 模板任务表
     */
    public final static String CACHE_SYNC_TEMPLATE_TABLE = "template_table";

    /**
     * Has the same columns as the synchronization task table but is a separate table; onUpgrade
     * adds it for databases below version 3.
     */
    private static final String CREATE_TEMPLATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS template_table(\n"
            + "    id INTEGER PRIMARY KEY,\n"
            + "    type INTEGER,\n"
            + "    info TEXT,\n"
            + "    key TEXT,\n"
            + "    ownerId TEXT\n)";

    /**
     * 下载的模板列表
     */
    public static final String CACHE_TEMPLATE_SYNC_DOWNLOAD_TABLE = "template_download_table";

    /**
     * Unlike the composite effect download table, icon here is TEXT rather than BLOB, and neither
     * download table declares a primary key.
     */
    private static final String CREATE_TEMPLATE_SYNC_DOWNLOAD_TABLE_SQL = "CREATE TABLE IF NOT EXISTS template_download_table(\n"
            + "    data TEXT,\n"
            + "    status INTEGER,\n"
            + "    key TEXT,\n"
            + "    icon TEXT\n)";

    /**
     * 缓存的色彩版本号和列表
     */
    public static final String CACHE_SYNC_COLOR_TABLE = "cache_color_table";

    /**
     * Mirrors the favourite cache layout, with colorList in place of keyList.
     */
    private static final String CREATE_CACHE_COLOR_TABLE_SQL = "CREATE TABLE IF NOT EXISTS cache_color_table(\n"
            + "    id INTEGER PRIMARY KEY,\n"
            + "    userId TEXT,\n"
            + "    version INTEGER,\n"
            + "    colorList TEXT\n)";

    /**
     * Changing this file name would make SQLiteOpenHelper open a new empty database instead of
     * upgrading the existing one.
     */
    private static final String DB_NAME = "synchronization_task.db";

    /**
     * Raising this needs a matching oldVersion check in onUpgrade. Each step there is guarded by
     * oldVersion < n, so a database at version 1 runs both current steps and one at version 2 runs
     * only the second.
     */
    private static final int VERSION = 3;

    /**
     * STATUS_ codes are the values stored in the type column; the upgrade back-fill selects rows
     * with STATUS_ADD (1) and STATUS_DELETE (3).
     */
    public final static int STATUS_DELETE = 3;

    public final static int STATUS_ADD = 1;

    public final static int STATUS_DOWNLOAD = 2;

    public final static int STATUS_RENAME = 4;

    // 添加组
    public final static int STATUS_GROUP_ADD = 5;
    // 删除组
    public final static int STATUS_GROUP_DELETE = 6;


    /**
     * Set on the first call to getInstanceHelper and never reset afterwards.
     */
    private static SynchronizationModelHelper instance;

    private SynchronizationModelHelper(Context context) {
        // A null cursor factory selects the default cursors; the file is opened only when a
        // readable or writable database is first requested.
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Runs only for a brand-new database file, so it must create every table at the current
     * schema, including the key and ownerId columns that onUpgrade adds for older files.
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
     * The steps are separate ifs, not else-ifs, so a version 1 database passes through both in
     * order. CREATE TABLE IF NOT EXISTS tolerates an existing table, but ALTER TABLE ADD fails if
     * the column is already there, so those lines must run only for version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // key and ownerId are added before the back-fill because the UPDATE statements in both
        // back-fill methods write those two columns.
        if (oldVersion < 2) {
            // modify sync table
            db.execSQL("ALTER TABLE " + CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE + " ADD key TEXT");

            db.execSQL("ALTER TABLE " + CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE + " ADD ownerId TEXT");

            //create download composite table
            db.execSQL(CREATE_SYNCHRONIZATION_COMPOSITE_EFFECT_TABLE_SQL);

            // create favourite table for cache get
            db.execSQL(CREATE_CACHE_FAVOURITE_TABLE_SQL);

            // 将userId和key补到新增和删除的任务记录中
            updateAddTaskRecord(db);
            updateDeleteTaskRecord(db);

        }
        // Template and colour tables are added at version 3; databases already at version 2 run
        // only this step.
        if (oldVersion < 3) {
            db.execSQL(CREATE_TEMPLATE_TABLE_SQL);
            db.execSQL(CREATE_TEMPLATE_SYNC_DOWNLOAD_TABLE_SQL);
            db.execSQL(CREATE_CACHE_COLOR_TABLE_SQL);
        }

    }

    /*
     * 刷新新增的本地任务
     */
    private void updateAddTaskRecord(SQLiteDatabase db) {
        // Each STATUS_ADD row's info JSON is parsed into an add bean. ownerId comes from its user
        // id and key from the filter key inside its data JSON, then the row is updated by id.
        Cursor cursor = null;
        String where = "SELECT id, info from " + CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE + " WHERE type = ?";

        try {
            // The type is bound as the string "1", which SQLite converts to a number when
            // comparing it with the INTEGER column.
            cursor = db.rawQuery(where, new String[]{String.valueOf(STATUS_ADD)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Indexes 0 and 1 follow the SELECT list order, id then info.
                    String id = cursor.getString(0);
                    String json = cursor.getString(1);
                    AddSynchronizationCompositeEffectBean bean = AddSynchronizationCompositeEffectBean.getBean(json);
                    String userId = bean.getUserId();
                    String key = CompositeEffect.getFilterKeyFromJson(bean.getData());
                    String updateSql = "UPDATE " +
                            CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE + " SET key = ?, ownerId = ? WHERE id = ?";
                    Object[] bindArgs = new Object[]{
                            key, userId, id
                    };
                    // Values are bound rather than concatenated, so quotes in the JSON-derived key
                    // or user id cannot break the statement.
                    db.execSQL(updateSql, bindArgs);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a parse failure, ends the loop, leaving this row and every
            // later one without key and ownerId; onUpgrade still goes on to the next step.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when the loop throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /*
     * 刷新删除的本地任务
     */
    private void updateDeleteTaskRecord(SQLiteDatabase db) {
        // Follows the same pattern as updateAddTaskRecord for STATUS_DELETE rows, except that key
        // receives the delete bean's getFilterKey value directly instead of a key parsed from
        // nested data.
        Cursor cursor = null;
        String sql = "SELECT id, info from " + CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE + " WHERE type = ?";
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(STATUS_DELETE)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String json = cursor.getString(1);
                    DeleteSynchronizationCompositeEffectBean bean = DeleteSynchronizationCompositeEffectBean
                            .getBean(json);
                    String updateSql = "UPDATE "
                            + CACHE_SYNC_UPLOAD_COMPOSITE_EFFECT_TABLE + " SET key = ?, ownerId = ? WHERE id = ?";
                    String userId = bean.getUserId();
                    String keyList = bean.getFilterKey();
                    Object[] bindArgs = new Object[]{
                            keyList, userId, id
                    };
                    db.execSQL(updateSql, bindArgs);
                }
            }
        } catch (Exception e) {
            // Rows updated before the failing one keep their new values, since the exception is
            // caught here.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * On the first call, creates the helper with the context from MainApplication, with a
     * class-level lock around creation; later calls return the stored instance.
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
