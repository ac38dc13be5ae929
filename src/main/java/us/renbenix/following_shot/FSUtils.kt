/*
 * Builds file paths for order photos, cleans cached filter icons and the folders of orders no
 * longer in progress, compares local photos with the server's list, and loads a PGPatSdk effect
 * chain from saved adjust values. The paths that autoBuildPath writes are the ones deletePhoto and
 * checkUploadPhoto read, and deleteCompletedOrderPhotos removes whole order folders under the same
 * two roots. The rest are small device checks: network, process, click timing and free storage in
 * megabytes. The only mutable state is lastClickTime, which only isFastClick uses.
 */
package us.renbenix.following_shot

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils

import java.io.File
import java.util.LinkedList

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.bean.FSAdjustParams
import us.renbenix.following_shot.model.bean.FSOrderBean
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.NetworkSubscriber
import us.renbenix.following_shot.network.Utils
import us.renbenix.following_shot.network.response.PhotoEntityResponse
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.patsdk.PGPatSdk
import us.renbenix.patsdk.bean.AdjustEffect
import us.renbenix.patsdk.bean.FilterEffect
import us.renbenix.patsdk.bean.beauty.BeautyEffect
import us.renbenix.patsdk.bean.beauty.BeautyItemEnum
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean

object FSUtils {
    /**
     * Time in milliseconds of the previous isFastClick call; it starts at zero, so the first call
     * always passes the gap check.
     */
    private var lastClickTime: Long = 0
    /**
     * Gap in milliseconds that isFastClick compares against.
     */
    private var MIN_CLICK_DELAY_TIME = 200

