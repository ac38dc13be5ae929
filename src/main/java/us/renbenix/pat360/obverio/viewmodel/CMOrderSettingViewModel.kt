/*
 * Holds an order's setting values as LiveData for the settings screen, and sends the face-retouch
 * setting of an order to the server. The request runs on the IO scheduler and is handled on the
 * main thread. Its callbacks only log the outcome: no LiveData is updated and nothing is shown to
 * the user.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse

class CMOrderSettingViewModel(application: Application) : CMBaseViewModel(application) {
    var orderTranslateType: MutableLiveData<Int> = MutableLiveData()
    var settingTitle: MutableLiveData<String> = MutableLiveData()
    var orderUploadModel: MutableLiveData<Int> = MutableLiveData()
    var orderPhotoSize: MutableLiveData<Int> = MutableLiveData()
    var setLayMode: MutableLiveData<Int> = MutableLiveData()
    var fixModel: MutableLiveData<Int> = MutableLiveData()

    fun setFixFace(orderId: String, isOn: String, token: String) {
        CMApi.api.setFixFace(orderId, token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                // Only the returned Boolean is logged, so a caller cannot learn from this method
                // whether the request succeeded.
                override fun onSuccess(response: CMBaseResponse<Boolean>) {
                    BSLog.`is`("setFixFace onSuccess: ${response.datas}")
                }

                override fun onError(msg: String, status: Int) {
                    BSLog.`is`("setFixFace onError: ${msg}")
                }
            })
    }
}
