/*
 * Holds a status-type filter that starts at StatusType.ALL's type and that only this class may
 * replace, plus a title LiveData that any caller may write.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import us.renbenix.pat360.obverio.redux.action.StatusType

class StatusFilterViewModel(application: Application) : AndroidViewModel(application) {
    // 暴露状态类型和标题

    var statusType = MutableLiveData<Int>()
        private set
    val title = MutableLiveData<String>()

    init {
        statusType.value = StatusType.ALL.type
    }
}
