/*
 * Runs a looping photo-sync task that finds new photos on the connected camera and imports them
 * into the current working order. It can also run an FTP server whose incoming files are imported.
 * Each pass of `loop` lists the handles on the camera's SD cards and drops those already in the
 * photo database. The remaining handles are either auto-imported or passed to the registered
 * listener, depending on the persisted auto-sync switch. The pass then either follows the device's
 * own photo flow or, in PTPC transfer mode, polls the cards every second until the camera
 * disconnects.
 */
package us.renbenix.pat360.obverio.manager

import androidx.collection.ArraySet
import coroutine.CoroutineDispatchers
import coroutine.DelayHelper
import coroutine.ScopeFactory
import app.importer.ImportRequest
import importer.ImportablePhotoFile
import importer.TiltShiftPipeline
import importer.handle
import app.result.ImportResult
import app.importer.LocalPhotoImporter
import app.model.LocalPhoto
import io.reactivex.Observable
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import me.nereo.multi_image_selector.bean.SelectorImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging.AppLogger
import app.logging.tagCamera
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.lib.ptp.api.imp.FtpManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.obverio.manager.photosync.CMCameraTimeSettingCheckUseCase
import us.renbenix.pat360.obverio.manager.photosync.CMPhotoCompatFactory
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.camera.CMActionFetchPhotoHandler
import us.renbenix.pat360.obverio.redux.action.camera.CMActionFetchSdCard
import us.renbenix.pat360.obverio.redux.awaitResult
import java.util.concurrent.atomic.AtomicBoolean

