/*
 * Holds a show-process flag as LiveData that starts at false, so observers always see a value.
 */
package us.renbenix.pat360.obverio.widget

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class CMProgressViewModel(application: Application) : AndroidViewModel(application) {
    val showProcess = MutableLiveData<Boolean>().apply {
        value = false
    }
}
