package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A hybrid page's view model: the mode and URL the page is opened with. */
abstract class BaseHybridViewModel : ViewModel() {
    val hybridParams = HybridParams()
}

/** A hybrid page's parameters (see CMHybridMode for the modes). */
class HybridParams {
    val modeParam = HybridParam()
    val urlParam = HybridParam()
    val mode: String? get() = modeParam.value()
}

/** One parameter of a hybrid page: read, replaced and watched as it changes. */
class HybridParam {
    private val flow = MutableStateFlow<String?>(null)

    fun stateFlow(): StateFlow<String?> = flow

    fun value(): String? = flow.value

    fun update(value: String?) {
        flow.value = value
    }
}
