/*
 * Fetches the plan list from CMApi and publishes it through vipImgUser, but only when a network
 * connection is present; offline, it logs and toasts a no-network error instead. A doOnNext step
 * compares each response with mVipList to set a per-call skip flag, and the observer posts the
 * list unless that flag is set. Request errors are toasted and stored in CMErrorLog.vipMenu.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList

import us.renbenix.pat360.basemodule.bean.CMVip
import us.renbenix.pat360.basemodule.bean.CMVipData
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse

class CMVipViewModel(application: Application) : CMBaseViewModel(application) {

    var vipImgUser = MutableLiveData<List<CMVip>>()

    private val mVipList = CopyOnWriteArrayList<CMVip>()

    //获取专业版套餐列表
    @SuppressLint("CheckResult")
    fun ListContent(activity: FragmentActivity) {
        // Reset to false on every call; doOnNext writes it on the IO thread before onSuccess reads
        // it for the same emission.
        var vipUpdate = false
        if (CMUtils.isNetworkConnected(activity)) {
            CMApi.api.getVipData()
                .doOnNext {
                    // A null response or null datas skips the comparison, leaving vipUpdate false.
                    if (it?.datas == null) return@doOnNext
                    // List equality is element by element: if mVipList holds [A, B] and the
                    // response list is [A, B], vipUpdate becomes true and onSuccess posts nothing;
                    // an empty mVipList never matches.
                    if (mVipList.isNotEmpty() && it.datas.list == mVipList) {
                        vipUpdate = true
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CMBObserver<CMBaseResponse<CMVipData>, CMVipData>() {
                    override fun onSuccess(response: CMBaseResponse<CMVipData>) {
                        if (!vipUpdate){
                            vipImgUser.postValue(response.datas.list)
                        }
                    }

                    override fun onError(msg: String, status: Int) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                        CMErrorLog.vipMenu =
                            CMErrorLog.getLogInSendCodes(
                                "专业版权限页",
                                "错误码${status} === ${msg}"
                            )
                    }
                })
        } else {
            CMErrorLog.vipMenu = CMErrorLog.getLogInSendCodes("专业版权限页", activity.resources.getString(R.string.no_network))
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show()
        }

    }
}
