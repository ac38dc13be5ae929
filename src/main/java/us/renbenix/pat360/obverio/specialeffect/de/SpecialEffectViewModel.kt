/*
 * Holds the double-exposure presets, the selected effect (exposed as effectState), a loading flag
 * and a cache size. restoreSelectedEffect rebuilds the presets and selects the copy whose key
 * matches the current selection.
 */
package us.renbenix.pat360.obverio.specialeffect.de

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import dorsavan.CoreViewModel
import app.effects.SpecialEffectPresets
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect

class SpecialEffectViewModel(
    application: Application,
) : CoreViewModel(application) {
    val loadingState = mutableStateOf(false)
    val effects = SpecialEffectPresets.instance.buildDoubleExposureEffects()
    /**
     * The initializer copies the first preset, and first() throws if the preset list is empty.
     */
    private var selectedEffect: CMNotNullState<PGSpecialEffect> = CMNotNullState { effects.first().copyAll() }
    fun restoreSelectedEffect() {
        val new = SpecialEffectPresets.instance.buildDoubleExposureEffects()
            .firstOrNull { it.key == selectedEffect.bo.key }?.copyAll()
        selectedEffect.update(new)
    }

    override val effectState get() = selectedEffect

    /**
     * This is computed once, when the view model is built, from the current scope's photo length
     * size.
     */
    val cacheSize =
        CMStore.repo.limitOutputSize(CMStore.currentScope().persistence.photoLengthState.bo.size)
}
