/*
 * Keeps the auto-upload screen settings for a settings UI. uploadScreen starts as a default
 * CMAutoUploadScreenData and, once the app is initialized, follows the store's remote
 * autoUploadScreen source. Each setter sends a CMActionChangeUploadScreen with one flag through
 * stateInMain. The setters never write the local flow, which changes only when the collected
 * source emits.
 */
package us.renbenix.pat360.obverio.setting.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionChangeUploadScreen
import us.renbenix.pat360.obverio.redux.boscope.CMAutoUploadScreenData
import us.renbenix.pat360.obverio.redux.stateInMain

class AutoUploadScreenViewModel : ViewModel() {
    /**
     * Only the init collector writes this value; the UI sees it through the read-only
     * uploadScreen.
     */
    private val mutableUploadScreen = MutableStateFlow(CMAutoUploadScreenData())
    val uploadScreen = mutableUploadScreen.asStateFlow()

    init {
        // When the app is not initialized, nothing is collected and uploadScreen stays at its
        // default. Collection runs in viewModelScope, so it ends when the view model is cleared.
        if (FwApp.isAppInitialized()) {
            CMStore.remoteSource.autoUploadScreen.mapBoOrDefault()
                .onEach { mutableUploadScreen.value = it }
                .launchIn(viewModelScope)
        }
    }

    fun setNotUploadBlurry(isNotUploadBlurry: Boolean) {
        // Only this flag is named, so the action's other parameters keep their default values.
        CMActionChangeUploadScreen(notUploadBlurry = isNotUploadBlurry).stateInMain()
    }

    fun setNotUploadColorTemp(isNotUploadColorTemp: Boolean) {
        CMActionChangeUploadScreen(notUploadColorTemp = isNotUploadColorTemp).stateInMain()
    }

    fun setNotUploadExposure(isNotUploadExposureChecked: Boolean) {
        CMActionChangeUploadScreen(notUploadExposure = isNotUploadExposureChecked).stateInMain()
    }

    fun setNotUploadExpression(isNotUploadExpressionChecked: Boolean) {
        CMActionChangeUploadScreen(notUploadExpression = isNotUploadExpressionChecked).stateInMain()
    }
}
