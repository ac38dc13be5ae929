/*
 * Loads the current user's credit function list and claims points for one function item, reporting
 * results and progress through LiveData for an observing screen. getFuncData queries by the user's
 * uid on an io thread and delivers on the main thread. receivePoints sends the user's token, the
 * constant 3 and the item's funcId, then calls getFuncData again on success so the list is
 * reloaded after a claim. Both calls raise loading first and clear it in each callback.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.CreditFuncData
import us.renbenix.pat360.obverio.lib.api.bean.CreditFuncItem
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditTaskExperienceFunctionViewModel(application: Application): CMBaseViewModel(application) {
    val listFucData = MutableLiveData<ArrayList<CreditFuncData>>()
    val listFuncItem = MutableLiveData<ArrayList<CreditFuncItem>>()

    fun getFuncData() {
        loading.postValue(true)
        CMApi.getApi().getFuncList(CMUserManager.getInstance().user.uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<ArrayList<CreditFuncData>>, ArrayList<CreditFuncData>>() {
                override fun onSuccess(response: CMBaseResponse<ArrayList<CreditFuncData>>) {
                    loading.postValue(false)
                    // An empty list is not posted, so observers keep the previous list when the
                    // server returns nothing.
                    if ( response.datas.isNotEmpty()) listFucData.postValue(response.datas)
                }

                override fun onError(msg: String, status: Int) {
                    // Failure only clears loading; unlike receivePoints, no tip message is posted.
                    loading.postValue(false)
                }
            })
    }

    fun receivePoints(creditFuncItem: CreditFuncItem) {
        loading.postValue(true)
        CMApi.getApi().receivePoints(CMUserManager.getInstance().user.token, 3, creditFuncItem.funcId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                override fun onSuccess(response: CMBaseResponse<Boolean>) {
                    // The tip is a fixed literal, posted whenever the observer reports success,
                    // whatever Boolean the response carries.
                    tipCreditPointsMsg.postValue("+2积分")
                    loading.postValue(false)
                    // The reload sets loading back to true right after it was cleared here, so the
                    // spinner stays up until the list returns.
                    getFuncData()
                }

                override fun onError(msg: String, status: Int) {
                    loading.postValue(false)
                    tipMsg.postValue("领取失败：$msg status: $status")
                }
            })
    }
}
