/*
 * Stages camera settings in memory and writes them to two SharedPreferences files: a global one
 * per package and a local one per camera id. Each key is routed by whether it is in LOCAL_KEY_SET.
 * Puts land in the matching ConcurrentHashMap, gets return a staged value of the right type before
 * falling back to the file, and commit flushes both maps. One instance is kept per application
 * context. initInApp must run before get can return it, and setLocal must run before local keys
 * are read, because the local file stays null until then.
 */
package us.renbenix.old.mix.modules.camera.setting;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import us.renbenix.mix.modules.camera.util.CMLogger;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * 相机配置类
 */

public final class PGCameraPreferences
{

    private static final String TAG = PGCameraPreferences.class.getName();

    /**
     * Weak keys let an instance be released along with its context, and only the application
     * context is used as a key here.
     */
    private static WeakHashMap<Context, PGCameraPreferences> mMap = new WeakHashMap<Context, PGCameraPreferences>();

    /**
     * Guards every access to mMap, and the zero-length array serves only as a monitor.
     */
    private static final byte[] lock = new byte[0];

    private SharedPreferences mPrefLocal = null;

    private SharedPreferences mPrefGlobal = null;

    /**
     * Staged values for per-camera keys, flushed to mPrefLocal on commit or when setLocal switches
     * cameras.
     */
    private ConcurrentHashMap<String, Object> localModifiedMap = new ConcurrentHashMap<String, Object>();

    private ConcurrentHashMap<String, Object> globalModifiedMap = new ConcurrentHashMap<String, Object>();

    /**
     * Any key absent from this set is treated as global, including unknown keys.
     */
    private static final Set<String> LOCAL_KEY_SET = new HashSet<String>();

    static
    {
        //ALL Local Settings
        LOCAL_KEY_SET.add(CameraPrefKeys.KEY_CAMERA_PICTURE_SIZE);
        LOCAL_KEY_SET.add(CameraPrefKeys.KEY_CAMERA_FLASH_MODE);
        LOCAL_KEY_SET.add(CameraPrefKeys.KEY_CAMERA_DISPLAY_REDRESS_ENABLE);
        LOCAL_KEY_SET.add(CameraPrefKeys.KEY_CAMERA_DISPLAY_REDRESS_VALUE);
        LOCAL_KEY_SET.add(CameraPrefKeys.KEY_CAMERA_JPEG_REDRESS_ENABLE);
        LOCAL_KEY_SET.add(CameraPrefKeys.KEY_CAMERA_JPEG_REDRESS_MIRROR);
        LOCAL_KEY_SET.add(CameraPrefKeys.KEY_CAMERA_JPEG_REDRESS_ORIENTATION);
    }

    /**
     * Opens only the global file, named <package>_global, and mPrefLocal stays null until
     * setLocal.
     */
    private PGCameraPreferences(Context context)
    {
        mPrefGlobal = context.getSharedPreferences(context.getPackageName() + "_global", Context.MODE_PRIVATE);
    }

    /**
     * Repeated calls keep the first instance, and nothing is registered while the application
     * context is not yet available.
     */
    public static void initInApp()
    {
        synchronized (lock)
        {
            MainApplication mainApplication = MainApplication.Companion.getAppContext();
            if (mainApplication == null)
            {
                return;
            }
            if (!mMap.containsKey(mainApplication))
            {
                mMap.put(mainApplication, new PGCameraPreferences(mainApplication));
            }
        }
    }

    /**
     * Returns null when the application context is missing or when initInApp has not registered an
     * instance for it.
     */
    public static PGCameraPreferences get()
    {
        synchronized (lock)
        {
            MainApplication mainApplication = MainApplication.Companion.getAppContext();
            if (mainApplication == null)
            {
                return null;
            }
            return mMap.get(mainApplication);
        }
    }

    public static boolean isGlobal(String key)
    {
        return !LOCAL_KEY_SET.contains(key);
    }

