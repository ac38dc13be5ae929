/*
 * Keeps the app-wide filter catalogue and a per-order history of recently used filters.
 * getInstance lazily creates one loader bound to the application context. loadFilter fills the
 * catalogue through FSFilterManager and reports start and finish to a listener. History lives in
 * memory, newest first, and is mirrored in FSDatabase: loadHistoryFilterByOrderId reads it from
 * the database, saveHistoryFilterInfoList writes one entry to both, and getHistoryFilterInfoList
 * returns a capped copy. FilterInfo is the shared record type and is matched by its json string.
 * The MD5 helpers compare the archive under FILTER_RES_PATH with the value kept in
 * SharedPreferences.
 */
package us.renbenix.following_shot.filter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.pat360.basemodule.FwApp;
import us.renbenix.following_shot.filter.FSFilterManager;
import us.renbenix.following_shot.model.FSDatabase;
import us.renbenix.following_shot.model.bean.FSHistoryFilter;
import us.renbenix.pat360.basemodule.app.Config;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.basemodule.utils.FileUtil;

public class FilterResLoader {
    private static final String FILTER_NAME = "sdkEffect.zip";
    /**
     * Fixed directory on external storage; loadFilter creates it if it is absent.
     */
    private static final String FILTER_RES_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "Pat360" + File.separator + "filter" + File.separator;

    private static final String PREF_NAME = "pref_name_filterloader";
    private static final String KEY_MD5 = "key_md5";

    /**
     * Cap on the number of history entries that saveHistoryFilterInfoList trims to and that
     * getHistoryFilterInfoList returns.
     */
    private static final int MAX_FILTER_HISTORY_SIZE = 5;

    private Context mContext;
    private FilterLoadListener mFilterLoadListener;

    private static FilterResLoader mFilterResLoader;

    /**
     * Catalogue returned by FSFilterManager; each load replaces it with a new map.
     */
    private Map<String, List<FilterInfo>> mFilterMap = new HashMap<>();
    private Map<String, String> mFilterName = new HashMap<>();
    private List<String> mPkgKeys = new ArrayList<>();

    /**
     * Recently used filters, newest at index 0, matched by FilterInfo.equals, that is, by json.
     */
    private List<FilterInfo> historyFilterInfoList = new ArrayList<>();

    private FilterResLoader(Context context) {
        mContext = context;
    }

    /**
     * Created on the first call with the application context, then reused by every later call.
     */
    public static FilterResLoader getInstance() {
        if (mFilterResLoader == null)
            mFilterResLoader = new FilterResLoader(FwApp.sApp);
        return mFilterResLoader;
    }


    /**
     * Both callbacks run before this returns: onStart first, then onFinish(0) once
     * fetchFilterToList has swapped in the new map. The given listener replaces any earlier one.
     */
    public void loadFilter(FilterLoadListener listener) {
        mFilterLoadListener = listener;
        FileUtil.INSTANCE.checkOrCreateDirectory(FILTER_RES_PATH);
        BSLog.i("load filter " + FILTER_RES_PATH);

        if (mFilterLoadListener != null) {
            mFilterLoadListener.onStart();
        }
        fetchFilterToList(0);
    }

    private void fetchFilterToList(int errorCode) {
        // Clearing the old map also empties it for callers that still hold it from getFilterMap.
        mFilterMap.clear();
        mFilterName.clear();
        mPkgKeys.clear();
        mFilterMap = new FSFilterManager().loadFilter(FwApp.sApp);
        if (mFilterLoadListener != null) {
            mFilterLoadListener.onFinish(errorCode);
        }
    }

