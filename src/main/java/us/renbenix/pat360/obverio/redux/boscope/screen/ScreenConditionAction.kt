/*
 * Lists the kinds of screen-condition change that CMActionChangeScreenCondition applies. Each
 * subclass carries its new value, if it has one, plus refreshPhoto, which defaults to true so the
 * photo view reloads unless a caller passes false.
 */
package us.renbenix.pat360.obverio.redux.boscope.screen

import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

/**
 * Sealed, so when expressions over it can be checked for exhaustiveness.
 */
sealed class ScreenConditionAction {

    // 照片视图需要刷新
    class PhotoRefresh(val refreshPhoto: Boolean = true) : ScreenConditionAction()

    // 相机改变
    class SnChange(val sn: String?, val refreshPhoto: Boolean = true) : ScreenConditionAction()

    // 过滤条件改变（是否过滤掉未加星/锁定照片）
    class FilterRatingOrLockChange(
        val onlyRatingOrLock: Boolean,
        val refreshPhoto: Boolean = true
    ) :
        ScreenConditionAction()

    // 过滤条件改变（照片上传状态）
    class UploadStatusChange(
        val photoUploadStatus: CMActionShowPhoto.UploadStatus,
        val refreshPhoto: Boolean = true
    ) : ScreenConditionAction()

    // 过滤条件改变（上传者）
    class UploaderChange(val uid: String?, val refreshPhoto: Boolean = true) :
        ScreenConditionAction()
}
