/*
 * View model for the invite-friends points task: it loads the user's invite code, the status of
 * task 5, the friend-payment points rules, and claims task 5's points, each through CMApi on the
 * io scheduler. Every result reaches the UI only through the LiveData fields, always with
 * postValue, so the callbacks may run on any thread. receivePoints builds its reward text from
 * points, so getPointsStatus should have succeeded first; otherwise the text reads "+null积分". Only
 * status and claim failures reach the user through tipMsg, and fetchInviteCode and getPointsRules
 * ignore errors.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.InviteData
import us.renbenix.pat360.obverio.lib.api.bean.PointsData
import us.renbenix.pat360.obverio.lib.api.bean.UserPoints
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

/**
 * 积分任务-邀请好友VM
 */
class CMCreditTaskInvitationViewModel(application: Application) :
    CMBaseViewModel(application) {

    /**
     * Keeps its previous value unless the server returns a non-empty list, so an empty reply never
     * clears rules already shown.
     */
    var pointsRulesList: MutableLiveData<ArrayList<PointsData>?> = MutableLiveData()
    //是否可领取/是否显示主按钮状态
    var isFinishListener: MutableLiveData<Boolean?> = MutableLiveData()
    //是否为可领取任务，如果可领取，按钮禁止点击（领取中，已领取）
    var isClicked:MutableLiveData<Boolean?> = MutableLiveData()
    //当前积分（奖品数量）
    var points: MutableLiveData<Int?> = MutableLiveData()
    /**
     * Set only when a success response carries non-null datas; a null payload leaves the last
     * invite data in place.
     */
    val userData: MutableLiveData<InviteData?> = MutableLiveData()

    /**
     * 获取用户邀请码
     */
    fun fetchInviteCode() {
        CMApi.getApi().getInviteCode(CMUserManager.getInstance().getUser().token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<InviteData>, InviteData>() {
                override fun onSuccess(response: CMBaseResponse<InviteData>) {
                    response.datas?.let {
                        userData.postValue(it)
                    }
                }
                override fun onError(msg: String, status: Int) {
                }
            })
    }

    /**
     * 获取当前积分任务状态
     */
    fun getPointsStatus() {
        // Task number 5 is also passed to receivePoints, so the status read here and the claim
        // always refer to the same task.
        CMApi.getApi().getPointsTaskStatus(
            CMUserManager.getInstance().getUser().token,
            5
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                CMBObserver<CMBaseResponse<UserPoints>, UserPoints>() {
                override fun onSuccess(response: CMBaseResponse<UserPoints>) {
                    response.datas?.let {
                        // Stores the unclaimed count that receivePoints later reads for its reward
                        // text, e.g. unclaimedPoints 20 later gives "+20积分".
                        points.postValue(it.unclaimedPoints)
                        isFinishListener.postValue(it.finish)
                        // A fresh status always resets the button to clickable, whatever state the
                        // last claim left.
                        isClicked.postValue(false)
                    }
                }
                override fun onError(msg: String, status: Int) {
                    tipMsg.postValue("获取失败：$msg status: $status")
                }
            })
    }

    /**
     * 领取任务积分
     */
    fun receivePoints() {
        CMApi.getApi()
            .receivePoints(CMUserManager.getInstance().getUser().token, 5)
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                override fun onSuccess(response: CMBaseResponse<Boolean>) {
                    // points.value is the last delivered value; a postValue still pending from
                    // getPointsStatus is not visible here.
                    tipCreditPointsMsg.postValue("+${points.value}" + "积分")
                    // After a claim the finish flag drops to false and isClicked becomes true, so
                    // the button shows the claimed state until the next status load.
                    isFinishListener.postValue(false)
                    isClicked.postValue(true)
                }

                override fun onError(msg: String, status: Int) {
                    tipMsg.postValue("领取失败：$msg status: $status")
                }
            })
    }


    /**
     * 获取好友付款积分规则
     */
    fun getPointsRules(){
        CMApi.getApi().getFriendPayPointsList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<ArrayList<PointsData>?>, ArrayList<PointsData>?>() {
                override fun onSuccess(response: CMBaseResponse<ArrayList<PointsData>?>) {
                    // isNullOrEmpty covers both a null payload and an empty list, and either case
                    // skips the post.
                    if(!response.datas.isNullOrEmpty()){
                        pointsRulesList.postValue(response.datas)
                    }
                }
                override fun onError(msg: String, status: Int) {}
        })
    }

}
