/*
 * Loads the current user's records one page at a time and publishes them through LiveData for a
 * screen to observe. Each call to getPointsDetail asks for the page after pageNo, and the page
 * number in the reply becomes the new pageNo. A reply for page 1 replaces the list, and later
 * pages are appended to it. An empty reply sets isEmpty on page 1 or posts a tip message on later
 * pages, and errors post the message with its status.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.YqRecord
import us.renbenix.pat360.obverio.lib.api.bean.YqRecordData
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditYqRecordViewModel(application: Application) : CMBaseViewModel(application) {
    private val pageCount = 30
    var pageNo = 0
    var pointsDetailList = MutableLiveData<ArrayList<YqRecord>>()
    var isEmpty = MutableLiveData<Boolean>()
    var isLoadingMore = MutableLiveData<Boolean>()
    fun getPointsDetail(loadMore:Boolean = false) {
        // The request always asks for pageNo+1, so page 1 is fetched only while pageNo is 0. For
        // example, pageNo 2 fetches page 3 with 30 items per page; the network call runs on the io
        // scheduler and the callbacks run on the main thread.
        CMApi.api.getYqPointsRecordList(CMUserManager.instance.user.token, page = pageNo+1, count = pageCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<YqRecordData>, YqRecordData>() {
                    override fun onSuccess(response: CMBaseResponse<YqRecordData>) {
                        // isLoadingMore is cleared only for load-more calls, on both success and
                        // error.
                        if(loadMore){
                            isLoadingMore.postValue(false)
                        }
                        // pageNo comes from the server's reply rather than being incremented
                        // locally, so the next call continues from whatever page the server
                        // reports.
                        pageNo = response.datas.pageNo
                        val detailList = response.datas.result
                        if(!detailList.isEmpty()){
                            if (pageNo == 1) {
                                //刷新
                                pointsDetailList.postValue(detailList)
                            }else{
                                //加载更多
                                val list = pointsDetailList.value!!
                                list.addAll(detailList)
                                pointsDetailList.postValue(list)
                            }
                        }else{
                            if (pageNo == 1) {
                                isEmpty.postValue(true)
                            }else{
                                tipMsg.postValue("没有更多记录了")
                            }
                        }
                    }

                    override fun onError(msg: String, status: Int) {
                        tipMsg.postValue("$msg : $status")
                        if(loadMore){
                            isLoadingMore.postValue(false)
                        }
                    }

                })
    }
}
