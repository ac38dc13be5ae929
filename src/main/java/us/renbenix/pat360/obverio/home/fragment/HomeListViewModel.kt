/*
 * Keeps private LiveData for a list of named items and a selected tab index, which starts at 0;
 * nothing here reads or exposes them.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model.NamedItem

class HomeListViewModel(application: Application) : AndroidViewModel(application) {

    private var items = MutableLiveData<List<NamedItem>>()
    private var selectedTab = MutableLiveData<Int>()

    init {
        selectedTab.value = 0
    }
}