    public void loadHistoryFilterByOrderId(String orderId) {
        try {
            // The database is read only when the history or the catalogue is empty, so repeated
            // calls keep the cached list; clearHistoryFilterCache forces a reread. If the database
            // has no rows for the order, the current list is left as it is.
            if (historyFilterInfoList.isEmpty() || mFilterMap.isEmpty()) {
                List<FSHistoryFilter> filterList = FSDatabase.Companion.getSInstance().listFilterByOrderId(orderId);
                if (!filterList.isEmpty()) {
                    historyFilterInfoList.clear();
                    for (FSHistoryFilter fs : filterList) {
                        FilterInfo filterInfo = new FilterInfo();
                        filterInfo.json = fs.getJson();
                        filterInfo.pkgKey = fs.getPkgKey();
                        filterInfo.gpuCmd = fs.getGpuCmd();
                        filterInfo.index = fs.getPosition();
                        filterInfo.texture = fs.getTexture();
                        filterInfo.title = fs.getTitle();
                        // Inserting at index 0 reverses the database order: rows A, B, C become C,
                        // B, A.
                        historyFilterInfoList.add(0, filterInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are reported to Bugly and swallowed; the list keeps whatever had been added
            // before the error.
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    /**
     * 获取历史滤镜次序保持原集合的次序
     */
    public List<FilterInfo> getHistoryFilterInfoList() {
        // Returns a new list, so changes to it don't touch the cache. With 8 entries loaded from
        // the database, only indices 0 to 4 come back.
        List<FilterInfo> tempList = new ArrayList<>();
        if (historyFilterInfoList.size() > MAX_FILTER_HISTORY_SIZE) {
            tempList.addAll(historyFilterInfoList.subList(0, MAX_FILTER_HISTORY_SIZE));
        } else {
            tempList.addAll(historyFilterInfoList);
        }
        return tempList;
    }

    public Map<String, List<FilterInfo>> getFilterMap() {
        return mFilterMap;
    }


    public void saveHistoryFilterInfoList(String orderId, FilterInfo filterInfo) {
        // orderId must be non-null; a null filter or an empty order id stores nothing.
        if (filterInfo == null || orderId.isEmpty()) {
            return;
        }
        // The bitmap is dropped so the kept entry carries only its text fields.
        filterInfo.iconBtm = null;
        // Removal uses equals, so an entry with the same non-empty json moves to the front instead
        // of appearing twice.
        if (historyFilterInfoList.contains(filterInfo)) {
            historyFilterInfoList.remove(filterInfo);
        }
        //相同的title先删除
        FSDatabase.Companion.getSInstance().delete(orderId, filterInfo.title);
        saveFilterInDB(orderId, filterInfo);
        historyFilterInfoList.add(0, filterInfo);
        int size;
        // Trims one entry from the tail. With 5 entries, saving a new filter gives 6 and the
        // oldest is removed, leaving 5.
        if (MAX_FILTER_HISTORY_SIZE < (size = historyFilterInfoList.size())) {
            historyFilterInfoList.remove(size - 1);
        }
    }

    /**
     * Copies the filter's fields into a database row for the order, storing a null texture as an
     * empty string. Errors go to Bugly and are swallowed, so the in-memory history is still
     * updated when the insert fails.
     */
    private void saveFilterInDB(String orderId, FilterInfo filterInfo) {
        try {
            FSHistoryFilter historyFilterNew = new FSHistoryFilter();
            historyFilterNew.setOrderId(orderId);
            historyFilterNew.setPkgKey(filterInfo.pkgKey);
            if (filterInfo.texture == null) {
                historyFilterNew.setTexture("");
            } else {
                historyFilterNew.setTexture(filterInfo.texture);
            }
            historyFilterNew.setTitle(filterInfo.title);
            historyFilterNew.setPosition(filterInfo.index);
            historyFilterNew.setJson(filterInfo.json);
            historyFilterNew.setGpuCmd(filterInfo.gpuCmd);
            FSDatabase.Companion.getSInstance().insert(historyFilterNew);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    public Map<String, String> getFilterName() {
        return mFilterName;
    }

    /**
     * 检查滤镜文件不存在且没有记录过md5的情况
     *
     * @return true 文件不存在且没有md5记录
     */
    private boolean checkFilterNotFound() {
        String filePath = FILTER_RES_PATH + FILTER_NAME;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lastMd5 = sharedPreferences.getString(KEY_MD5, "");
        return !FileUtil.INSTANCE.checkExist(filePath) && TextUtils.isEmpty(lastMd5);
    }

    /**
     * Returns true unless the archive's current MD5 equals the stored one, and saves the new MD5
     * when none is stored or it differs. Example: stored empty gives true and saves; stored equal
     * gives false; stored different gives true and saves.
     */
    private boolean isReloadFilter() {
        boolean isReload = true;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lastMd5 = sharedPreferences.getString(KEY_MD5, "");
        String nowMd5 = FileUtil.INSTANCE.getMd5ByFilePath(FILTER_RES_PATH + FILTER_NAME);
        BSLog.i("Filter loader nowMd5:" + nowMd5 + "\nFilter loader lastMd5:" + lastMd5);
        if (TextUtils.isEmpty(lastMd5)) {
            sharedPreferences.edit().putString(KEY_MD5, nowMd5).apply();
        } else if (lastMd5.equals(nowMd5)) {
            isReload = false;
        } else {
            sharedPreferences.edit().putString(KEY_MD5, nowMd5).apply();
        }
        return isReload;
    }


    public List<String> getPkgKeys() {
        return mPkgKeys;
    }

    /**
     * Empties the in-memory list so the next loadHistoryFilterByOrderId reads the database again.
     */
    public void clearHistoryFilterCache() {
        historyFilterInfoList.clear();
    }


    /**
     * Callbacks from loadFilter; the error code that loadFilter passes is 0.
     */
    public interface FilterLoadListener {
        void onStart();

        void onFinish(int errorCode);
    }


    @Keep
    public static class FilterInfo implements Serializable {
        public String title;
        public String icon;
        public String json;
        public String pkgKey;
        public String gpuCmd;
        public int index;
        public boolean iconMakeFinish = false;
        public String texture;
        @Nullable
        public Bitmap iconBtm;

        public FilterInfo() {

        }

        public FilterInfo(String icon, String title, String json, String pkgKey) {
            this.icon = icon;
            this.title = title;
            this.json = json;
            this.pkgKey = pkgKey;
        }

        /**
         * Joins the configured directory, pkgKey and title: pkgKey p1 and title Warm give
         * <dir>/p1Warm.jpg.
         */
        public String getFilterTempIconPath() {
            StringBuilder builder = new StringBuilder(Config.INSTANCE.getFILTER_TEMP_ICON_PATH());
            builder.append(File.separator).append(pkgKey).append(title).append(".jpg");
            return builder.toString();
        }

        public String getEffectUri() {
            return getFilterTempIconPath();
        }

        public String getIconUri() {
            return icon;
        }

        @Override
        public boolean equals(Object obj) {
            // Equal only for the same class with equal, non-empty json. Entries with null or empty
            // json are never equal, not even to themselves.
            if (obj != null && obj.getClass() == this.getClass()) {
                FilterInfo info = ((FilterInfo) obj);
                return !TextUtils.isEmpty(json) && json.equals(info.json);
            }
            return false;
        }

        @Override
        public String toString() {
            return "FilterInfo{" +
                    "title='" + title + '\'' +
                    ", icon='" + icon + '\'' +
                    ", json='" + json + '\'' +
                    ", pkgKey='" + pkgKey + '\'' +
                    ", gpuCmd='" + gpuCmd + '\'' +
                    ", index=" + index +
                    ", texture='" + texture + '\'' +
                    '}';
        }
    }

}
