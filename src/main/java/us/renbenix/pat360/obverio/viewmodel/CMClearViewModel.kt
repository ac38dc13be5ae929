/*
 * Reports storage usage and lists orders whose photo folders still take up disk space, so they can
 * be deleted. Results reach observers through LiveData: updateUsageFullInfo posts the usage text
 * and percent, loadAlbumInfo posts the album list built on an IO thread, and delete returns an
 * Observable that removes each selected album's photos and folders as it is emitted. Album sizes
 * come from recursively summing the files under the origin and effect folders for each order id.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.ahamed.multiviewadapter.DataListManager

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.utils.FormatUtils
import us.renbenix.pat360.obverio.utils.StorageUtils

class CMClearViewModel(application: Application) : CMBaseViewModel(application) {

    //已使用存储空间
    private var usageStorage = 0L

    //最大存储空间
    private var maxStorage = 0L

    //存储使用信息
    val usageFullInfo = MutableLiveData<String>()

    //订单
    val albumList = MutableLiveData<List<AlbumInfo>>()

    //已使用存储占用百分比
    val usagePercent = MutableLiveData<Int>()

    //初始化UI
    var initAdapter = MutableLiveData<Boolean>()

    //管理器
    var dataListManager: DataListManager<AlbumInfo>? = null

    fun updateUsageFullInfo() {

        maxStorage = StorageUtils.getSdCardMaxSize()
        // Used space is the maximum size minus whatever getSDMemory returns.
        usageStorage = maxStorage - StorageUtils.getSDMemory()
        // Long arithmetic truncates, e.g. 30 used of 120 gives 3000 / 120 = 25.
        usagePercent.postValue((100 * usageStorage / maxStorage).toInt())
        usageFullInfo.postValue("已使用" + FormatUtils.formatDiskSize(usageStorage) + " / " + FormatUtils.formatDiskSize(maxStorage))
    }

    fun loadAlbumInfo() {
        // A single placeholder item moves the database query and size scans onto the IO scheduler.
        Observable.just("").observeOn(Schedulers.io()).map {
            CMDataBase.getInstance().orderDao().listBoClear().map { order ->
                val info = AlbumInfo()
                info.size = 0
                // Themes of 15 or more characters keep their first 14 characters plus an ellipsis;
                // a 14-character theme is shown unchanged.
                info.name = if (order.theme.length >= 15) order.theme.substring(0, 14) + "..." else order.theme
                info.id = order.orderId
                // finished is true only when orderStat equals 2.
                info.finished = order.orderStat == 2
                info.loadSize()
                info.info = FormatUtils.formatDiskSize(info.size)
                info
            }.filter { album ->
                album.size > 0
            }
        }.subscribe { list ->
            albumList.postValue(list)
        }

        // This is posted at once on the calling thread, before the background list arrives.
        initAdapter.postValue(false)
    }

    /**
     * Nothing is deleted until the caller subscribes; the work runs on the subscribing thread, and
     * each album is emitted after its photos and both folders are removed.
     */
    fun delete(selectedItems: List<AlbumInfo>): Observable<AlbumInfo> {
        return Observable.fromIterable(selectedItems).doOnNext {
            val photos = CMDataBase.getInstance().photoDao().list(it.id)
            CMPhotoHelper.deletePhoto(photos)
            FileUtil.deleteDirectory(CMContext.getEffectPath(it.id))
            FileUtil.deleteDirectory(CMContext.getOrgPath(it.id))
        }
    }


    class AlbumInfo {
        var size: Long = 0
        var id: String = ""
        var name: String = ""
        var info: String = "获取中"
        var finished: Boolean = false
        /**
         * A folder that is missing or not a directory counts as zero bytes.
         */
        fun loadSize() {
            val org = File(Config.ORIGIN_PATH + "/" + id)
            var orgSize: Long = 0
            if (org.exists() && org.isDirectory) {
                orgSize = checkSize(org)
            }
            val edt = File(Config.EFFECT_PATH + "/" + id)
            var edtSize: Long = 0
            if (edt.exists() && edt.isDirectory) {
                edtSize = checkSize(edt)
            }
            size = orgSize + edtSize
        }

        /**
         * info is left out of equality, so updating the display text does not make two albums
         * differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AlbumInfo

            if (size != other.size) return false
            if (id != other.id) return false
            if (name != other.name) return false
            if (finished != other.finished) return false

            return true
        }

        override fun hashCode(): Int {
            var result = size.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + finished.hashCode()
            return result
        }


    }

    companion object {

        /**
         * Recurses into subfolders, e.g. a 100-byte file plus a subfolder holding 50 bytes gives
         * 150; a null listing counts as zero.
         */
        fun checkSize(file: File): Long {

            var dSize: Long = 0
            val flist = file.listFiles()
            if (flist != null && flist.isNotEmpty()) {
                for (f in flist) {
                    if (f.isFile) {
                        dSize += f.length()
                    } else {
                        dSize += checkSize(f)
                    }
                }
            }
            return dSize
        }
    }


}
