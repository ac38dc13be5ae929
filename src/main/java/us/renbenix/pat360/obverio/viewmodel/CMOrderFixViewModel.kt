/*
 * Loads, searches, adds and removes the retouchers linked to the order held by CMOrderFixActivity,
 * and publishes the results through LiveData for that activity. Each request runs on the IO
 * scheduler, and CMBObserver's onSuccess or onError handles the result on the main thread.
 * getCurrentFixList is the central call: it stores listFixCurrent, then chains into
 * getHistoryFixList, and records in CMPref whether the order has any retouchers. addFix and
 * removeFix both refresh through getCurrentFixList. History and search results are marked by
 * matching uid against listFixCurrent, so they depend on that list being loaded first.
 */
package us.renbenix.pat360.obverio.viewmodel

import us.renbenix.pat360.basemodule.app.CMPref
import android.app.Application
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.OrderFix
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMOrderFixActivity

class CMOrderFixViewModel(application: Application) : CMBaseViewModel(application) {

    /**
     * Source of uids for isAdd marking. It stays null until the first successful
     * getCurrentFixList, and while it is null no history or search item gets marked.
     */
    var listFixCurrent: MutableLiveData<List<OrderFix>> = MutableLiveData()
    var listFixHistory: MutableLiveData<List<OrderFix>> = MutableLiveData()
    var listFixSearch: MutableLiveData<List<OrderFix>> = MutableLiveData()
    var searchValue: MutableLiveData<String> = MutableLiveData()

    /**
     * 获取已经添加的订单修图师列表
     */
    fun getCurrentFixList(activity: CMOrderFixActivity) {
        // The order is taken from activity.orderId, and the token comes from CMUserManager instead
        // of a parameter.
        CMApi.api.getFixList(CMUserManager.instance.user.token, activity.orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<ArrayList<OrderFix>>, ArrayList<OrderFix>>() {
                override fun onSuccess(response: CMBaseResponse<ArrayList<OrderFix>>) {
                    BSLog.`is`("getCurrentFixList size ${response.datas.size} ")
                    listFixCurrent.value = response.datas
                    // setValue applies at once on the main thread, so the true that
                    // getHistoryFixList sets afterwards is the value that remains.
                    activity.progressViewModel.showProcess.value = false
                    // History is requested only after listFixCurrent holds the new response, so
                    // its isAdd marking compares against fresh uids.
                    getHistoryFixList(activity,CMUserManager.instance.user.token)

                    // An empty response stores false for this order id in CMPref, and one or more
                    // entries store true.
                    if (response.datas.size <=0) {
                        CMPref.setOrderHasFix(activity.orderId, false)
                    } else {
                        CMPref.setOrderHasFix(activity.orderId, true)
                    }

                }

                override fun onError(msg: String, status: Int) {
                    BSLog.`is`("create order onError $msg $status")
                    activity.showMsg("获取修图师数据失败 msg: $msg status: $status")
                    // onError does not chain into history, so listFixHistory keeps whatever value
                    // it had before.
                    activity.progressViewModel.showProcess.postValue(false)
                }
            })
    }

    /**
     * 获取历史下单相关的修图师列表
     */
    private fun getHistoryFixList(activity: CMOrderFixActivity,token: String) {
        // Shows the progress indicator again after the caller has just hidden it, so the indicator
        // covers the history request.
        activity.progressViewModel.showProcess.value = true
        CMApi.api.getHistoryFixList(token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<ArrayList<OrderFix>>, ArrayList<OrderFix>>() {
                override fun onSuccess(response: CMBaseResponse<ArrayList<OrderFix>>) {
                BSLog.`is`("getHistoryFixList size ${response.datas.size} ")
                //标记已经添加的修图师
                val historyList = response.datas
                // Every history item is compared with every current item. A flag only goes from
                // false to true here and is never reset. Example: with current uids {5, 8} and
                // history uids {3, 5}, only the item with uid 5 gets isAdd = true.
                for (itemHis in historyList) {
                    listFixCurrent.value?.forEach {
                        if (itemHis.uid == it.uid) {
                            itemHis.isAdd = true
                        }
                    }
                }
                // Published after the marking, so observers receive items whose isAdd is already
                // set.
                listFixHistory.value = historyList
                activity.progressViewModel.showProcess.postValue(false)
            }

            override fun onError(msg: String, status: Int) {
                BSLog.`is`("create order onError $msg $status")
                activity.showMsg("获取历史修图师数据失败 msg: $msg status: $status")
                activity.progressViewModel.showProcess.postValue(false)
            }
        } )
    }

