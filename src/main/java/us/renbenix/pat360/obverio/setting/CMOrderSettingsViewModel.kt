/*
 * Holds the order settings tab flag, true for the first tab; init sets it so it starts non-null.
 */
package us.renbenix.pat360.obverio.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class CMOrderSettingsViewModel(application: Application) : AndroidViewModel(application) {

    val tabSelected = MutableLiveData<Boolean>()

    init {
        tabSelected.value = true
    }
}
