/*
 * Collects a Boolean loading flow for an FWFragment, showing its loading overlay on true and
 * removing it on false.
 */
package us.renbenix.pat360.apppagezfw.mvvm

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateEmitter (
    private val fragment: FWFragment<*, *>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onLoadingChanged(value)

    private suspend fun onLoadingChanged(loadingVisible: Boolean) {
        if (loadingVisible) {
            fragment.showLoadingView()
        }else {
            fragment.hideLoadingView()
        }
    }
}
