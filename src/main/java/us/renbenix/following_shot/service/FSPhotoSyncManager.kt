/*
 * Wraps a USB photo sync component for shooting orders. initTP reads the transfer mode (MTP or
 * PTP), installs the matching device manager singleton, and builds a sync manager with batch and
 * per-file filters, a path builder, a free-space check and a progress listener. Each imported file
 * becomes an FSPhotoBean that is stored in FSDatabase, may be queued for upload, and is passed to
 * FSPhotoFilterManager. When its effect preview finishes, the photo goes into FSOrderPhotoModel
 * and a PhotoAddEvent is posted through the handler. initTP must run before any method that uses
 * mSyncManager; mOrderId links startWork to the path builder.
 */
package us.renbenix.following_shot.service

import android.os.Handler
import android.text.TextUtils
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.FSCollectionUtils
import us.renbenix.following_shot.FSConfig
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.TimeUtils
import us.renbenix.following_shot.event.PhotoAddEvent
import us.renbenix.following_shot.event.SdcardSpaceEvent
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.FSUserPreferenceModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.pat360.basemodule.async.AsyncTaskQueue
import us.renbenix.pat360.basemodule.collection.ArraySet
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.otto.BusAny
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager
import us.renbenix.sdk.syncdlsc.core.AbsImportTask
import us.renbenix.sdk.syncdlsc.core.AbsSyncManager
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.sdk.syncdlsc.core.TransferMode
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean
import us.renbenix.sdk.syncdlsc.core.event.UsbDeviceListener
import us.renbenix.sdk.syncdlsc.core.interfaces.ISyncManager
import us.renbenix.sdk.syncdlsc.mtp.MtpManager
import us.renbenix.sdk.syncdlsc.mtp.MtpSyncManager
import us.renbenix.sdk.syncdlsc.ptp.PtpManager
import us.renbenix.sdk.syncdlsc.ptp.PtpSyncManager

/**
 * Desc: 封装USB同步组件
 */
public class FSPhotoSyncManager private constructor() {

    /**
     * Set only by initTP; startWork, stopWork, destroy, addImportTask and the listener methods
     * throw UninitializedPropertyAccessException if called first.
     */
    private lateinit var mSyncManager: AbsSyncManager

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * loads the companion instance.
     */
    private val mHandler: Handler = Handler()

    private var mStartTime: Long = 0L

    /**
     * The path builder copies this onto every incoming SyncFileBean; it is empty until startWork
     * and "-1" after stopWork.
     */
    private var mOrderId: String = "";

    public fun initTP() {
        val transferMode = FSUserPreferenceModel.instance.getTransferMode();
        // Any mode other than MTP or PTP falls back to PTP, here and in the sync manager choice
        // below.
        when (transferMode) {
            TransferMode.MTP -> {
                AbsDeviceManager.Singleton.setInstance(MtpManager.getInstance())
            }
            TransferMode.PTP -> {
                AbsDeviceManager.Singleton.setInstance(PtpManager.getInstance())
            }
            else -> {
                AbsDeviceManager.Singleton.setInstance(PtpManager.getInstance())
            }
        }
        FWToast.show(msg = "使用 "+transferMode+" 进行传输", showLong = true)
        // Runs after setInstance so that the manager just chosen is the one initialised.
        AbsDeviceManager.Singleton.getInstance().init(FwApp.sApp)
        // 再次初始化
        mSyncManager = when (transferMode) {
            TransferMode.MTP -> {
                MtpSyncManager()
            }
            TransferMode.PTP -> {
                PtpSyncManager()
            }
            else -> {
                PtpSyncManager()
            }
        }
        mSyncManager.create()
                .ignoreAll(mAllIgnore)
                .ignoreEach(mIgnoreEach)
                .buildPath(object : ISyncManager.PathBuilder {
                    // Files with an empty name get the current epoch milliseconds as their name
                    // before FSUtils builds the path.
                    override fun build(bean: SyncFileBean) {
                        bean.orderId = mOrderId
                        if (TextUtils.isEmpty(bean.name)) {
                            bean.name = System.currentTimeMillis().toString()
                        }
                        FSUtils.autoBuildPath(bean)
                    }
                })
                .preImportListen(object : ISyncManager.PreImportListener {
                    override fun onPreImport() {
                        // 检查空间
                        if (FSUtils.isSdcardSpaceNotEnough(FSConfig.SD_CARD_ORDER_DOING)) {
                            BusAny.getInstance().post(SdcardSpaceEvent(0))
                        }
                    }
                })
                .listen(object : ISyncManager.Listener {
                    override fun onSyncProgress(task: AbsImportTask) {
                        // Builds the database record from the finished task, taking the filter,
                        // tag and adjust params selected at this moment, not when the shot was
                        // taken.
                        val pb = FSPhotoBean(task.taskInfo.uniqueKey)
                        pb.version = FSPhotoBean.getVERSION()
                        pb.name = task.taskInfo.name
                        pb.orderId = task.taskInfo.orderId
                        val selectedFilter = FSUserPreferenceModel.instance.getSelectedFilter(task.taskInfo.orderId)
                        pb.effectKey = selectedFilter?.json ?: ""
                        pb.tagId = FSUserPreferenceModel.instance.getSelectedTagId()
                        pb.adjustParams.copy(FSPhotoFilterManager.param)
                        BSLog.i("copy parameter : ${pb.adjustParams}")
                        // 生成路径
                        FSUtils.autoBuildPath(pb)
                        val oldOrder = FSDatabase.sInstance.queryOrderById(pb.orderId)
                        // An order with automaticUpload set to 1 marks the bean waiting before the
                        // insert, so the stored row already carries that state.
                        if (oldOrder[0].automaticUpload == 1) {
                            pb.uploadState = UploadState.waiting
                            FSPhotoUploadManager.sInstance.add(pb)
                        }
                        FSDatabase.sInstance.insert(pb)
                        // make effect
                        FSPhotoFilterManager.instance.makeEffectForOrg(pb)
                        BSLog.i("send event import new photo : ${task.taskInfo.dstPath}")
                    }

                })

        FSPhotoFilterManager.instance.setEachListener(object :
                AsyncTaskQueue.OnEachFinishListener<FSPhotoFilterManager.EffectPreviewTask> {
            // Runs on whatever thread the queue uses, and the handler moves the event post onto
            // the handler's looper.
            override fun onEachFinish(task: FSPhotoFilterManager.EffectPreviewTask) {
                FSOrderPhotoModel.instance.insert(task.taskInfo)
                mHandler.post(object : Runnable {
                    override fun run() {
                        BusAny.getInstance().post(PhotoAddEvent(task.taskInfo))
                    }
                })
            }

        })
    }

