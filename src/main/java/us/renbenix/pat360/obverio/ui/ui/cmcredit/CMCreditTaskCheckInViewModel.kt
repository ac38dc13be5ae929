/*
 * Backs the check-in credit task screen with LiveData filled by three network calls, each made
 * with the current user's token. fetchInviteCode fills userData. getPointsStatus fills points and
 * isFinishListener and sets isClicked to false. receivePoints claims the points, posts a reward
 * tip built from the current points value, then calls getPointsStatus so the fields reflect the
 * server after the claim. Results arrive through CMBObserver callbacks, and each value is set with
 * postValue, so any thread may deliver them.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.InviteData
import us.renbenix.pat360.obverio.lib.api.bean.UserPoints
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditTaskCheckInViewModel(application: Application):CMBaseViewModel(application) {

    /**
     * Posted only when the response carries data; a null payload leaves the previous value in
     * place.
     */
    val userData = MutableLiveData<InviteData>()
    var isFinishListener = MutableLiveData<Boolean>() //是否完成
    var isClicked = MutableLiveData<Boolean>()
    var points = MutableLiveData<Int>()

    fun fetchInviteCode() {
        CMApi.getApi().getInviteCode(CMUserManager.getInstance().getUser().token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<InviteData>, InviteData>() {
                    override fun onSuccess(response: CMBaseResponse<InviteData>) {
                        if (response.datas != null)  userData.postValue(response.datas)
                    }

                    override fun onError(msg: String, status: Int) {
                        BSLog.`is`("status : $status msg: $msg")
                    }
                })
    }

    fun getPointsStatus() {
        CMApi.getApi().getPointsTaskStatus(CMUserManager.getInstance().getUser().token,1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<UserPoints>, UserPoints>() {
                override fun onSuccess(response: CMBaseResponse<UserPoints>) {
                    // A response without data leaves all three fields unchanged, including
                    // isClicked.
                    if (response.datas == null) return
                    points.postValue(response.datas!!.unclaimedPoints)
                    isFinishListener.postValue(response.datas!!.finish)
                    // Clears the flag that receivePoints sets to true, so every successful status
                    // refresh ends in the not-clicked state.
                    isClicked.postValue(false)
                }

                override fun onError(msg: String, status: Int) {
                    BSLog.e("msg: $msg status: $status")
                }
            })
    }

    fun receivePoints() {
        CMApi.getApi().receivePoints(CMUserManager.getInstance().getUser().token,1).subscribeOn(
            Schedulers.io()
        ).subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
            override fun onSuccess(response: CMBaseResponse<Boolean>) {
                // Reads points before the refresh below replaces it, so the tip shows the amount
                // just claimed: points 20 gives "+20积分".
                tipCreditPointsMsg.postValue("+" + points.value.toString() + "积分")
                isFinishListener.postValue(false)
                isClicked.postValue(true)
                // Its success posts isClicked false again, replacing the true set just above once
                // the new status arrives.
                getPointsStatus()
            }

            override fun onError(msg: String, status: Int) {
                // Failures here go to tipMsg, while the other two calls only log their errors.
                tipMsg.postValue("领取失败：$msg status: $status")
            }
        })
    }

}
