/*
 * A process-wide singleton that records filter synchronization actions in the "synchronization"
 * SQLite table through SynchronizationModelHelper, and that clears locally stored favourite
 * filters. Deleting a composite effect builds a DeleteSynchronizationCompositeEffectBean with the
 * user id from LoginManager and passes its JSON to addAction as type 3. The type and the owner id
 * together decide whether addAction inserts a row or removes pending rows.
 */
package us.renbenix.old.mix.modules.synchronization;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.mix.modules.settings.login.LoginManager;

public class SynchronizationManager {
    private final static String TAG = "SynchronizationManager";
    private static SynchronizationManager sManager;
    private Context mContext;
    private SynchronizationModelHelper mDBHelper;

    private SynchronizationManager(Context context){
        // Keeps only the application context, so the singleton holds no Activity.
        mContext = context.getApplicationContext();
        mDBHelper = SynchronizationModelHelper.getInstanceHelper();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls ignore
     * their context argument.
     */
    public synchronized static SynchronizationManager getInstance(Context context){
        if (sManager == null) {
            sManager = new SynchronizationManager(context);
        }
        return sManager;
    }

    /**
     * Type 3 with a null or empty ownerId inserts nothing and instead deletes every stored row
     * with this key. Every other call inserts one row. It returns false only when opening the
     * database or running the SQL throws. Because the method is synchronized on the instance,
     * writes from this manager run one at a time.
     */
    public synchronized boolean addAction(final int type, final String info, final String key, String ownerId) {
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // type 3 is a delete action
            if (type == 3 && TextUtils.isEmpty(ownerId)) {
                // For example, deleting key K with an empty ownerId removes any pending rows for K
                // instead of queueing a delete row.
                String sql = "DELETE FROM synchronization WHERE key = ?";
                Object[] binding = {key};
                db.execSQL(sql, binding);
            } else {
                String sql = "INSERT INTO synchronization (type, info,key,ownerId) VALUES (?,?,?,?)";
                Object[] binding = {type, info, key, ownerId};
                db.execSQL(sql, binding);
            }
        } catch (Exception e){
            GLogger.e(TAG, "actionAction failed, type = " + type + ", filterKey = " + key);
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private boolean addDeleteAction(String info, String key, String ownerId) {
        return addAction(3, info, key, ownerId);
    }

    private static class CachedDownloadEntry {
        public String filterKey;
        public byte[] icon;
        public String data;
        public int status;

        String filterName;
    }

    private static class KeyNamePair {
        public String key = "";
        public String name = "";
    }

    private EffectModel getEffectModelInst() {
        return EffectModel.getInstance().init(mContext);
    }

    public void deleteCompositeEffect(CompositeEffect effect) {
        // Effects with isDefault equal to 1 are never queued for deletion.
        if (effect.isDefault == 1) {
            return;
        }

        // If this returns null or empty, addAction drops the pending rows for the key instead of
        // inserting a delete row.
        String userId = LoginManager.instance().getUserId();
        DeleteSynchronizationCompositeEffectBean bean = new DeleteSynchronizationCompositeEffectBean();
        bean.setFilterKey(effect.key);
        bean.setUserId(userId);
        addDeleteAction(bean.toJsonString(), effect.key, userId);
        GLogger.i(TAG, "filterKey: " + effect.key + ", userId:" + bean.getUserId());
    }

    /**
     * Unlike deleteCompositeEffect, this has no isDefault check, so any key can be queued.
     */
    public void deleteCompositeEffectByKey(String key) {
        String userId = LoginManager.instance().getUserId();
        DeleteSynchronizationCompositeEffectBean bean = new DeleteSynchronizationCompositeEffectBean();
        bean.setFilterKey(key);
        bean.setUserId(userId);
        addDeleteAction(bean.toJsonString(), key, userId);
        GLogger.i(TAG, "filterKey: " + key + ",userId:" + bean.getUserId());
    }

    public void startSyncFavoritesWithCloud() {
    }
    
    public void clearFavouriteFiltersFromLocal() {
        // Clears the database first, then notifies and invalidates the effect dictionary, so that
        // listeners and later loads see the cleared favourites.
        getEffectModelInst().clearFavouriteFiltersInDB();
        BeautyModelFacade.notifyUpdateEffectFavorite(mContext);
        getEffectModelInst().invalidEffectDict(true);
    }

    public void startFirstSynchronizationForStartOrUpdate() {
    }

    public void addCompositeEffect(String originEtag, String editEtag, String nickName, String tag, boolean isForRename) {
    }
    
    public void addRenameTaskByLaunchService(String key, String nickName) {
    }
}
