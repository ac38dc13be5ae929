/*
 * Holds the top bar's title as LiveData, so views that observe it update whenever it changes.
 */
package us.renbenix.pat360.obverio.widget

import android.app.Application
import androidx.lifecycle.MutableLiveData
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMTopBarViewModel(application: Application): CMBaseViewModel(application) {
    var title = MutableLiveData<String>()
}