    /**
     * Drops the registered instances without committing their staged values, and get returns null
     * until initInApp runs again.
     */
    public static void clearAllCache()
    {
        synchronized (lock)
        {
            PGCameraPreferences.mMap.clear();
        }
    }

    /**
     * Discards all staged values without writing them, while values already committed stay in the
     * files.
     */
    public void clearModifiedCache()
    {
        globalModifiedMap.clear();
        localModifiedMap.clear();
    }

    /**
     * Removes the key from both maps, whichever one it was staged in.
     */
    public void clearModifiedCache(String key)
    {
        globalModifiedMap.remove(key);
        localModifiedMap.remove(key);
    }

    /**
     * Flushes staged local values into the previous camera's file before switching, so they do not
     * end up in the new camera's file. On the first call mPrefLocal is null, so the flush is
     * skipped and the staged values are written to the new file on the next commit. The flush
     * result is ignored.
     */
    public void setLocal(Context context, int cameraId)
    {
        CMLogger.i(TAG, "初始化相机配置,CameraId=" + cameraId);
        commitMapPreferences(mPrefLocal, localModifiedMap);
        mPrefLocal = context.getSharedPreferences(getPrefName(context, cameraId), Context.MODE_PRIVATE);
    }

    private static String getPrefName(Context context, int cameraId)
    {
        // For example, camera id 1 yields <package>_local_1, giving one file per camera.
        return context.getPackageName() + "_local_" + cameraId;
    }


    public SharedPreferences getGlobal()
    {
        return mPrefGlobal;
    }

    public SharedPreferences getLocal()
    {
        return mPrefLocal;
    }

    /**
     * True only while a value is staged for the key and not yet committed.
     */
    public boolean isModifiedKey(String key)
    {
        if (isGlobal(key))
        {
            return globalModifiedMap.containsKey(key);
        }
        return localModifiedMap.containsKey(key);
    }

    public String getString(String key, String defValue)
    {
        // A staged value is used only when it has the requested type, so after putInt on a key,
        // getString on that key reads the file instead.
        if (isGlobal(key))
        {
            Object object = globalModifiedMap.get(key);
            if (object instanceof String)
            {
                return (String) object;
            }
            return mPrefGlobal.getString(key, defValue);
        }
        Object object = localModifiedMap.get(key);
        if (object instanceof String)
        {
            return (String) object;
        }
        // For local keys this dereferences mPrefLocal, so setLocal must have been called first.
        return mPrefLocal.getString(key, defValue);
    }

    /**
     * Same lookup order as getString: a staged Integer first, then the file, with defValue as the
     * fallback.
     */
    public int getInt(String key, int defValue)
    {
        if (isGlobal(key))
        {
            Object object = globalModifiedMap.get(key);
            if (object instanceof Integer)
            {
                return (Integer) object;
            }
            return mPrefGlobal.getInt(key, defValue);
        }
        Object object = localModifiedMap.get(key);
        if (object instanceof Integer)
        {
            return (Integer) object;
        }
        return mPrefLocal.getInt(key, defValue);
    }

    public long getLong(String key, long defValue)
    {
        if (isGlobal(key))
        {
            Object object = globalModifiedMap.get(key);
            if (object instanceof Long)
            {
                return (Long) object;
            }
            return mPrefGlobal.getLong(key, defValue);
        }
        Object object = localModifiedMap.get(key);
        if (object instanceof Long)
        {
            return (Long) object;
        }
        return mPrefLocal.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue)
    {
        if (isGlobal(key))
        {
            Object object = globalModifiedMap.get(key);
            if (object instanceof Float)
            {
                return (Float) object;
            }
            return mPrefGlobal.getFloat(key, defValue);
        }
        Object object = localModifiedMap.get(key);
        if (object instanceof Float)
        {
            return (Float) object;
        }
        return mPrefLocal.getFloat(key, defValue);
    }

