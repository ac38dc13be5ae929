/*
 * Reacts to each emitted CMPhotoPageState by adding a CMFentaRioFragment tagged
 * "ai_mix_color_fragment" into fentaRioFl when the state is AI_TONING, and by removing it for any
 * other state.
 */
package us.renbenix.pat360.obverio.ui.binder

import androidx.fragment.app.commit
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.ui.CMFentaRioFragment
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * AI混色收集
 * @property activity CMPhotoActivity
 */
class CMPhotoPageFentaRioCollector(private val activity: CMPhotoActivity) : FlowCollector<CMPhotoPageState> {
    override suspend fun emit(value: CMPhotoPageState) = onPageState(value)

    /**
     * 处理页面改变
     * @param state CMPhotoPageState 页面状态
     */
    suspend fun onPageState(state: CMPhotoPageState) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("ai_mix_color_fragment")
        if (state == CMPhotoPageState.AI_TONING) {
            // Because of the tag lookup, repeated AI_TONING emissions add no second fragment.
            if (fragment == null) {
                activity.supportFragmentManager.commit {
                    add(activity.contentBinding.fentaRioFl.id, CMFentaRioFragment(), "ai_mix_color_fragment")
                }
                activity.contentBinding.fentaRioFl.removeAllViews()
            }
        } else if (fragment != null && fragment::class.java == CMFentaRioFragment::class.java) {
            // A fragment that has this tag but is of another class is left in place.
            activity.supportFragmentManager.commit {
                remove(fragment)
            }
        }
    }

}
