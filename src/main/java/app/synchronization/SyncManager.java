/*
 * Records filter changes as rows in the synchronization table through one lazily created instance.
 * saveFilterKey and saveEffectRecord build a SyncRecord for the current user, serialize it, and
 * pass it as type 3 through saveRecord to applyAction. applyAction then inserts a row, or, when
 * there is no user id, deletes every row for that key.
 */
package app.synchronization;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import logging.Logger2;
import us.renbenix.mix.modules.settings.login.LoginManager;
import us.renbenix.mix.effects.model.entity.CompositeEffect;

public class SyncManager {
    private static final String TAG = "e";

    private static SyncManager instance;

    private Context context;
    private SyncDatabaseHelper dbHelper;

    /**
     * Keeps the application context rather than the caller's context, so the long-lived singleton
     * does not hold a shorter-lived one.
     */
    private SyncManager(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = SyncDatabaseHelper.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context);
        }
        return instance;
    }

    /**
     * Type 3 with an empty ownerId deletes every row for that key instead of inserting. Any other
     * combination appends a new row. Returns false on any database error.
     */
    public synchronized boolean applyAction(int taskType, String info, String key, String ownerId) {
        boolean success = true;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // TextUtils.isEmpty treats both null and "" as empty, so either value takes the delete
            // path.
            if (taskType == 3 && TextUtils.isEmpty(ownerId)) {
                db.execSQL("DELETE FROM synchronization WHERE key = ?",
                        new Object[] {
                                key
                        });
            } else {
                db.execSQL("INSERT INTO synchronization (type, info,key,ownerId) VALUES (?,?,?,?)",
                        new Object[] {
                                taskType, info, key, ownerId
                        });
            }
        } catch (Exception e) {
            Logger2.error(TAG, "actionAction failed, type = " + taskType + ", filterKey = " + key
                    + ", error = " + Log.getStackTraceString(e));
            success = false;
        }
        return success;
    }

    private boolean saveRecord(String info, String key, String ownerId) {
       // Every record saved here is type 3, so a call without a user id removes existing rows for
       // the key rather than adding one.
       return applyAction(3, info, key, ownerId);
    }

    public void reset() {
    }

    public void saveFilterKey(String filterKey) {
        // If getUserId returns null or an empty string, saveRecord removes this key's rows instead
        // of adding one.
        String userId = LoginManager.instance().getUserId();
        SyncRecord record = new SyncRecord();
        record.setKey(filterKey);
        record.setOwnerId(userId);
        saveRecord(record.toJson2(), filterKey, userId);
        Logger2.info(TAG, "filterKey: " + filterKey + ",userId:"
                + record.getOwnerId());
    }

    public void saveEffectRecord(CompositeEffect effect) {
        // Default effects (isDefault 1) are skipped and produce no row at all.
        if (effect.isDefault != 1) {
            String userId = LoginManager.instance().getUserId();
            SyncRecord record = new SyncRecord();
            record.setKey(effect.key);
            record.setOwnerId(userId);
            saveRecord(record.toJson2(), effect.key, userId);
            Logger2.info(TAG, "filterKey: " + effect.key + ", userId:"
                    + record.getOwnerId());
        }
    }

    public void onRecordChanged(String key, String newKey, String name, String oldUserId,
            boolean deleted) {
    }

    public void onRecordRemoved(String key, String ownerId) {
    }
}