    /**
     * mkdirs also creates missing parent folders; its boolean result is not checked.
     */
    fun checkAndCreate(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    fun autoBuildRawCachePath(name: String): String {
        return Config.RAW_PATH+File.separator+name
    }

    /**
     * Example: orderId "42" and name "p1" give ORIGIN_PATH/42/p1.jpg, EFFECT_PATH/42/p1.jpg and
     * ORIGIN_PATH/42/preview/p1.jpg, so the preview shares the original's order folder.
     */
    fun autoBuildPath(photoBean: FSPhotoBean) {
        val orderId = photoBean.orderId
        val name = photoBean.name

        photoBean.dstPath = Config.ORIGIN_PATH + "/" + orderId + "/" + name + ".jpg"
        photoBean.dstEffectPath = Config.EFFECT_PATH + "/" + orderId + "/" + name + ".jpg"
        photoBean.dstEffectPreviewPath = Config.ORIGIN_PATH + "/" + orderId + "/preview/" + name + ".jpg"
    }

    /**
     * Only dstPath is set, using the same layout as the FSPhotoBean overload, so both point at one
     * original file for the same order and name.
     */
    fun autoBuildPath(syncFile: SyncFileBean) {
        val orderId = syncFile.orderId
        val name = syncFile.name

        syncFile.dstPath = Config.ORIGIN_PATH + "/" + orderId + "/" + name + ".jpg"
    }

    fun cleanFilterCache() {
        // Subscribing with no callbacks starts the stream and discards the boolean of each delete.
        cleanFilterCacheRx().subscribe()
    }

    private fun cleanFilterCacheRx(): Observable<Boolean> {
        val ins = FilterResLoader.getInstance()
        // Every step after observeOn runs on the io scheduler.
        val observable = Observable.just(ins.filterMap).observeOn(Schedulers.io())
        // All filter categories are flattened into one stream; each icon is evicted from ImagePool
        // before its file is deleted.
        return observable.flatMap { map -> Observable.from(map.values.flatten()) }
                .map {
                    ImagePool.clearCacheByPath(it.filterTempIconPath)
                    File(it.filterTempIconPath).delete()
                }
    }

    /**
     * 删除不属于进行中或等待中订单的本地文件夹及其内的文件
     */
    fun deleteCompletedOrderPhotos() =
            Observable.just("")
                    .observeOn(Schedulers.io())
                    .map {
                        // The chain is cold, so nothing runs until the caller subscribes. This
                        // step collects the order ids of doing or waiting orders and drops empty
                        // ids.
                        FSDatabase.sInstance.listOrder()
                                .filter {
                                    it.status == LauncherHelper.FSRequestCode.ORDER_DOING.code ||
                                            it.status == LauncherHelper.FSRequestCode.ORDER_WAITING.code
                                }
                                .map { it.orderId }
                                .filter { !TextUtils.isEmpty(it) }
                    }.map {
                // Children of both roots are merged, so an order's folder under ORIGIN_PATH and
                // its folder under EFFECT_PATH are judged separately.
                val temp = LinkedList<File>()
                temp.addAll(File(Config.ORIGIN_PATH).listFiles())
                temp.addAll(File(Config.EFFECT_PATH).listFiles())
                // Keeps folders whose name is not an active order id. For example, with active
                // order A and folders A and B, only B is kept and then deleted.
                temp.filter { file -> !it.contains(file.name) }
            }.map {
                it.forEach {
                    BSLog.i(" delete dir : " + it)

                    // Database rows are removed by folder name, which autoBuildPath makes equal to
                    // the order id.
                    FSDatabase.sInstance.deletePhotoByOrderId(it.name)
                    FileUtil.deleteDirectory(it.absolutePath)
                }
            }
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Hashes each local effect file and stores the result on the bean before the server list is
     * fetched, so the comparison uses the current file contents.
     */
    fun checkUploadPhoto(cacheList: ArrayList<FSPhotoBean>, orderId: String) {
        val localETag = ArrayList<String>()
        cacheList.forEach {
            it.eTag = Utils.getQETAG(it.dstEffectPath)
            localETag.add(it.eTag)
        }
        FSApi.mService.listAllPhoto(orderId).
                subscribe(object : NetworkSubscriber<PhotoEntityResponse>() {
            override fun onError(msg: String, status: Int) {
                FWToast.show(msg = msg)
            }

            // The check runs once the server's list has arrived; an error leaves the selection.
            override fun onSuccess(response: PhotoEntityResponse) {
                val remoteETag = response.data.data.map { it.etag }
                // Local eTags the server lacks. For example, local [x, y] and remote [y] give [x],
                // so the photo with x is selected and the one with y is deselected.
                val filterList = localETag.filter { !remoteETag.contains(it) }
                BSLog.`is`("lost photo etag local=${localETag.size}, remote=${remoteETag.size} ")
                cacheList.forEach {
                    it.isSelected = filterList.contains(it.eTag)
                }
                filterList.forEach {
                    BSLog.`is`(" ----- $it")
                }
            }
        })
    }

    fun addParameters(photo: FSPhotoBean, sdk: PGPatSdk) {
        addParameters(photo.adjustParams, photo.effectKey, sdk)
    }

    fun addParameters(adjust: FSAdjustParams, eftKey: String, sdk: PGPatSdk) {
        val adjustEfk = AdjustEffect()

        // Shadow and highlight are enabled only when nonzero; temperature is always off.
        adjustEfk.enableShadow(adjust.shadow != 0).setShadowValue(adjust.shadow.toInt())
                 .enableHighlight(adjust.highlight != 0).setHighlightValue(adjust.highlight.toInt())
                 .enableTemperature(false)

        val effectBeauty = BeautyEffect()
        effectBeauty.setBeautyParam(BeautyItemEnum.削脸, adjust.thinFace.toInt())
                .setBeautyParam(BeautyItemEnum.大眼, adjust.enlargeEye.toInt())
                .setSkinParam(adjust.skin.toInt())
        // Merges every category and uses the first filter whose json equals eftKey; if none
        // matches, no filter effect is added.
        val ins = FilterResLoader.getInstance()
        val map = ins.filterMap
        val filters: ArrayList<FilterResLoader.FilterInfo> = ArrayList()
        map.entries.forEach { filters.addAll(it.value) }

        val filter = filters.filter { it.json == eftKey }

        // Resetting first clears effects left from an earlier photo. The chain is then added in a
        // fixed order: filter, adjust, and beauty last.
        sdk.resetEffect()
        if (filter.isNotEmpty()) {
            val efk = FilterEffect()
            val filterInfo = filter[0]

            if (filterInfo.texture == null) {
                efk.setCmd(filterInfo.gpuCmd)
            } else {
                efk.setCmd(filterInfo.gpuCmd).addTexture(filterInfo.texture, filterInfo.index)
            }
            sdk.addEffect(efk)
        }
        sdk.addEffect(adjustEfk)
        // Beauty is added only when at least one of its three values is nonzero.
        if (adjust.enlargeEye != 0 || adjust.skin != 0 || adjust.thinFace != 0) {
            sdk.addEffect(effectBeauty)
        }
    }

    fun deletePhoto(photo: FSPhotoBean) {
        // File.delete returns false for a missing file, so any of the three paths may already be
        // gone.
        File(photo.dstEffectPath).delete()
        File(photo.dstEffectPreviewPath).delete()
        File(photo.dstPath).delete()
    }

    /**
     * Decodes DCIM/<orderId>.jpg from public storage; returns null when that file does not exist.
     */
    fun getPhotoFilePath(orderId: String): Bitmap? {
        val file = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}" +
                "/$orderId.jpg"
        return if (File(file).exists()) BitmapFactory.decodeFile(file) else null
    }

