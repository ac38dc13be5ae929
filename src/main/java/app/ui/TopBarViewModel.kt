/*
 * Holds the top bar's visibility, label and enabled flag, which start hidden, disabled and empty
 * so that observers get a value at once.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * 顶部栏数据 VM
 */
class TopBarViewModel(application: Application) : AndroidViewModel(application) {
    val visibleData = MutableLiveData<Boolean>()
    val textData = MutableLiveData<String>()
    val enabledData = MutableLiveData<Boolean>()

    init {
        visibleData.value = false
        enabledData.value = false
        textData.value = ""
    }
}
