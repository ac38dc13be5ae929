/*
 * Holds the cleanup screen's state: storage items from CMStore, a DataListManager that the binding
 * code hands over, and LiveData for the usage percentage, size text, selection count and delete
 * status. deleteSelected removes each item's photo rows and its effect, org and raw files on a
 * background dispatcher. clearAlbums clears the store's throttle and marks deletion as unfinished.
 */
package us.renbenix.pat360.obverio.clear

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.ahamed.multiviewadapter.DataListManager
import coroutine.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.base.CMBaseViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo
import app.util.SizeFormatter
import app.util.StorageInfo

class CMClearViewModel(application: Application) : CMBaseViewModel(application) {
    // 清理空间
    val sizeText: MutableLiveData<String> = MutableLiveData()
    private var totalBytes: Long = 0
    private var usedBytes: Long = 0

    var dataListManager: DataListManager<AlbumStorageInfo>? = null
    /**
     * Store results whose getOrNull is null are skipped, so observers only receive actual lists.
     */
    val storageItems: LiveData<List<AlbumStorageInfo>> = CMStore.storageState.flow
        .mapNotNull { it.getOrNull() }
        .asLiveData()

    val progress: MutableLiveData<Int> = MutableLiveData()
    val selectedCount: MutableLiveData<Int> = MutableLiveData()
    val deleteFinished: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The flow is cold, so nothing is deleted until it is collected. It then emits one value per
     * item in list order, and each value is the return of the raw-path deletion.
     */
    fun deleteSelected(selectItems: List<AlbumStorageInfo>): Flow<Boolean> {
        return selectItems.asFlow()
            .map {
                CMDataBase.getInstance().photoDao().deleteByOrderId(it.orderId)
                FileUtil.deleteChildFile(CMContext.getEffectPath(it.orderId))
                FileUtil.deleteChildFile(CMContext.getOrgPath(it.orderId))
                FileUtil.deleteChildFile(CMContext.getRawPath(it.orderId))
            }
            .flowOn(CoroutineDispatchers.background())
    }

    @SuppressLint("CheckResult")
    fun clearAlbums() {
        // deleteFinished is set to false here, and bindRecyclerView posts true once a list is
        // bound again.
        CMStore.storageState.clearThrottle()
        deleteFinished.postValue(false)
    }


    fun refreshStorageInfo() {
        totalBytes = StorageInfo.getTotalBytes2()
        // Used space is derived as total minus available.
        usedBytes = totalBytes - StorageInfo.getAvailableBytes()
        // Multiplying before dividing keeps precision. For example, a total of 64,000 with 48,000
        // used gives 4,800,000 / 64,000 = 75, which the activity draws in red.
        progress.postValue(((usedBytes * 100) / totalBytes).toInt())
        sizeText.postValue(SizeFormatter.formatSize(usedBytes) + " / " + SizeFormatter.formatSize(totalBytes))
    }
}