    fun dipToPx(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Example: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28; the
        // added half rounds to nearest.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * 判断网络是否连接
     * @param context
     */
    fun isNetworkConnected(context: Context?): Boolean {
        // Returns false for a null context or when there is no active network.
        if (context != null) {
            val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable
            }
        }
        return false
    }

    /**
     * Returns true when at least 200 ms have passed since the previous call. Every call updates
     * lastClickTime, whatever it returns.
     */
    fun isFastClick(): Boolean {
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true
        }
        lastClickTime = currentClickTime
        return flag
    }

    /**
     * 判断是否为主进程
     */
    fun isMainProcess(ctx: Context): Boolean {
        return ctx.packageName == getProcessName(ctx)
    }

    /**
     * 获取当前进程名
     */
    private fun getProcessName(cxt: Context): String? {
        val mActivityManager = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches this process by pid; returns null when the list is null or no entry matches.
        mActivityManager.runningAppProcesses?.forEach {
            if (it.pid == android.os.Process.myPid() && it.processName != null) {
                return it.processName
            }
        }
        return null
    }

    fun isSdcardSpaceNotEnough(space: Long): Boolean {
        val path = Environment.getExternalStorageDirectory().path
        val statfs = StatFs(path)
        val blockSize = statfs.blockSizeLong
        val blockCount = statfs.availableBlocksLong
        //可用空间位数M
        val availableSpace = blockSize * blockCount / 1024 / 1024
        return availableSpace < space
    }

    fun isSdcardSpaceNotEnoughByCurrentOrder(): Boolean {
        val orders: List<FSOrderBean> = FSDatabase.sInstance.listOrder()
        // Returns false at the first folder under ORIGIN_PATH that is not a doing order; returns
        // true only when every folder belongs to a doing order, or when there are no folders.
        orders.filter { it.status == LauncherHelper.FSRequestCode.ORDER_DOING.code }.map { it.orderId }.also { orderIds ->
            File(Config.ORIGIN_PATH).listFiles().forEach {
                if (!orderIds.contains(it.name)) {
                    return false
                }
            }
        }
        return true
    }

    fun getSDMemory(): Long{
        val path: String = Environment.getExternalStorageDirectory().path
        val statfs = StatFs(path)
        //存储块尺寸
        val blockSize = statfs.getBlockSizeLong()
        //可用区块数量
        val availableBlocks = statfs.getAvailableBlocksLong()
        // Same megabyte computation as isSdcardSpaceNotEnough, returned without a comparison.
        return blockSize * availableBlocks / 1024 / 1024
    }

    private var SD_TOTAL_MEMORY = 1
    private var SD_REMAIN_MEMORY = 2

    /**
     * Choice 1 returns total size and choice 2 returns available size, both in MB; any other value
     * returns 0.
     */
    fun getSDMemory(choice: Int): Long {
        val path: String = Environment.getExternalStorageDirectory().path
        val statfs = StatFs(path)
        //存储块尺寸
        val blockSize = statfs.getBlockSizeLong()
        //块数量
        val blockCount = statfs.getBlockCountLong()
        //可用区块数量
        val availableBlocks = statfs.getAvailableBlocksLong()
        //内存大小通过存储块尺寸*块数量来计算。
        return if (choice == SD_TOTAL_MEMORY) {
            blockSize * blockCount / 1024 / 1024
        } //Android输出实际可用存储空间
        else if (choice == SD_REMAIN_MEMORY) {
            blockSize * availableBlocks / 1024 / 1024
        } else {
            0L
        }
    }

    fun getNameOnly(fileName: String): String {
        // Keeps the text before the first dot: "a.b.jpg" gives "a", and a name with no dot comes
        // back whole.
        return fileName.split(".")[0]
    }
}
