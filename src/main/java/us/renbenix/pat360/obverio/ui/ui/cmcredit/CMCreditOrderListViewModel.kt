/*
 * Holds the order list state as LiveData, plus private paging fields. getOrderList restarts
 * paging: it clears the error flag, goes back to page 1 and replaces serverOrderList with a new
 * empty list.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditOrderListViewModel(application: Application) : CMBaseViewModel(application) {
    var listCMorder: MutableLiveData<List<CMOrder>> = MutableLiveData()
    var isEmpty: MutableLiveData<Boolean> = MutableLiveData()
    val orderUpdate: MutableLiveData<Boolean> = MutableLiveData()
    private var error = false
    private var pageIndex = 1
    private var pageCount = -1
    private var serverOrderList: MutableList<CMOrder> = ArrayList()


    fun getOrderList() {
        error = false
        pageIndex = 1
        serverOrderList = ArrayList()
    }
}
