package viewmodel

/** The full-screen hybrid page's view model. */
class HybridViewModel : BaseHybridViewModel() {
    fun hybridMode() = hybridParams.modeParam

    fun hybridUrl() = hybridParams.urlParam
}