    /**
     * 搜索修图师
     */
    fun searchFixList(activity: CMOrderFixActivity,token: String, mobile: String, nickName: String) {
        // Unlike addFix and removeFix, the search shows the progress indicator itself before the
        // request starts.
        activity.progressViewModel.showProcess.value = true
        CMApi.api.searchFixList(token, mobile, nickName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<ArrayList<OrderFix>>, ArrayList<OrderFix>>() {
                override fun onSuccess(response: CMBaseResponse<ArrayList<OrderFix>>) {
                BSLog.`is`("searchFixList size ${response.datas.size} ")
                val searchList = response.datas
                // Views are switched directly on the activity rather than through LiveData. All
                // four ids must exist in the activity's current layout for these lookups to
                // succeed.
                activity.findViewById<View>(R.id.fix_search_line).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.fix_add_tips).visibility = View.GONE
                // If there are results, the list is shown. If there are none, the list is set to
                // INVISIBLE so it keeps its space, the empty layout is shown and a message is
                // displayed.
                if (searchList.size > 0) {
                    activity.findViewById<RecyclerView>(R.id.fix_search_list).visibility = View.VISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.fix_search_empty_lay).visibility = View.GONE
                } else {
                    activity.findViewById<RecyclerView>(R.id.fix_search_list).visibility = View.INVISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.fix_search_empty_lay).visibility = View.VISIBLE
                    activity.showMsg("未找到修图师")
                }
                //标记已经添加的修图师
                for (itemHis in searchList) {
                    listFixCurrent.value?.forEach {
                        if (itemHis.uid == it.uid) {
                            itemHis.isAdd = true
                        }
                    }
                }
                listFixSearch.value = searchList
                activity.progressViewModel.showProcess.postValue(false)
            }

            override fun onError(msg: String, status: Int) {
                BSLog.`is`("create order onError $msg $status")
                activity.showMsg("搜索修图师数据失败 msg: $msg status: $status")
                activity.progressViewModel.showProcess.postValue(false)
            }
        } )
    }

    /**
     * 增加修图师
     */
    fun addFix(activity: CMOrderFixActivity, orderFix: OrderFix, token: String) {
        // This method does not show the progress indicator, but both of its callbacks hide it.
        CMApi.api.addFix(activity.orderId, orderFix.uid, token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<ArrayList<OrderFix>>, ArrayList<OrderFix>>() {
                override fun onSuccess(response: CMBaseResponse<ArrayList<OrderFix>>) {
                    BSLog.`is`("addFix success ${response.datas.toString()} ")
                    // Reloading the current list also reloads history and updates CMPref, so isAdd
                    // flags and the stored flag reflect the new retoucher.
                    getCurrentFixList(activity)
                    // This hide is queued right away. The request chain started above shows and
                    // hides the indicator again when its own responses arrive.
                    activity.progressViewModel.showProcess.postValue(false)
                    // The analytics event is recorded only after the server accepts the addition.
                    CMGrowingIOHelper.trackSuccessSetFixer()
                }

                override fun onError(msg: String, status: Int) {
                    BSLog.`is`("addFix onError $msg $status")
                    activity.showMsg("添加修图师数据失败 msg: $msg status: $status")
                    activity.progressViewModel.showProcess.postValue(false)
                }
            })
    }

    /**
     * 删除修图师
     */
    fun removeFix(activity: CMOrderFixActivity, orderFix: OrderFix, token: String) {
        CMApi.api.deleteFix(activity.orderId, orderFix.uid, token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<ArrayList<OrderFix>>, ArrayList<OrderFix>>() {
                override fun onSuccess(response: CMBaseResponse<ArrayList<OrderFix>>) {
                    BSLog.`is`("removeFix ${response.datas.toString()} ")
                    // Same refresh path as addFix, but no analytics event is sent on removal.
                    getCurrentFixList(activity)
                    activity.progressViewModel.showProcess.postValue(false)
                }

                override fun onError(msg: String, status: Int) {
                    BSLog.`is`("removeFix onError $msg $status")
                    activity.showMsg("移除修图师数据失败 msg: $msg status: $status")
                    activity.progressViewModel.showProcess.postValue(false)
                }
            })
    }

}
