/*
 * Holds the preference key names for the camera settings. PGCameraPreferences stores the picture
 * size, flash mode and both redress groups per camera, and every other key here in the shared
 * global file.
 */
package us.renbenix.old.mix.modules.camera.setting;

/**
 * 相机配置信息
 */

public final class CameraPrefKeys
{

    /**
     * Private so this constants class is never instantiated.
     */
    private CameraPrefKeys()
    {
    }

    /**
     * 第一次打开相机
     */
    public static final String KEY_FIRST_OPEN_CAMERA = "key_camera_first_open";

    /**
     * 相机ID
     */
    public static final String KEY_CAMERA_ID = "key_camera_id";

    /**
     * 预览帧率
     */
    public static final String KEY_PREVIEW_FRAME = "key_preview_frame";

    /**
     * 照片尺寸
     */
    public static final String KEY_CAMERA_PICTURE_SIZE = "key_camera_picture_size";

    /**
     * 闪光灯
     */
    public static final String KEY_CAMERA_FLASH_MODE = "key_camera_flashmode";

    /**
     * 聚焦模式
     */
    public static final String KEY_CAMERA_FOCUS_MODE = "key_camera_focusmode";

    /**
     * 预览修正
     */
    public static final String KEY_CAMERA_DISPLAY_REDRESS_ENABLE = "key_camera_display_redress_enable";

    /**
     * Read together with the display redress enable flag, and both are stored per camera.
     */
    public static final String KEY_CAMERA_DISPLAY_REDRESS_VALUE = "key_camera_display_redress_value";

    /**
     * jpeg修正
     */
    public static final String KEY_CAMERA_JPEG_REDRESS_ENABLE = "key_camera_jpeg_redress_enable";

    public static final String KEY_CAMERA_JPEG_REDRESS_MIRROR = "key_camera_jpeg_redress_mirror";

    /**
     * Kept per camera along with the other jpeg redress keys.
     */
    public static final String KEY_CAMERA_JPEG_REDRESS_ORIENTATION = "key_camera_jpeg_redress_orientation";
}
