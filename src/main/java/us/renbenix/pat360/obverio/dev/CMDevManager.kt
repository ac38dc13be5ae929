/*
 * Builds a multi-line debug report. It covers network and disk status, main-process memory, the
 * filter-process link, the camera state and the working order of the upload, sync and two filter
 * managers. One line is then added per registered monitor, and thread stack dumps follow on
 * request. Monitors live in a copy-on-write list, so registering one while a report is being built
 * cannot break the iteration. Any exception during building yields a fixed failure string instead
 * of a partial report.
 */
package us.renbenix.pat360.obverio.dev

import java.util.concurrent.CopyOnWriteArrayList

import us.renbenix.lib.ptp.api.RemoteDeviceManager
import com.renbenix.pat360.obverio.cmaidls.CMAIDLClient
import us.renbenix.pat360.obverio.manager.CMPhotoFilterManager
import us.renbenix.pat360.obverio.manager.CMPhotoSyncManager
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.CMStatusBarDataManger
import us.renbenix.pat360.obverio.utils.FormatUtils
import us.renbenix.pat360.obverio.utils.NetworkUtils

/**
 * 该类主要为调试使用
 *  1、获取调试信息
 */


object CMDevManager {

    /**
     * Copy-on-write, so the forEach in getDebugInfo walks a snapshot and never throws
     * ConcurrentModificationException when addMonitor runs at the same time.
     */
    private val mMonitors = CopyOnWriteArrayList<IMonitor>()

    /**
     * threadInfo turns the stack dump on; a non-null state keeps only threads in that state, while
     * null keeps every thread.
     */
    fun getDebugInfo(threadInfo: Boolean, state: Thread.State? = null): String {
        return try {
            buildString {
                appendLine()
                appendLine("手机信息↓↓↓↓↓↓↓↓↓")
                appendLine("    网络状态: ${NetworkUtils.isNetworkConnected()}")
                appendLine("    手机空间: ${FormatUtils.formatDiskSize(CMStatusBarDataManger.instance.mDiskSize)}")
                appendLine("    ")

                appendLine("核心服务状态↓↓↓↓↓↓↓↓↓")

                Runtime.getRuntime().run {
                    // Used heap is total minus free, integer-divided by 1048576, so values
                    // truncate: 52,428,800 used bytes prints 50mb, and anything under 1 MB prints
                    // 0mb.
                    appendLine("    主进程内存：${(totalMemory() - freeMemory()) / (1024 * 1024)}mb/${maxMemory() / (1024 * 1024)}mb")
                }

                appendLine("    滤镜进程连接：${CMAIDLClient.isConnected()}")
                appendLine("    相机连接状态: ${RemoteDeviceManager.currentDevice().getState()}")
                appendLine("    CMPhotoUploadManager: ${CMPhotoUploadManager.instance},  ${CMPhotoUploadManager.instance.getWorkingOrder()}")
                appendLine("    CMPhotoSyncManager: ${CMPhotoSyncManager.instance.getWorkingOrder()}")
                appendLine("    CMPhotoFilterManager.instancePhoto: ${CMPhotoFilterManager.instancePhoto.getWorkingOrder()}")
                appendLine("    CMPhotoFilterManager.instancePreview: ${CMPhotoFilterManager.instancePreview.getWorkingOrder()}")

                appendLine("    ")

                mMonitors.forEach {
                    appendLine(it.getMoniorMsg())
                }

                if (threadInfo) {
                    appendLine("线程信息：")
                    // Each thread entry prints name, id and state, then one indented line per
                    // stack frame, then two blank lines as a separator.
                    Thread.getAllStackTraces().filter { state == null || it.key.state == state }.forEach {
                        appendLine(" = = = = = = = = = = = = = = = = = =")
                        appendLine("${it.key.name}, ${it.key.id}, ${it.key.state}")
                        it.value.forEach {
                            appendLine("    $it")
                        }
                        appendLine("")
                        appendLine("")
                    }
                }
            }
        } catch (e: Exception){
            "获取调试信息失败"
        }

    }

    fun addMonitor(mnt: IMonitor){
        // contains compares with equals, so a monitor equal to one already registered is ignored
        // rather than reported twice.
        if (mMonitors.contains(mnt)) return

        mMonitors.add(mnt)
    }

    /**
     * Each implementation supplies one string, appended as its own line in registration order.
     */
    interface IMonitor{
        fun getMoniorMsg(): String
    }

}
