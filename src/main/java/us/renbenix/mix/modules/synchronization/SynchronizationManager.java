/*
 * Process-wide singleton that records pending synchronization actions for composite effects in the
 * synchronization table of a SQLite database. The delete paths wrap the filter key and the current
 * login user id in a DeleteSynchronizationCompositeEffectBean and pass its JSON to addAction as
 * type 3. addAction either queues that row or, when there is no user id, removes the rows for that
 * key. It also clears locally stored favourite filters through the effect model.
 */
package us.renbenix.mix.modules.synchronization;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.mix.modules.settings.login.LoginManager;

public class SynchronizationManager {

    private static final String TAG = "SynchronizationManager";

    /**
     * Application context, so the singleton holds no reference to the Activity or Service that
     * first created it.
     */
    private Context mContext;

    private SynchronizationModelHelper mDBHelper;

    private SynchronizationManager(Context ctx) {
        this.mContext = ctx.getApplicationContext();
        this.mDBHelper = SynchronizationModelHelper.getInstanceHelper();
    }

    /**
     * Re-runs init on the shared EffectModel with the application context before each use.
     */
    private EffectModel getEffectModelInst() {
        return EffectModel.getInstance().init(mContext);
    }

    private static SynchronizationManager sManager;

    /**
     * Synchronized so concurrent first calls build one instance; the context is used only on the
     * first call and ignored afterwards.
     */
    public static synchronized SynchronizationManager getInstance(Context ctx) {
        if (sManager == null)
            sManager = new SynchronizationManager(ctx);

        return sManager;
    }

    /**
     * Synchronized on the manager so inserts and deletes run one at a time, with values passed as
     * bound parameters. For example, action 3 with userId "" deletes every row whose key equals
     * filterKey, whatever its type, while action 3 with "u1" inserts the row (3, json, filterKey,
     * "u1"). Any exception is logged and reported as false.
     */
    public synchronized boolean addAction(int action, String json, String filterKey, String userId) {
        boolean result = true;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // A delete action without an owner drops the stored record instead of queuing a new one
            if (action == 3 && TextUtils.isEmpty(userId)) {
                db.execSQL("DELETE FROM synchronization WHERE key = ?", new Object[]{filterKey});
            } else {
                db.execSQL("INSERT INTO synchronization (type, info,key,ownerId) VALUES (?,?,?,?)", new Object[]{action, json, filterKey, userId});
            }
        } catch (Exception e) {
            GLogger.e(TAG, "actionAction failed, type = " + action + ", filterKey = " + filterKey);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Action 3 is the delete type tested in addAction.
     */
    private boolean addDeleteAction(String json, String filterKey, String userId) {
        return addAction(3, json, filterKey, userId);
    }

    public void deleteCompositeEffect(final CompositeEffect compositeEffect) {
        // Built-in effects, marked isDefault 1, never get a delete action.
        if (compositeEffect.isDefault == 1) {
            return;
        }
        String userId = LoginManager.instance().getUserId();
        DeleteSynchronizationCompositeEffectBean deleteSynchronizationCompositeEffectBean = new DeleteSynchronizationCompositeEffectBean();
        deleteSynchronizationCompositeEffectBean.setFilterKey(compositeEffect.key);
        deleteSynchronizationCompositeEffectBean.setUserId(userId);

        // The boolean result is ignored; if the login id is null or empty, addAction removes
        // queued rows for the key instead of adding one.
        addDeleteAction(deleteSynchronizationCompositeEffectBean.toJsonString(), compositeEffect.key, userId);
        GLogger.i(TAG, "filterKey: " + compositeEffect.key + ", userId:" + deleteSynchronizationCompositeEffectBean.getUserId());
    }

    /**
     * Same as deleteCompositeEffect but by key alone, with no check for built-in effects.
     */
    public void deleteCompositeEffectByKey(String key) {
        String userId = LoginManager.instance().getUserId();
        DeleteSynchronizationCompositeEffectBean deleteSynchronizationCompositeEffectBean = new DeleteSynchronizationCompositeEffectBean();
        deleteSynchronizationCompositeEffectBean.setFilterKey(key);
        deleteSynchronizationCompositeEffectBean.setUserId(userId);

        addDeleteAction(deleteSynchronizationCompositeEffectBean.toJsonString(), key, userId);
        GLogger.i(TAG, "filterKey: " + key + ",userId:" + deleteSynchronizationCompositeEffectBean.getUserId());
    }

    public void clearFavouriteFiltersFromLocal() {
        getEffectModelInst().clearFavouriteFiltersInDB();
        BeautyModelFacade.notifyUpdateEffectFavorite(mContext);
        getEffectModelInst().invalidEffectDict(true);
    }

    public void addCompositeEffect(final String originPath, final String effectPath, String key, String userId, boolean isForRename) {
    }

    public void startFirstSynchronizationForStartOrUpdate() {
    }

    public void addRenameTaskByLaunchService(final String key, final String userId) {

    }

    public void startSyncFavoritesWithCloud() {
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
}
