/*
 * Fetches a points task's status and claims its points through the API, passing the user's token
 * and the argument 2 to both calls. Each request runs on the IO scheduler and calls back on the
 * main thread. Results leave only through LiveData: points and isFinishListener carry state, and
 * tipMsg and tipCreditPointsMsg carry messages. receivePoints builds its message from
 * points.value, so it relies on getGreenHandStatus having filled points first.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.UserPoints
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditGreenHandTaskViewModel(application: Application) : CMBaseViewModel(application) {
    var isFinishListener: MutableLiveData<Boolean> = MutableLiveData()
    var points: MutableLiveData<Int> = MutableLiveData()

    fun getGreenHandStatus() {
        CMApi.api.getPointsTaskStatus(CMUserManager.getInstance().user.token, 2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<UserPoints>, UserPoints>() {
                override fun onSuccess(response: CMBaseResponse<UserPoints>) {
                    // With no data the call returns silently, so observers keep whatever values
                    // they held before.
                    if (response.datas == null) {
                        return
                    }
                    points.postValue(response.datas.unclaimedPoints)
                    isFinishListener.postValue(response.datas.finish)
                }

                override fun onError(msg: String, status: Int) {
                    tipMsg.postValue("获取失败：$msg status: $status")
                }

            })
    }

    fun receivePoints() {
        CMApi.api.receivePoints(CMUserManager.getInstance().user.token, 2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                override fun onSuccess(response: CMBaseResponse<Boolean>) {
                    // points.value is read before 0 is posted, so the message carries the amount
                    // just claimed. For example, 30 unclaimed points gives a message starting with
                    // "+30", and then points becomes 0.
                    tipCreditPointsMsg.postValue("+${points.value}积分")
                    points.postValue(0)
                    isFinishListener.postValue(true)
                }

                override fun onError(msg: String, status: Int) {
                    tipMsg.postValue("领取失败：$msg status: $status")
                }

            })
    }
}
