/*
 * Holds a shared constant and an enum that labels which screen, edit mode or outside request an
 * activity was opened from, grouped by the inline comments.
 */
package us.renbenix.old.mix.modules;

public class ActivityJumpController {

    public static final int BEAUTY_PHOTO_TYPE = 1;

    public enum ActivityFrom {
        Home, GridView,SlideView, //三大入口
        BasicEdit, AdvanceEdit, LocalEdit, FilterEdit, //编辑来自
        FilterPlaza,FilterDetail, //模版广场来自
        AvatarEdit, AvatarCrop, PersonalInfo,
        OutsideToGetContent,
        OutsideToChooser,
        OutsideToEdit, OutsideToSend,
        OutsideToImageCapture,
    }
}
