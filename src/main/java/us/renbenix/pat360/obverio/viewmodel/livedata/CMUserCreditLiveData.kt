/*
 * Exposes the current CMUser as LiveData and follows CMUserManager changes while the LiveData is
 * observed. Each activation also refreshes points and faceNum from the server. A refresh posts the
 * cached user, fetches user info on the IO scheduler, and, if the numbers changed, writes them
 * into the manager's user through userLogin instead of posting them directly.
 */
package us.renbenix.pat360.obverio.viewmodel.livedata

import kotlinx.coroutines.rx2.rxSingle
import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.rx2.rxSingle
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.manager.CMUserManager

class CMUserCreditLiveData : MutableLiveData<CMUser>(), CMUserManager.OnUserInfoChangListener {
    /**
     * Set before a request starts and cleared on success or error, so a refresh called while a
     * request is still running returns at once.
     */
    private val loading: AtomicBoolean = AtomicBoolean(false)
    override fun onActive() {
        CMUserManager.getInstance().addListener(this)
        refresh()
    }

    override fun onInactive() {
        CMUserManager.getInstance().removeListener(this)
    }

    override fun onChange(user: CMUser) {
        postValue(user)
    }


    fun refresh() {
        if (loading.get()) {
            return
        }
        val user = CMUserManager.getInstance().user
        // Posts only when the manager's user is not equal to the value this LiveData already
        // holds.
        if (user != value) {
            postValue(user)
        }
        loading.set(true)
        rxSingle { CMApi.getApi().getUserInfo(user.token) as CMBaseResponse<LogInData> }.toObservable()
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<LogInData>, LogInData>() {
                override fun onSuccess(response: CMBaseResponse<LogInData>) {
                    loading.set(false)
                    // With no value yet, both sides compare as null against the server numbers, so
                    // the update still runs.
                    if (value?.points == response.datas.points && value?.faceNum == response.datas.faceNum) {
                        return
                    }

                    val newUser = CMUserManager.getInstance().user
                    newUser.points = response.datas.points
                    newUser.faceNum = response.datas.faceNum
                    CMUserManager.getInstance().userLogin(newUser)
                }

                override fun onError(msg: String, status: Int) {
                    loading.set(false)
                }
            })
    }


}