    /**
     * 启动拍摄
     * @param id 订单ID
     * @param startTimeMillis 起始时间
     */
    public fun startWork(id: String, startTimeMillis: Long) {
        BSLog.i("start work id=$id,start timeMillis=$startTimeMillis")
        // Folders are made only for a non-empty id, but mOrderId and mStartTime are set either
        // way.
        if (!TextUtils.isEmpty(id)) {
            FileUtil.checkOrCreateDirectory(Config.ORIGIN_PATH + "/" + id)
            FileUtil.checkOrCreateDirectory(Config.ORIGIN_PATH + "/" + id + "/preview")
            FileUtil.checkOrCreateDirectory(Config.EFFECT_PATH + "/" + id)
            FileUtil.checkOrCreateDirectory(Config.RAW_PATH)
        }
        mOrderId = id
        mStartTime = startTimeMillis
        // Starts receiving USB events, which drive the imports handled by the listeners built in
        // initTP.
        mSyncManager.registerUsbListener()
    }

    /**
     * 停止拍摄
     */
    public fun stopWork() {
        // Files still arriving after this get order id "-1" from the path builder.
        mOrderId = "-1"
        BSLog.i(" stop sync Task ....")
        // Casts the sync manager to UsbDeviceListener to unregister it from its own listener list,
        // then treats the device as removed.
        mSyncManager.removeListener((mSyncManager as UsbDeviceListener))
        mSyncManager.deviceRemoved()
    }

    public fun addListener(listener: UsbDeviceListener) {
        mSyncManager.addListener(listener)
    }

    public fun removeListener(listener: UsbDeviceListener) {
        mSyncManager.removeListener(listener)
    }

    /**
     * 销毁
     */
    public fun destroy() {
        // Drops PhotoAddEvent posts that have not run yet, so none arrive after destroy.
        mHandler.removeCallbacksAndMessages(null)
        mSyncManager.destroy()
    }

    /**
     * 添加同步任务
     * @param sf 文件信息
     */
    public fun addImportTask(sf: SyncFileBean) {
        mSyncManager.addImportTask(sf)
    }