class CMPhotoSyncManager constructor(taskName: String) :
        CMBaseLooperTaskManager<CMPhotoSyncManager.MileVoListener>(taskName) {

    companion object {
        /**
         * Shared task instance named "CM-PhotoSync"; the FTP flag and the listener field live on
         * it, so callers use this one object.
         */
        val instance = CMPhotoSyncManager("CM-PhotoSync")
    }

    private val cameraTimeSettingCheckUseCase = CMCameraTimeSettingCheckUseCase()


    private var photoFactory = CMPhotoCompatFactory()

    interface MileVoListener

    /**
     * Receiver for detected photos; `onPhotoDetect` is called only when auto-sync is off, with the
     * new handles, all handles and the order name.
     */
    interface OnNewPhotoDetectListener {
        /**
         * 存储空间过低时的回调
         */
        fun onDiskVeryLow()

        fun onPhotoDetect(newPhotos: ArraySet<Int>, allPhotos: ArraySet<Int>,orderName:String?)
    }

    /**
     * Holds at most one listener; setting a new one replaces the old, and null means detections
     * are simply dropped.
     */
    private var mNewPhotoDetectedListener: OnNewPhotoDetectListener? = null

    /**
     * Set once by the first `initFtp` call and never cleared, so the FTP pipeline is built at most
     * once per process.
     */
    private val ftpInitFlag = AtomicBoolean(false)

    /**
     * 初始化FTP服务
     */
    fun initFtp() {
        // 防止多次初始化
        if (!ftpInitFlag.compareAndSet(false, true)) {
            return
        }

        val deviceSupportFtp = true
        AppLogger.info("CMPhotoSyncManager", "当前设备是否支持 ftp : $deviceSupportFtp")

        // Each distinct working-order id switches to that order's FTP switch state;
        // `flatMapLatest` cancels the previous order's subscription, so only the current order's
        // switch drives the server.
        CMStore.remoteSource.workingOrderId.mapBoOrDefault()
                .distinctUntilChanged()
                .flatMapLatest {
                    CMStore.currentScope().persistence.ftpSwitchState
                            .mapBoOrDefault()
                }.onEach {
                    val device: FtpManager = FtpManager.device
                    device.setRootPath(Config.TEMP_PATH)
                    // Closing an active connection before checking the switch means a disabled
                    // switch leaves the server stopped, and an enabled one restarts it cleanly.
                    if (device.isConnectWorking()) {
                        device.close()
                    }
                    if (it.isEnable) {
                        device.setRootPath(Config.TEMP_PATH)
                        device.startServer()
                        // Every item the FTP device emits is imported on its own as a one-element
                        // `ImportablePhotoFile` launch, collected in a fresh background scope.
                        device.asFlow().onEach {
                            ImportablePhotoFile(device, listOf(it)).launch()
                        }.launchIn(ScopeFactory.create(CoroutineDispatchers.background()))
                    }
                }
                .launchIn(ScopeFactory.create(CoroutineDispatchers.background()))
    }

    /**
     * Every exit path shown returns true, including the early exits for a lost connection or
     * SD-card failure.
     */
    override suspend fun loop(): Boolean {

        if (!RemoteDeviceManager.currentDevice().isConnectWorking()) return true

        // The order's background scope and paths are set before any fetch, since the later store
        // and persistence reads depend on them.
        CMStore.backgroundScope(mOrderId)

        CMContext.initPath(mOrderId)

        AppLogger.info("CMPhotoSyncManager", "photo sync task is begin ..")
        val photoDao = CMDataBase.getInstance().photoDao()
        val camera = RemoteDeviceManager.currentDevice()


        // 首先获取 sd 卡
        val sdCardResult = CMActionFetchSdCard().awaitResult()

        AppLogger.info("CMPhotoSyncManager", "loop: sdCardResult = ${sdCardResult.getOrNull()?.asList()}")

        if (sdCardResult.isFailure) {
            AppLogger.error("CMPhotoSyncManager", " get sdcard failed ..........".tagCamera(), sdCardResult.exceptionOrNull())
            return true
        }

        // A successful but null result is treated as no cards.
        val sdCards = sdCardResult.getOrNull() ?: intArrayOf()

        // 没有 sd 卡且不支持无卡拉取时，直接结束本次任务
        if (sdCards.isEmpty()) {
            // With no cards, only vendor id 0x054C continues; its photo set is then empty, so it
            // goes straight to the transfer-mode branch.
            if (RemoteDeviceManager.getVendorId() != 0x054C) {
                AppLogger.warn("CMPhotoSyncManager", " no sdcard found ..........".tagCamera())
                return true
            }
        }

        // 存在 sd 卡，获取对应的图片列表
        val photos = ArraySet<Int>(sdCards.map {
            // A card whose handle fetch fails contributes an empty list, so the other cards still
            // count; the `ArraySet` removes duplicate handles.
            CMActionFetchPhotoHandler(it).awaitResult(true).getOrNull() ?: emptyList()
        }.flatten())

        // 全部的图片
        AppLogger.info("fasfawefas","全部照片数量："+photos.size)

        // 用于上传的图片，需要考虑已被上传的图片
        val newPhotos = ArraySet(photos)

        AppLogger.info("fasfawefas","当前cameraId = "+RemoteDeviceManager.currentDevice().getDeviceInfo().getSerialNumber2())

        // 过滤出 local 中不存在的本地新文件
        val photos2 = photoDao.listAllObjectHandler().toSet()
        AppLogger.info("fasfawefas","被过滤的新照片数量："+photos2.size)

        // 过滤掉已经导入本地相册的照片
        newPhotos.removeAll(photos2)


        AppLogger.info("fasfawefas", "newPhotos.size = ${newPhotos.size}")
        if (newPhotos.isNotEmpty()) {
            AppLogger.info("CMPhotoSyncManager", "photo sync task detect new photo : ${newPhotos.size} ..".tagCamera())
            if (CMStore.currentScope().persistence.autoSyncPhotoState.isEnabled) {

                // toast 显示新增照片数量，不用在 ui 侧
                if (RemoteDeviceManager.getVendorId() == 0x054C) {
                    FWToast.show("正在导入新照片", true)
                } else {
                    FWToast.show("正在导入${newPhotos.size}张新照片", true)
                }
                // 自动拉取
                ImportRequest(RemoteDeviceManager.currentDevice(), false, newPhotos.toList(), false).launch()
            } else {
                mNewPhotoDetectedListener?.onPhotoDetect(newPhotos,photos,CMDataBase.getInstance().orderDao().selectName(mOrderId))
            }
        }

        // In any mode other than PTPC, `collect` suspends until the device's handle flow
        // completes, and only then does the pass end.
        if (RemoteDeviceManager.currentDevice().transferMode != TransferMode.PTPC) {
            val flow: Flow<Int> = RemoteDeviceManager.currentDevice().asFlow()

            val il = TiltShiftPipeline(RemoteDeviceManager.currentDevice(), flow).getImportFlow()
            il.collect()

            AppLogger.info("CMPhotoSyncManager", "photo sync task is done , camera.isActive = ${camera.isConnectWorking()}".tagCamera())
            return true
        }

        // 遗留要处理的模式，逻辑上， 能执行到下面，则必然是 compat 模式，
        // 首次获取全部图片，作为已知图片集合
        val sdCardResultqq = CMActionFetchSdCard().awaitResult()
        val fetchSdCardqq = sdCardResultqq.getOrNull()
        val sdCardHandlesqq = fetchSdCardqq?.map {
            CMActionFetchPhotoHandler(it).awaitResult(true).getOrNull() ?: emptyList()
        }?.flatten()
        val photosqq = ArraySet<Int>(sdCardHandlesqq)

        // Polls until the camera disconnects; each pass imports only handles not yet seen and adds
        // them to the known set. Example: known {1,2}, poll {1,2,5}, so only 5 is imported and the
        // known set becomes {1,2,5}.
        loop@ while (true) {
            if (!camera.isConnectWorking()) {
                break@loop
            }

            val sdCard = CMActionFetchSdCard().awaitResult().getOrNull()
            val handles = sdCard?.map {
                CMActionFetchPhotoHandler(it).awaitResult(true).getOrNull() ?: emptyList()
            }?.flatten()

            val newPhotos = ArraySet<Int>(handles)

            newPhotos.removeAll(photosqq)
            photosqq.addAll(newPhotos)

            val cmdImportFlow = TiltShiftPipeline(RemoteDeviceManager.currentDevice(), newPhotos.asFlow()).getImportFlow()

            // Only successful imports are checked; `isValidHandle` is called when the device's
            // current transfer mode matches the persisted one, and its result is not used.
            cmdImportFlow.filter {
                it is ImportResult.Success
            }.onEach {
                val result = (it as? ImportResult.Success)?.data ?: return@onEach
                val handle = result.handle()
                if (RemoteDeviceManager.currentDevice().transferMode ==
                                CMStore.currentScope().persistence.transferModeState.bo.mode
                ) {
                    camera.isValidHandle(handle)
                }
            }.collect()


            // 延迟 1 s 后再次轮询
            DelayHelper.delay(1000)
        }

        return true
    }

    /**
     * The task is eligible only while a working order id is set.
     */
    override fun taskCondition(): Boolean = mOrderId.isNotEmpty()


    /**
     * Imports one picture picked from the phone's gallery into the working order as a manual
     * import (the local import chain); emits the import's results.
     */
    fun importManualFromLocal(dateAdded: Int, image: SelectorImage): Observable<ImportResult> =
        Observable.fromCallable {
            runBlocking {
                LocalPhotoImporter(listOf(LocalPhoto(image.path, image.name, dateAdded.toLong(), size = image.size)), false)
                    .getImportFlow().toList()
            }
        }.flatMapIterable { it }

    fun setNewPhotoDetectedListener(listener: OnNewPhotoDetectListener) {
        mNewPhotoDetectedListener = listener
    }

    /**
     * No setup is needed before looping.
     */
    override fun preLoop() {
    }
}
