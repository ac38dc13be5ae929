/*
 * Supplies the titles of the order-list tabs as LiveData.
 */
package us.renbenix.pat360.obverio.viewmodel.adapterModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMTabLayout(application: Application) : CMBaseViewModel(application) {
    val tabList = MutableLiveData<List<String>>()
    /**
     * Builds the four titles in this order: all, pending shoot, shooting, ended. It uses setValue,
     * so it must run on the main thread.
     */
    fun initTab() {
        val list = mutableListOf<String>()
        list.add("全部")
        list.add("待拍摄")
        list.add("拍摄中")
        list.add("已结束")
        tabList.value = list
    }
}
