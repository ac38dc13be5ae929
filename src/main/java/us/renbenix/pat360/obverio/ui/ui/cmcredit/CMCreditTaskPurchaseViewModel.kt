/*
 * Loads the point rules, the unclaimed-points status for task 4 and a paged list of payment
 * records from CMApi, and lets the user claim those points. Each request runs on the io scheduler
 * and hands results to the UI only through LiveData with postValue. The record list is paged: each
 * call asks for the page after the stored pageNo, then adopts the page number the server reports.
 * getPointsStatus fills points, which receivePoints later reads for its success message, so the
 * status call is expected to run before a claim.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.PayRecord
import us.renbenix.pat360.obverio.lib.api.bean.PayRecordData
import us.renbenix.pat360.obverio.lib.api.bean.PointsData
import us.renbenix.pat360.obverio.lib.api.bean.UserPoints
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditTaskPurchaseViewModel(application: Application) :
    CMBaseViewModel(application) {
    /**
     * Last page loaded, 0 before any load; getPayRecord requests pageNo + 1, so the first call
     * asks for page 1, and after the server answers with page 2 the next call asks for page 3.
     */
    private var pageNo = 0
    private var pageSize = 30


    var pointsRulesList: MutableLiveData<ArrayList<PointsData>> = MutableLiveData()

    var payRecordList: MutableLiveData<ArrayList<PayRecord>> = MutableLiveData()

    var isFinishListener: MutableLiveData<Boolean> = MutableLiveData()

    var isClicked: MutableLiveData<Boolean> = MutableLiveData()

    var points: MutableLiveData<Int> = MutableLiveData()

    var isEmpty: MutableLiveData<Boolean> = MutableLiveData()

    var isLoadingMore: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * 获取赚取、使用积分规则
     */
    fun getPointsRules() {
        CMApi.api.getPayPointsList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                CMBObserver<CMBaseResponse<ArrayList<PointsData>>, ArrayList<PointsData>>() {
                override fun onSuccess(response: CMBaseResponse<ArrayList<PointsData>>) {

                    // An empty rule list is not posted, so observers keep whatever rules they
                    // already hold.
                    if (response.datas.isNotEmpty()) {
                        pointsRulesList.postValue(response.datas)
                    }

                }

                override fun onError(msg: String, status: Int) {

                }
            })
    }


    fun getPointsStatus() {
        CMApi.api.getPointsTaskStatus(
            CMUserManager.instance.user.token,
            4
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<UserPoints>, UserPoints>() {
                override fun onSuccess(response: CMBaseResponse<UserPoints>) {

                    // With no data the points and flags keep their previous values.
                    if (response.datas == null) {
                        return
                    }
                    points.postValue(
                        response.datas.unclaimedPoints
                    )
                    isFinishListener.postValue(response.datas.finish)
                    // Resets the claim flag whenever a fresh status arrives; receivePoints sets it
                    // to true after a successful claim.
                    isClicked.postValue(false)
                }

                override fun onError(msg: String, status: Int) {

                }

            })

    }

    fun getPayRecord() {
        CMApi.api.getPayRecordsPage(
            CMUserManager.instance.user.token, pageNo + 1,pageSize
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                CMBObserver<CMBaseResponse<PayRecordData>, PayRecordData>() {
                override fun onSuccess(response: CMBaseResponse<PayRecordData>) {
                    // The page number comes from the response rather than being incremented
                    // locally, so the next request follows the server's numbering.
                    pageNo = response.datas.pageNo

                    if (response.datas.result.isNotEmpty()) {

                        // Page 1 replaces the whole list, which is how a reload starting from
                        // pageNo 0 discards old records.
                        if (pageNo == 1) {
                            payRecordList.postValue(response.datas.result)
                        } else {
                            // Later pages append to the list already posted and repost that same
                            // list object, so page 1 must have been delivered first.
                            val list = payRecordList.value!!
                            list.addAll(response.datas.result)
                            payRecordList.postValue(list)
                        }
                    } else {
                        // An empty first page means no records at all; an empty later page only
                        // shows a tip that there are no more records.
                        if (pageNo == 1) {
                            isEmpty.postValue(true)
                        } else {
                            tipMsg.postValue("没有更多记录了")
                        }

                    }
                    // Clears the load-more indicator after any successful response, with or
                    // without records.
                    isLoadingMore.postValue(false)
                }

                override fun onError(msg: String, status: Int) {

                    tipMsg.postValue("$msg, $status")
                }

            })
    }

    fun receivePoints() {
        CMApi.api.receivePoints(
            CMUserManager.instance.user.token,
            4
        ).subscribeOn(Schedulers.io())
            .subscribe(object :
                CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                override fun onSuccess(response: CMBaseResponse<Boolean>) {
                    // Uses the value in points at the moment the claim succeeds, i.e. the amount
                    // last posted by getPointsStatus.
                    tipCreditPointsMsg.postValue("+${points.value}积分")
                    isFinishListener.postValue(false)
                    isClicked.postValue(true)
                }

                override fun onError(msg: String, status: Int) {
                    tipMsg.postValue("领取失败：$msg status: $status")
                }

            })
    }
}
