/*
 * Loads charge prices from the server into listPrice for CMChargeActivity. loadListPrice runs only
 * when CMHelper reports a network connection. It performs the request on an IO thread, handles the
 * result on the main thread, and shows messages through the passed activity.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.basemodule.bean.CMChargeContent
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.Price
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMChargeActivity

class CMChargeViewModel(application: Application) : CMBaseViewModel(application) {

    val listPrice : MutableLiveData<List<Price>> =  MutableLiveData<List<Price>>()

    val listContent : MutableLiveData<List<CMChargeContent>> = MutableLiveData()


    fun loadListContent() {

    }

    fun loadListPrice(activity: CMChargeActivity) {
        if (CMHelper.isNetworkConnected(activity)) {
            // The request carries the current user's token and the fixed value 2. With no
            // connection, nothing is requested and no message is shown.
            CMApi.api.getChargePrice(CMUserManager.instance.getUser().token,2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError({
                        // Shows the network hint on any stream error, before the error reaches the
                        // observer's own handling.
                        activity.showMsg("请检查网络")
                    })
                    .subscribe(object : CMBObserver<CMBaseResponse<List<Price>>, List<Price>>() {
                        override fun onSuccess(response : CMBaseResponse<List<Price>>) {
                            val arrayList = mutableListOf<Price>()
                            arrayList.addAll(response.datas)
                            // An empty datas list returns early, so listPrice keeps its previous
                            // value instead of becoming empty.
                            if(arrayList.isEmpty()) return
                            BSLog.i(" size: ${arrayList.size}")
                            listPrice.postValue(arrayList)
                        }
                        override fun onError(msg: String, status: Int) {
                            activity.showMsg(msg)
                            CMUserManager.instance.getUser().token
                        }
                    })
        }
    }
}
