/*
 * Turns a device's object events into a cold flow of object handles, polling until
 * isConnectWorking returns false. HEIF-named files are emitted first. With the JPG setting, JPEG
 * and supported formats are emitted or queued and the others go to onHandleReceived. Without it,
 * the object info decides between emitting and onHandleReceived, and non-JPEG events are logged.
 */
@file:JvmName("CMPhotoSyncManagerKtxKt")

package us.renbenix.pat360.obverio.manager

import util.Assertions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.remotelog.RemoteLogger
import coroutine.DelayHelper
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.lib.ptp.api.imp.FtpManager
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import java.io.File
import java.util.Locale

private const val TAG = "CMPhotoSyncKtx"

// 0x3801: PTP object format EXIF/JPEG
@Suppress("UNCHECKED_CAST")
fun AbsDeviceManager.asFlow(): Flow<Int> {
    return flow {
        // Read once per collection, so later changes to the supported formats are not seen by this
        // loop.
        val support = deviceIdsSupplier.invoke()
        while (true) {
            if (!isConnectWorking()) {
                break
            }
            val handle = getEventHandle()
            // No pending event: wait 100 ms before polling again instead of spinning.
            if (handle == null) {
                DelayHelper.delay(100L)
                continue
            }
            Assertions.formatInt(handle.format)
            CMStore.currentScope().persistence.fileType4.toString()
            // Runs before the JPG setting check, so HEIF files are emitted whatever the setting.
            // An exception here is swallowed and the event falls through.
            try {
                val heif = getHeifExtensions()
                val file = File(handle.fileName)
                val ext = file.extension
                val locale = Locale.ROOT
                val lowerCase = ext.lowercase(locale)
                val contains = heif.contains(lowerCase)
                if (contains) {
                    emit(handle.handler)
                    continue
                }
            } catch (ignore: Exception) {}

            if (CMStore.currentScope().persistence.fileType4 == CMPhoto.FileType.JPG) {
                // 只需要一张图片
                // 在PTP中优先判断是JPG还是HIEF
                if (handle.format == 0x3801) {
                    emit(handle.handler)
                    continue
                }

                // Only FtpManager emits supported formats. Other managers send them to
                // importEvents and also to onHandleReceived below.
                if (this@asFlow is FtpManager && support != null && support.contains(handle.format)) {
                    emit(handle.handler)
                    continue
                }else if (support != null && support.contains(handle.format)) {
                    // 加入JPG队列, 并告通知有新资源可用
                    CMStore.currentScope().importEvents.tryEmit(handle)
                }
                onHandleReceived(handle)
                continue
            }

            // Only reached without the JPG setting. A null info drops the event with no delay.
            val handleInfo = getObjectInfo(handle.handler, true)
            if (handleInfo == null) {
                continue
            }

            when {
                support != null && support.contains(handleInfo.format) -> {
                    // 直接返回handle
                    emit(handle.handler)
                    continue
                }
                // FtpManager emits a JPEG handle here, but with no continue it still reaches the
                // 100 ms delay below.
                this@asFlow is FtpManager && handle.format == 0x3801 -> {
                    emit(handle.handler)
                }
                else -> {
                    // 通知新图可用
                    onHandleReceived(handle)
                }
            }

            when (handle.format) {
                0x3801 -> {
                    DelayHelper.delay(100L)
                }
                else -> {
                    // For non-JPEG events that were not emitted, log the name, format, supported
                    // list, device state and usbInfo.
                    val name = handleInfo.name
                    val format = Assertions.formatInt(handleInfo.format)
                    val support1 = support?.map {
                        Assertions.formatInt(it)
                    }
                    val deviceStatus = getState().name
                    RemoteLogger.logCamera("$name,format=$format, support=$support1, $deviceStatus, $usbInfo")
                }
            }
        }
    }
}
