/*
 * Selects a filter on the photo-page horizontal filter view by looking up a composite effect's key
 * in the full effect list, temporary effects included.
 */
package us.renbenix.pat360.obverio.photo.usercase

import app.crypto.EffectLookup
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter
import us.renbenix.old.mix.modules.beauty.view.EditHorizontalViewFilterForPhotoPage
import us.renbenix.pat360.basemodule.FwApp

/**
 * 滤镜选择项
 */
fun EditHorizontalViewFilterForPhotoPage.selectFilter(ce: CompositeEffect?) {
    // A null effect, or one with a null key, falls back to the "Effect=Normal" key.
    val key = ce?.key ?: "Effect=Normal"
    val list = BeautyEffectAdapter.getAllEffectIncludeTemp(FwApp.sApp)
    setSelectFilter(
        EffectLookup.findEffectByKey(key, list)
    )
}
