/*
 * Gives camera screens typed getters and setters for app-wide settings, all stored through the
 * shared PGCameraPreferences instance. Every key here lies outside that class's local key set, so
 * each value goes to the global preferences file. Setters only stage a value in memory, and
 * commitAllChange must be called to write staged values to disk. The preferences instance is
 * fetched once, when the singleton is built, so PGCameraPreferences.initInApp must have run before
 * this class is first used, or the field stays null.
 */
package us.renbenix.old.mix.modules.camera.setting;

import android.os.Environment;

import java.io.File;

import us.renbenix.mix.modules.camera.util.GAdapter;

public class CameraBusinessSettingModel {

    private static final String KEY_PIC_SAVE_PATH = "pref_camera_save_path_key";

    private static final String KEY_PIC_QUALITY = "pref_pic_quality";

    private static final String KEY_APP_THEME = "pref_app_theme";

    private static final String KEY_CAMERA_TOUCH_SHOT_ENABLE = "key_camera_touch_shot_enable";

    private static final String IGNORE_XIAOMI3_FLASH_BLACK= "ignore_xiaomi_flash_black";

    private static final String KEY_LAST_VIEWED_ALBUM_ID  = "last_viewed_album_id";

    private static final String IS_FIRST_TIME_VIEW_ALBUM = "is_first_view_album";

    private static final String KEY_SHOW_BASIC_EFFECT = "pref_show_basic_effect";

    /**
     * Created eagerly when the class loads, so the preferences lookup on the next field runs at
     * that moment.
     */
    private static CameraBusinessSettingModel CAMERA_SETTING_MODEL = new CameraBusinessSettingModel();

    /**
     * Null if no instance was registered for the application context yet, in which case every
     * accessor below throws NullPointerException.
     */
    private PGCameraPreferences preferences = PGCameraPreferences.get();

    public static CameraBusinessSettingModel instance(){
        return CAMERA_SETTING_MODEL;
    }

    public boolean getIsIgnoreXiaomiFlashBlackProblem(){
        return preferences.getBoolean(IGNORE_XIAOMI3_FLASH_BLACK,false);
    }

    public void setIsIgnoreXiaomiFlashBlackProblem(boolean value){
        preferences.putBoolean(IGNORE_XIAOMI3_FLASH_BLACK,value);
    }


    public boolean getTouchScreenTakePic(){
        return preferences.getBoolean(KEY_CAMERA_TOUCH_SHOT_ENABLE,false);
    }

    public String getPictureQuality(){
        // Quality is kept as a string, and "95" is returned until another value is set.
        return preferences.getString(KEY_PIC_QUALITY,"95");
    }

    public void setPictureQuality(String value){
        preferences.putString(KEY_PIC_QUALITY,value);
    }

    public String getTempPictureSavePath(){
        // The result ends with a separator on both return paths, so callers can append a file name
        // directly.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        path += ".c360EffectTemp" + File.separator;
        File file = new File(path);
        // Fall back to the DCIM directory when the temp directory cannot be created
        if(!file.exists() && !file.mkdirs()){
            return  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        }
        return path;
    }

    public String getLastViewedAlbumId(){
        return preferences.getString(KEY_LAST_VIEWED_ALBUM_ID,"");
    }

    public void setLastViewedAlbumId(String value){
        preferences.putString(KEY_LAST_VIEWED_ALBUM_ID,value);
    }

    public boolean getIsFirstTimeViewAlbum(){
        return preferences.getBoolean(IS_FIRST_TIME_VIEW_ALBUM,true);
    }

    public void setIsFirstTimeViewAlbum(boolean value){
        preferences.putBoolean(IS_FIRST_TIME_VIEW_ALBUM,value);
    }

    public void setAppTheme(String value){
        preferences.putString(KEY_APP_THEME,value);
    }

    public String getAppTheme(){
        return preferences.getString(KEY_APP_THEME,"0");
    }

    public void commitAllChange(){
        preferences.commit();
    }

    public String getPictureSavePath(){
        // The default is fetched from GAdapter on every call and is used only while no path has
        // been stored or staged.
        return preferences.getString(KEY_PIC_SAVE_PATH, GAdapter.getSystemPhotoPath());
    }

    public void setPictureSavePath(String path){
        preferences.putString(KEY_PIC_SAVE_PATH,path);
    }

}
