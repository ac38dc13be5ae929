/*
 * Runs data installation or upgrade behind a progress view and reports back on the main thread.
 * updateData picks a path from the init flag kept by PGCompositeSDKApi. On a first run it starts
 * the plain copy through initData; otherwise it starts updateThread, which upgrades a V1 effect
 * database when the MixV2 flag is unset and installs the composite film package while the stored
 * DB update version is below 472. Both paths work on a worker thread and post to the main looper
 * to hide the view and call the caller's CallBack. upgradeFromMixV1 backs up the old database,
 * reinstalls fresh data, then merges user-made composite effects from up to three locales into the
 * new database.
 */
package us.renbenix.mix.modules.install;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.Camera360Lib.log.GLogger;
import app.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import us.renbenix.mix.effects.model.EffectDatabaseHelper;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.synchronization.SynchronizationManager;
import us.renbenix.mix.modules.synchronization.SynchronizationSharedPreferences;
import us.renbenix.mix.toolkit.utils.LocaleSupport;
import us.renbenix.old.mix.widget.dialog.DialogManager;
import us.renbenix.pat360.obverio.mix.R;

class PGCompositeSDKApiHelper {

    /**
     * A visible progress view is treated as a run already in progress, so the call returns without
     * starting another. The caller's CallBack is reached only through the posted runnable, so with
     * a null progressView it is not called.
     */
    public static void updateData(final Context context, final View progressView, final PGCompositeSDKApi.CallBack callBack) {
        if (progressView != null) {
            boolean visible = progressView.getVisibility() == View.VISIBLE;
            if (visible) {
                return;
            }
        }
        SharedPreferences init = context.getSharedPreferences(PGCompositeSDKApi.PG_EDIT_SDK_DATA_INIT, Context.MODE_PRIVATE);
        boolean isInit = init.getBoolean(PGCompositeSDKApi.PG_EDIT_SDK_DATA_INIT.toLowerCase(), false);
        // First run: the plain copy is used instead of the upgrade path.
        if (!isInit) {
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(progressView, View.VISIBLE);
            }
            GLogger.d("KAI", "PGCompositeSDKApi");
            PGCompositeSDKApi.initData(context, new PGCompositeSDKApi.InitDataCallback() {
                @Override
                public void onInitStart() {

                }

                @Override
                public void onInitFinish(boolean bFinish) {
                    GLogger.d("KAI", "PGCompositeSDKApi  onInitFinish");
                    if (bFinish) {
                        // bFinish is true on every run of InitDataThread, so the model is
                        // reinitialised here after each copy.
                        EffectModel.getInstance().init(context);
                    }
                    if (progressView == null) {
                        return;
                    }
                    // The callback runs on the worker thread, so view changes are posted to the
                    // main looper.
                    Handler mainLoop = new Handler(Looper.getMainLooper());
                mainLoop.post(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(progressView, View.GONE);
                            if (callBack != null) {
                                callBack.callBack();
                            }
                        }
                    });
                }
            });
        } else {
            PGCompositeSDKApi.InitDataCallback initCallBack = new PGCompositeSDKApi.InitDataCallback() {
                @Override
                public void onInitStart() {
                    GLogger.d("KAI", "updateAll  onInitStart");
                }

                @Override
                public void onInitFinish(final boolean bFinish) {
                    GLogger.d("KAI", "updateAll  onInitFinish, bsucc = " + bFinish);
                    if(bFinish) {
                        EffectModel.getInstance().init(context);
                        // Favourite clearing and the first synchronisation run only after a
                        // successful update, and each flag is cleared right after its action so
                        // each runs once.
                        if (SynchronizationSharedPreferences.needClearLocalFavorites(context)) {
                            SynchronizationManager.getInstance(context).clearFavouriteFiltersFromLocal();
                            SynchronizationSharedPreferences.setClearLocalFavoritesFlag(context, false);
                        }

                        if (SynchronizationSharedPreferences.needStartFirstSynchronizationForStartOrUpdate(context)) {
                            SynchronizationManager.getInstance(context).startFirstSynchronizationForStartOrUpdate();
                            SynchronizationSharedPreferences.setStartFirstSynchronizationForStartOrUpdateFlag(context, false);
                        }
                    }
                    if (progressView == null) {
                        return;
                    }
                    Handler mainLoop = new Handler(Looper.getMainLooper());
                    mainLoop.post(new Runnable() {

                        @Override
                        public void run() {
                            // On failure the view is hidden, a failure dialog is shown and the
                            // caller's CallBack is skipped.
                            if(!bFinish){
                                progressView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(progressView, View.GONE);
                                DialogManager dialogManager = new DialogManager();
                                dialogManager.setContext(context);
                                dialogManager.showUpdateDataFailDialog(context.getString(R.string.composite_sdk_update_data_fail_details), new DialogManager.OnLogicListener() {
                                    @Override
                                    public void onConfirm(Activity activity) {
                                    }
                                });
                                return;
                            }
                            progressView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(progressView, View.GONE);
                            if (callBack != null) {
                                callBack.callBack();
                            }
                        }
                    });
                }
            };
            // The view is shown before the thread starts, so a second call with the same view
            // returns early until the posted runnable hides it.
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(progressView, View.VISIBLE);
            }
            updateAll(context, initCallBack);
        }
    }

    private static void updateAll(final Context context, final PGCompositeSDKApi.InitDataCallback callback) {
        updateThread thread = new updateThread(context, callback);
        thread.start();
    }

    /**
     * Skips a second init of the singleton model; updateThread calls this after its callback,
     * whose success path may already have done the init.
     */
    private static void initEffectModel(Context context) {
        EffectModel model = EffectModel.getInstance();
        if (!model.hasInited()) {
            EffectModel.getInstance().init(context);
        }
    }

    /**
     * Reads the installed (installation = 1) composite effects for one locale from a V1 database
     * into a map sorted by key. A null database or cursor gives an empty map, and when rows share
     * a key the last one read is kept.
     */
    private static Map<String, CompositeEffect> queryOldCompositeEffects(SQLiteDatabase db, String locale) {
        TreeMap<String, CompositeEffect> effects = new TreeMap<String, CompositeEffect>();
        if (db == null) {
            return effects;
        }

        Cursor cursor = db.rawQuery(
                "SELECT key, name, author, description, locale, version, icon, typeKey, createTime, lastModifyTime, jsonStr, isDefault, color, open, userId FROM composite_effect WHERE installation = ? AND locale = ?",
                new String[] {
                        "1", locale
                });
        if (cursor == null) {
            return effects;
        }

        while (cursor.moveToNext()) {
            CompositeEffect item = new CompositeEffect();
            item.key = cursor.getString(0);
            item.name = cursor.getString(1);
            item.author = cursor.getString(2);
            item.description = cursor.getString(3);
            item.locale = cursor.getString(4);
            item.version = cursor.getInt(5);
            item.icon = cursor.getString(6);
            item.typeKey = cursor.getString(7);
            // These columns are read as text and parsed; a null or non-numeric value throws
            // NumberFormatException out of this method.
            item.createTime = Long.parseLong(cursor.getString(8));
            item.lastModifyTime = Long.parseLong(cursor.getString(9));
            item.jsonStr = cursor.getString(10);
            item.isDefault = Integer.parseInt(cursor.getString(11));
            item.color = cursor.getString(12);

            int open = cursor.getInt(13);
            // In V1 an open value of 0 means visible and any other value means hidden; the insert
            // below maps it back the same way.
            boolean isOpen = (open == 0) ? true : false;
            item.mIsVisible = isOpen;

            item.ownerId = cursor.getString(14);

            effects.put(item.key, item);
        }
        cursor.close();
        return effects;
    }

    /**
     * Opens the database read-only just to read its user version; -1 means it could not be opened.
     */
    private static int getDatabaseVersion(Context context, String databaseName) {
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(), null,
                    SQLiteDatabase.OPEN_READONLY, null);
            if (db != null) {
                int version = db.getVersion();
                db.close();
                return version;
            }
        } catch (SQLiteException e) {
        }
        return -1;
    }

    /**
     * Returns true only when fresh data was installed and the merge ran to the end; the
     * do-while(false) lets each failing step break out to the restore code. canRestore is true
     * once a backup is in place, so on failure effect.db is copied back from effect_bk.db. Both
     * temporary copies are deleted whatever the outcome.
     */
    private static boolean upgradeFromMixV1(Context context) {
        boolean canRestore = false;
        boolean upgradeSuc = false;
        do {
            try {
                File dbFileV2 = context.getDatabasePath("effect.db");
                File dbFileV1 = context.getDatabasePath("effect_v1.db");
                File bkFile = context.getDatabasePath("effect_bk.db");

                // backup db
                int version = getDatabaseVersion(context, "effect.db");
                canRestore = true;
                // Version -1 (unreadable) or above 7 means effect.db is not taken as V1 data, so
                // effect_bk.db supplies it, and without that backup the upgrade stops. Otherwise,
                // for example at version 5, effect.db is copied to both effect_v1.db and
                // effect_bk.db.
                if (version == -1 || version > 7) {
                    if (!bkFile.exists()) {
                        canRestore = false;
                        break;
                    }
                    FileUtils.copyFile(bkFile, dbFileV2);
                    FileUtils.copyFile(bkFile, dbFileV1);
                } else {
                    FileUtils.copyFile(dbFileV2, dbFileV1);
                    FileUtils.copyFile(dbFileV2, bkFile);
                }

                // remove current resources
                File currResourceFolder = new File(context.getFilesDir(), "effect");
                // Old resource files are removed so doCopyData unpacks fresh ones into an empty
                // effect folder.
                FileUtils.deleteFile(currResourceFolder);

                // first time copy new resources and init effect.db
                dbFileV2 = context.getDatabasePath("effect.db");
                if (dbFileV2.exists()) {
                    // Deleting effect.db makes doCopyData write a new one; the V1 data survives in
                    // effect_v1.db.
                    FileUtils.deleteFile(dbFileV2);
                }

                if (!PGCompositeSDKApi.doCopyData(context)) {
                    break;
                }
            } catch (IOException e) {
                // A copy failure means the backup may be incomplete, so no restore is attempted.
                canRestore = false;
                break;
            }

            // merge data
            EffectV1DatabaseHelper v1Helper = new EffectV1DatabaseHelper(context);
            // v1Helper opens the saved V1 copy; v2Db is the shared writable handle on the freshly
            // written effect.db.
            SQLiteDatabase v1Db = v1Helper.getReadableDatabase();
            SQLiteDatabase v2Db = EffectDatabaseHelper.getStaticWritableDatabase();

            if (v1Db == null || v2Db == null) {
                v1Helper.close();
                break;
            }

            // Names from each locale are joined with '|' in locale order, so A in locale 0, B in
            // locale 1 and C in locale 2 give A|B|C. A key first seen in a later locale repeats
            // its name to fill the earlier slots: first seen in locale 1 as B gives B|B, and
            // locale 2 then makes it B|B|C.
            TreeMap<String, CompositeEffect> v1Entry = new TreeMap<String, CompositeEffect>();
            for (int i = 0; i < LocaleSupport.sSupportLocales.length; i++) {
                // only the first three locales are merged
                if (i >= 3) {
                    break;
                }

                String locale = LocaleSupport.sSupportLocales[i].toString();
                Map<String, CompositeEffect> locaEntry = queryOldCompositeEffects(v1Db, locale);
                if (i == 0) {
                    v1Entry.putAll(locaEntry);
                } else {
                    Iterator<Map.Entry<String, CompositeEffect>> it = locaEntry.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry<String, CompositeEffect> entry = it.next();
                        String key = entry.getKey();
                        if (!v1Entry.containsKey(key)) {
                            // entry missing from earlier locales: repeat its name for each slot
                            CompositeEffect entity = entry.getValue();

                            String name_en = entity.name;
                            String name_zh = entity.name;
                            String name_ft = entity.name;
                            if (i == 1) {
                                entity.name = name_en + "|" + name_zh;
                            } else {
                                entity.name = name_en + "|" + name_zh + "|" + name_ft;
                            }
                            v1Entry.put(key, entity);
                        } else {
                            // append lang name info
                            CompositeEffect e1 = v1Entry.get(key);
                            CompositeEffect e2 = entry.getValue();
                            e1.name += "|" + e2.name;
                        }
                    }
                }
            }

            Iterator<Map.Entry<String, CompositeEffect>> it = v1Entry.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, CompositeEffect> entry = it.next();
                CompositeEffect e = entry.getValue();
                // skip entries whose isDefault is 0 or 1
                if (e.isDefault != 0 && e.isDefault != 1) {

                    // Each merged effect is inserted as installed under locale en_US, with its
                    // visibility mapped back to the open column. Values are bound by position, so
                    // their order must match the column order of composite_effect after the
                    // leading null.
                    int installedStatus = 1;
                    int isDefault = e.isDefault;
                    String locale = "en_US";
                    String ownerId = e.ownerId;
                    String id= "";
                    int open = (e.mIsVisible) ? 0 : 1;
                    int updatedState = 0;
                    String onlineData = "";
                    String effectID = e.authorId;

                    int serialized = 0;
                    String toPurchaseList = "e.toPurchaseListStr()";

                    v2Db.execSQL("INSERT INTO composite_effect values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                        e.key,e.name,e.author,e.description,locale,e.version,e.icon,e.typeKey,e.createTime,e.lastModifyTime,e.jsonStr,installedStatus,isDefault,e.color,updatedState,serialized,onlineData,onlineData,open,effectID, ownerId, "mine", false, e.rootKey, toPurchaseList
                    });
                }
            }

            v1Helper.close();
            upgradeSuc = true;
        } while (false);

        // A restore happens only when the upgrade failed after a backup was in place.
        if (!upgradeSuc) {
            if (canRestore) {
                try {

                    File dbFile = context.getDatabasePath("effect.db");
                    File bkFile = context.getDatabasePath("effect_bk.db");
                    if (bkFile.exists()) {
                        FileUtils.copyFile(bkFile, dbFile);
                    }
                } catch (IOException e) {
                }
            }
        }

        // Temporary copies are removed on every outcome, including after a restore.
        context.getDatabasePath("effect_bk.db").delete();
        context.getDatabasePath("effect_v1.db").delete();

        return upgradeSuc;
    }

    /**
     * Runs the update steps in order on a worker thread, reports the result through the callback,
     * then makes sure the effect model is initialised when every step succeeded.
     */
    private static class updateThread extends Thread {
        private Context mContext;
        private PGCompositeSDKApi.InitDataCallback mCallback;

        updateThread(Context context, PGCompositeSDKApi.InitDataCallback callback) {
            super();
            mContext = context;
            mCallback = callback;
        }

        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onInitStart();
            }

            boolean finish = true;
            do {
                // upgrade data
                if (!PGCompositeSDKApi.isMixV2Installed(mContext)) {
                    finish = upgradeFromMixV1(mContext);
                    if (!finish) {
                        break;
                    }

                    PGCompositeSDKApi.markMixV2Installed(mContext);
                }

                // some other update logic
                if (PGCompositeSDKApi.getEffectDBUpdateVersion(mContext) < PGCompositeSDKApi.EFFECT_DB_VERSION_UPDATE_FILM_ALPHA) {
                    finish = PGCompositeSDKApi.updateFilmCeAlphaBlending(mContext);
                    if (finish) {
                        PGCompositeSDKApi.setEffectDBUpdateVersion(mContext, PGCompositeSDKApi.EFFECT_DB_VERSION_UPDATE_FILM_ALPHA);
                    }
                }
            } while (false);

            if (mCallback != null) {
                mCallback.onInitFinish(finish);
            }

            if (finish) {
                initEffectModel(mContext);
            }
        }
    }
}
