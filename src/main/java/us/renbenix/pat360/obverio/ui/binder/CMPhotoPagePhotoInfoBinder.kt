package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * 照片信息绑定
 * @param lifecycleScope LifecycleCoroutineScope
 */
class CMPhotoPagePhotoInfoBinder(lifecycleScope: LifecycleCoroutineScope) : LifecycleBinder(lifecycleScope) {
    /**
     * 绑定照片信息页面
     * @param activity CMPhotoActivity
     * @return Job
     */
    fun bindPhotoInfoPage(activity: CMPhotoActivity) = activity.bindFilterName()

    /**
     * 绑定照片信息汇总
     * @param activity CMPhotoActivity
     * @return Job
     */
    fun bindPhotoInfoSummary(activity: CMPhotoActivity) = activity.bindPhotoInfo()
}
