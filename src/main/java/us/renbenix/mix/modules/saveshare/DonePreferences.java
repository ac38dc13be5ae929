package us.renbenix.mix.modules.saveshare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc DONE 按钮最后一次点击信息记录
 */
@Deprecated
public class DonePreferences {

    /**
     * Backed by the private preferences file named here; every instance reads and writes that same
     * file.
     */
    private final SharedPreferences preferences;

    public DonePreferences(Context context) {
        preferences = context.getSharedPreferences("key_p_last_time_model_array", Context.MODE_PRIVATE);
    }

    /**
     * commit() writes synchronously so the file is empty when clear() returns; the lint warning
     * about it is suppressed.
     */
    @SuppressLint("ApplySharedPref")
    public void clear() {
        preferences.edit().clear().commit();
    }

    /**
     * The JSON of the filter last saved for sharing.
     */
    public void setFLastTimeShareJson(String json) {
        preferences.edit().putString("f_last_time_share_json", json).apply();
    }

    /**
     * The hash of the editor object that last restarted.
     */
    public void setPLastTimeObjectFlag(String flag) {
        preferences.edit().putString("p_last_time_object_flag", flag).apply();
    }
}
