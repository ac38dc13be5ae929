/*
 * Reads photo object handles from the connected camera and publishes them through photoIds.
 * loadStorageCard waits one second, lists the handles on the cameraLoader scheduler, and can drop
 * handles already stored in the local database for mOrderId. empty publishes a zero-length array
 * instead. Values go out with postValue because the work finishes off the main thread.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.ahamed.multiviewadapter.DataListManager
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.CMThreadPool

class CMCameraViewModel(application: Application) : CMTransferViewModel(application) {


    val photoIds = MutableLiveData<IntArray?>()
    var dataListManager: DataListManager<Int>? = null
    val selectedCount = MutableLiveData<Int?>()
    // 选中 所有
    val hasSelectedAll = MutableLiveData<Boolean>()

    var action = MutableLiveData<String>()
    var photoSyncCount = MutableLiveData<Int>()

    fun loadStorageCard(filter: Boolean) {
        TextUtils.isEmpty(mOrderId)
        // Failures in the timer or the device query are reported to CrashReport, and photoIds
        // keeps its previous value.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(CMThreadPool.cameraLoader)
                .map {
                    RemoteDeviceManager.currentDevice().run {
                        // Each storage's handle list is reversed, and the lists are joined in
                        // storage order; for example, storages [1,2,3] and [4,5] give [3,2,1,5,4].
                        getStorageIds().map {
                            listObjectHandles(it, 0x3801)
                        }.toTypedArray().run {
                            val array: MutableList<Int> = mutableListOf()
                            forEach {
                                array.addAll(it.reversed())
                            }
                            array
                        }.map {
                            it
                        }
                    }
                }.subscribe({
                    // 过滤掉数据库中已有的照片
                    if (filter) {
                        // Handles that match an objectHandler saved for mOrderId are removed and
                        // the order is kept; for example, a saved handle 2 turns [3,2,1,5,4] into
                        // [3,1,5,4].
                        val dao = CMDataBase.getInstance().photoDao()
                        val entities = dao.list(mOrderId)
                        val ids: MutableList<Int> = mutableListOf()
                        entities.forEach { ids.add(it.objectHandler.toInt()) }
                        val array: MutableList<Int> = mutableListOf()
                        it.forEach {
                            if (!ids.contains(it)) {
                                array.add(it)
                            }
                        }
                        photoIds.postValue(array.toIntArray())
                    } else {
                        photoIds.postValue(it.toIntArray())
                    }
                }, { CrashReport.postCatchedException(it) })
    }

    /**
     * Publishes an empty array so observers see no photos.
     */
    fun empty() {
        photoIds.postValue(IntArray(0))
    }
}
