package us.renbenix.old.mix.toolkit.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import us.renbenix.pat360.obverio.MainApplication;

/**
 * Keeps the keys of filters that were installed but not used yet (they show a "new" mark), in the
 * preferences that SharedPreferencesUtils holds, as one comma-separated string.
 */
public class FilterDataManager {

    private static final String SEPARATOR = ",";
    private static FilterDataManager sInstance;

    private final Context mContext;

    private FilterDataManager(Context context) {
        mContext = context;
    }

    public static synchronized FilterDataManager instance() {
        if (sInstance == null) {
            sInstance = new FilterDataManager(MainApplication.Companion.getAppContext());
        }
        return sInstance;
    }

    public synchronized void setFilterNoUseKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Set<String> keys = getFilterNoUseKeys();
        if (keys.add(key)) {
            SharedPreferencesUtils.setFilterNoUseKeys(mContext, TextUtils.join(SEPARATOR, keys));
        }
    }

    public synchronized void rmFilterNoUseKey(String key) {
        Set<String> keys = getFilterNoUseKeys();
        if (keys.remove(key)) {
            SharedPreferencesUtils.setFilterNoUseKeys(mContext, TextUtils.join(SEPARATOR, keys));
        }
    }

    private Set<String> getFilterNoUseKeys() {
        Set<String> keys = new LinkedHashSet<>();
        String saved = SharedPreferencesUtils.getFilterNoUseKeys(mContext);
        if (!TextUtils.isEmpty(saved)) {
            for (String k : saved.split(SEPARATOR)) {
                if (!k.isEmpty()) {
                    keys.add(k);
                }
            }
        }
        return keys;
    }
}
