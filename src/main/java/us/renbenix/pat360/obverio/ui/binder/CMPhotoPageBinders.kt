package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope

/**
 * 照片页绑定
 * @property actionButtonBinder CMPhotoPageActionButtonBinder
 * @property viewShowHideBinder CMPhotoPageViewShowHideBinder
 * @property photoBinder CMPhotoPagePhotoBinder
 * @property toolbarBinder CMPhotoCompatScope
 * @property pageBinder PhotoBinderProvider
 * @property photoInfoBinder CMPhotoPagePhotoInfoBinder
 * @property stateBinder ActivityPhotoBinder
 */
class CMPhotoPageBinders(lifecycleScope: LifecycleCoroutineScope) : LifecycleBinder(lifecycleScope) {
    // 操作按钮
    val actionButtonBinder = CMPhotoPageActionButtonBinder(lifecycleScope)

    // 显示/隐藏视图
    val viewShowHideBinder = CMPhotoPageViewShowHideBinder(lifecycleScope)

    // 照片数据
    val photoBinder = CMPhotoPagePhotoBinder(lifecycleScope)

    /**
     * Every binder here is built with the same lifecycleScope that was passed to this holder.
     */
    val toolbarBinder = CMPhotoCompatScope(lifecycleScope)

    /**
     * Like the other binders, this one receives the shared scope and needs nothing beyond it at
     * construction.
     */
    val pageBinder = PhotoBinderProvider(lifecycleScope)

    // 照片信息
    val photoInfoBinder = CMPhotoPagePhotoInfoBinder(lifecycleScope)

    val stateBinder = ActivityPhotoBinder(lifecycleScope)
}
