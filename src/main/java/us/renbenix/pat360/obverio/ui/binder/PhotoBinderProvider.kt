package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * The photo page's page binder, held by CMPhotoPageBinders beside the other binders and bound to
 * the same lifecycle scope: the bottom bar's edit buttons move the page to their mode.
 */
class PhotoBinderProvider(lifecycleScope: LifecycleCoroutineScope) : LifecycleBinder(lifecycleScope) {

    fun bindEditButtons(activity: CMPhotoActivity) = with(activity.binding.widgetBottomBar) {
        fentaRio.setOnClickListener { activity.stateBinder.migrate(CMPhotoPageState.AI_TONING) }
        photoEdit.setOnClickListener { activity.stateBinder.migrate(CMPhotoPageState.MIX_EDIT) }
        photoFilter.setOnClickListener { activity.stateBinder.migrate(CMPhotoPageState.FILTER) }
        specialEffect.setOnClickListener { activity.stateBinder.migrate(CMPhotoPageState.SPECIAL_EFFECT) }
    }
}