    /**
     * A staged Boolean takes priority over the stored value, so an uncommitted put is visible to
     * readers right away.
     */
    public boolean getBoolean(String key, boolean defValue)
    {
        if (isGlobal(key))
        {
            Object object = globalModifiedMap.get(key);
            if (object instanceof Boolean)
            {
                return (Boolean) object;
            }
            return mPrefGlobal.getBoolean(key, defValue);
        }
        Object object = localModifiedMap.get(key);
        if (object instanceof Boolean)
        {
            return (Boolean) object;
        }
        return mPrefLocal.getBoolean(key, defValue);
    }

    /**
     * Only stages the value, replacing any staged value of any type for the key, and nothing
     * reaches disk until commit. A null value throws NullPointerException because
     * ConcurrentHashMap rejects nulls.
     */
    public void putString(String key, String value)
    {
        if (isGlobal(key))
        {
            globalModifiedMap.put(key, value);
        }
        else
        {
            localModifiedMap.put(key, value);
        }
    }

    public void putInt(String key, int value)
    {
        if (isGlobal(key))
        {
            globalModifiedMap.put(key, value);
        }
        else
        {
            localModifiedMap.put(key, value);
        }
    }

    public void putLong(String key, long value)
    {
        if (isGlobal(key))
        {
            globalModifiedMap.put(key, value);
        }
        else
        {
            localModifiedMap.put(key, value);
        }
    }

    public void putFloat(String key, float value)
    {
        if (isGlobal(key))
        {
            globalModifiedMap.put(key, value);
        }
        else
        {
            localModifiedMap.put(key, value);
        }
    }

    public void putBoolean(String key, boolean value)
    {
        if (isGlobal(key))
        {
            globalModifiedMap.put(key, value);
        }
        else
        {
            localModifiedMap.put(key, value);
        }
    }

    /**
     * Both maps are flushed on every call, local first. The result is true only when neither
     * commit failed, and local staging is left as it is while no local file is set.
     */
    public boolean commit()
    {
        boolean res1 = commitMapPreferences(mPrefLocal, localModifiedMap);
        boolean res2 = commitMapPreferences(mPrefGlobal, globalModifiedMap);
        return (res1 && res2);
    }

    private boolean commitMapPreferences(SharedPreferences perferences, ConcurrentHashMap<String, Object> modifiedMap)
    {
        if (perferences == null)
        {
            // There is no file to write to, so staged values are kept and success is reported.
            return true;
        }
        boolean res = true;
        // With nothing staged, no editor is opened and the result stays true.
        if (modifiedMap.size() > 0)
        {
            SharedPreferences.Editor editor = perferences.edit();
            // The copy fixes which entries are written, since puts from other threads may change
            // the live map during the write.
            Map<String, Object> snapshot = new HashMap<String, Object>(modifiedMap);
            for (Map.Entry<String, Object> entry : snapshot.entrySet())
            {
                updatePreferences(editor, entry.getKey(), entry.getValue());
            }
            res = editor.commit();
            // Written entries are removed even when commit() failed, so those staged values are lost either way.
            for (Map.Entry<String, Object> entry : snapshot.entrySet())
            {
                // The two-argument remove deletes an entry only if its value is unchanged, so a
                // newer value put during the commit stays staged for the next one.
                modifiedMap.remove(entry.getKey(), entry.getValue());
            }
        }
        return res;
    }

    /**
     * Dispatches on the boxed type. The put methods only ever stage these five types, and any
     * other value would be skipped.
     */
    private void updatePreferences(SharedPreferences.Editor editor, String key, Object value)
    {
        if (value instanceof String)
        {
            editor.putString(key, (String) value);
        }
        else if (value instanceof Integer)
        {
            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Long)
        {
            editor.putLong(key, (Long) value);
        }
        else if (value instanceof Float)
        {
            editor.putFloat(key, (Float) value);
        }
    }

}
