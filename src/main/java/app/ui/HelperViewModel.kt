/*
 * Exposes the help text as LiveData, which starts with no value.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import us.renbenix.pat360.obverio.base.CMBaseViewModel

/**
 * 帮助数据 VM
 */
class HelperViewModel(application: Application) : CMBaseViewModel(application) {
    var textData = MutableLiveData<String>()
}
