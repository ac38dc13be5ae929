/*
 * Persists one setting that maps String keys to Boolean flags. The base PersistedSettingState
 * receives the key, the default builder and the optional loader and saver callbacks. This subclass
 * turns stored JSON text back into a CMShowBatchTipAlbums.
 */
package us.renbenix.pat360.obverio.redux.state.setting

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 批量菜单提示-相册是否显示
 * */
class CMAlbumShowBatchTip(key: String,
                          storeLoader: ((PersistedSettingState<out SettingValue>) -> String?)?,
                          storeSaver: ((PersistedSettingState<out SettingValue>) -> Unit)?
) : PersistedSettingState<CMShowBatchTipAlbums>(key, default, storeLoader, storeSaver) {

    companion object {
        /**
         * Each call builds a new empty map, so two defaults never share one mutable map.
         */
        val default: () -> CMShowBatchTipAlbums = {
            CMShowBatchTipAlbums()
        }
    }

    /**
     * Parses the stored JSON object into the albums map.
     * */
    override fun parse(str: String): CMShowBatchTipAlbums {
        // The TypeToken keeps the generic type, so Gson builds a LinkedHashMap that keeps the key
        // order of the stored JSON.
        var t = object : TypeToken<LinkedHashMap<String, Boolean>>() {}.type
        val albumsMap = Gson().fromJson<MutableMap<String, Boolean>>(str, t)
        return CMShowBatchTipAlbums(albumsMap)
    }
}