    /**
     * If the device is inactive the whole batch is cleared. Otherwise a sorted copy goes to
     * FSCollectionUtils.search with the start of today as the split, and whatever it returns is
     * removed from the set.
     */
    private val mAllIgnore = object : ISyncManager.IgnoreAllBuilder {
        override fun ignore(set: ArraySet<SyncFileBean>): ArraySet<SyncFileBean> {
            if (!AbsDeviceManager.Singleton.getInstance().isActive()) {
                set.clear()
            } else {
                val toRemoved = FSCollectionUtils.search(set.toMutableList().apply { sort() }, object : FSCollectionUtils.BinarySearchSelector<SyncFileBean>() {
                    override fun getLong(item: SyncFileBean): Long {
                        // When no creation time can be read, the current time is used; it is never
                        // earlier than the split.
                        return if (!AbsDeviceManager.Singleton.getInstance().isActive()) {
                            System.currentTimeMillis()
                        } else {
                            // The uniqueKey holds the device object handle; toInt throws
                            // NumberFormatException if it is not numeric.
                            val objectInfo = AbsDeviceManager.Singleton.getInstance().cmdGetObjectInfo(item.uniqueKey.toInt())
                            if (objectInfo == null || !objectInfo.isValid()) {
                                val model = AbsDeviceManager.Singleton.getInstance().deviceInfo
                                BSLog.e(" can not get object info, ${model.getModel2()}")
                                System.currentTimeMillis()
                            } else {
                                objectInfo.dateCreated
                            }
                        }

                    }

                    // Read again on each access, so the split follows midnight.
                    override val split: Long get() {
                        return TimeUtils.getTodayBeginMills()
                    }
                })
                if (!toRemoved.isEmpty()) {
                    set.removeAll(toRemoved)
                }
            }
            return set
        }
    }
    private val mIgnoreEach: ISyncManager.IgnoreEachBuilder = (object : ISyncManager.IgnoreEachBuilder {
        // Returns false (keep) only for JPEG objects that come from a capture or were created
        // today. For example, a JPEG from yesterday not from a capture returns true, and so does
        // any non-JPEG of any date.
        override fun ignore(info: RemoteObjectInfo, bean: SyncFileBean): Boolean {
            // 14337 (0x3801): EXIF/JPEG 对象格式
            if (info.format == 14337) {
                if (bean.isFromCapture) {
                    return false
                }
                if (TimeUtils.isToday(info.dateCreated)) {
                    return false
                }
                return true
            }
            return true
        }

    })

    /**
     * 目的用来修复 RAW 信息丢失
     */
    public fun updateRawDb(orderId: String) {
        // Fills missing RAW fields on an order's photos. It lists every object handle on the
        // device, drops handles already stored as objectId or objectRawId, reads info for the
        // rest, and keeps named non-JPEG objects. Each one is then matched to a photo by base
        // name.
        val instance = AbsDeviceManager.Singleton.getInstance()
        val storageIds = instance.cmdGetStorageId()
        // A storage is given an empty handle array if the device turns inactive while looping.
        val handlers = storageIds.map { if (instance.isActive()) instance.cmdIndexAllFormat(it) else intArrayOf() }
        val allObject = arrayListOf<Int>()
        handlers.forEach {
            allObject.addAll(it.asIterable())
        }
        BSLog.i(" cmd all object handler : ${allObject.size}")
        //DB 中所有照片列表
        val photos = FSDatabase.sInstance.listPhotoByOrderId(orderId)
        // 列出 RawId 没有填写的
        val photoRawIsNull = photos.filter { !(it.objectRawId != 0L && !TextUtils.isEmpty(it.nameRaw)) }
        BSLog.i(" list jpg photo which raw is null : ${photoRawIsNull.size}")
        if (!photoRawIsNull.isEmpty()) {
            // 列出所有有效的
            val validObjectId = arrayListOf<Int>()
            allObject.forEach { id ->
                var isExists = false
                photos.forEach {
                    if (it.objectRawId == id.toLong() || it.objectId == id.toLong()) {
                        isExists = true;
                        // return@forEach ends only the current inner iteration; the scan continues
                        // but isExists stays true.
                        return@forEach
                    }
                }
                if (!isExists) {
                    validObjectId.add(id)
                }
            }
            // 过滤掉DB中存在的
            // 获取所有记录
            val validInfoTmp = validObjectId.mapNotNull {
                if (instance.isActive()) instance.cmdGetObjectInfo(it) else null
            }
            // 过滤掉没有name和JPEG
            val validInfo = validInfoTmp.filter {
                !TextUtils.isEmpty(it.name) && it.format != 14337
            }
            validInfo.forEach { info ->
                val photoList = photoRawIsNull.filter { FSUtils.getNameOnly(it.name) == FSUtils.getNameOnly(info.name!!) }
                photoList.forEachIndexed { index, photoBean ->
                    if (index == 0) {
                        photoBean.objectRawId = info.objectHandle.toLong()
                        photoBean.objectRawSize = info.compressedSize
                        photoBean.nameRaw = info.name!!
                        // tokenTime is replaced with the RAW object's creation time.
                        photoBean.tokenTime = info.dateCreated
                        BSLog.i(" update photo raw info : rawId=${photoBean.objectRawId}, rawSize=${photoBean.objectRawSize} ")
                    }
                }
            }
            // 有任何改变就需要保存
            if (!photoRawIsNull.isEmpty()) {
                BSLog.i("update raw info into DB")
                FSDatabase.sInstance.update(photos)
            }
        }

    }

    public fun importRaw(rawHandler: Int, dstPath: String): Boolean {
        // Returns false without a call when the device is inactive, otherwise the result of
        // cmdImportFile.
        return if (AbsDeviceManager.Singleton.getInstance().isActive()) AbsDeviceManager.Singleton.getInstance().cmdImportFile(rawHandler, dstPath) else false
    }

    public companion object {

        /**
         * Created eagerly when the companion loads, which is also when mHandler binds to that
         * thread's looper.
         */
        public val instance: FSPhotoSyncManager = FSPhotoSyncManager()
    }
}
