/*
 * Fetches the user's points records page by page on an IO thread and publishes the raw page data,
 * the accumulated record list and a load-more completion flag as LiveData.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.PayRecord
import us.renbenix.pat360.obverio.lib.api.bean.PayRecordData
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditPointsDetailViewModel(application: Application) : CMBaseViewModel(application) {
    /**
     * Last page number the server reported; requests ask for pageIndex + 1, so from 0 the first
     * call fetches page 1, and a failed call leaves it unchanged so the same page is asked for
     * again.
     */
    private var pageIndex: Int = 0

    var pointsDetailData: MutableLiveData<PayRecordData> = MutableLiveData()
    var pointsDetailList: MutableLiveData<ArrayList<PayRecord>> = MutableLiveData()
    var loadingMore: MutableLiveData<Boolean> = MutableLiveData()
    private val itemCount: Int = 30

    /**
     * loadMore only decides whether loadingMore gets false afterwards; paging follows pageIndex
     * either way.
     */
    fun getPointsDetail(loadMore: Boolean = false) {
        CMApi.api.getPointsDetailList(CMUserManager.instance.user.token, pageIndex + 1, itemCount)
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<PayRecordData>, PayRecordData>() {
                override fun onSuccess(response: CMBaseResponse<PayRecordData>) {
                    val resultList = response.datas.result
                    pointsDetailData.postValue(response.datas)
                    pageIndex = response.datas.pageNo
                    // The first response is posted as it is, even when empty, so the screen can
                    // show its empty state; later pages are appended to the same list and
                    // reposted, and an empty later page only posts a tip message.
                    var oldData = pointsDetailList.value
                    if (oldData == null) {
                        pointsDetailList.postValue(resultList)
                    } else {
                        if (resultList.isNullOrEmpty()) {
                            tipMsg.postValue("没有更多记录了")
                        } else {
                            oldData.addAll(resultList)
                            pointsDetailList.postValue(oldData)
                        }
                    }
                    if (loadMore) {
                        loadingMore.postValue(false)
                    }
                }

                override fun onError(msg: String, status: Int) {
                    if (loadMore) {
                        loadingMore.postValue(false)
                    }
                }
            })
    }
}
