/*
 * Turns status-bar pushes of free disk space and network speed into colored labels and a low-disk
 * flag. It also sums the photo counts of selected storage items from the store's storage flow. The
 * view model must be registered as a lifecycle observer: ON_CREATE binds ProcessState events and
 * adds the status-bar listener, and ON_DESTROY removes it. Listener callbacks write the raw size,
 * the flag and the spanned text, and the UI reads the read-only flow and the states.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.app.Application
import android.text.SpannableString
import android.text.Spanned
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.events.EventBinder
import app.util.ColorHtmlBuilder
import app.util.SizeFormatter
import importstate.ProcessState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import us.renbenix.pat360.obverio.PreviewConfig
import us.renbenix.pat360.obverio.manager.CMStatusBarDataManger
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.alwaysFalse
import us.renbenix.pat360.obverio.redux.state.emptyText

class CMInfoStatusViewModel(application: Application) : AndroidViewModel(application),
    LifecycleEventObserver {
    // 磁盘可用空间，由状态栏数据监听推送
    private val diskSizeFlow = MutableStateFlow(0L)
    /**
     * Holds 0 until the first onDiskChanged push, so a missing reading looks like an empty disk.
     */
    val diskSizeReadOnly = diskSizeFlow.asStateFlow()

    val store = CMStore

    /**
     * 磁盘状态
     */
    val diskStatus = CMNotNullState<Spanned>(emptyText)

    /**
     * 网络速度
     */
    val netSpeedStatus = CMNotNullState<Spanned>(emptyText)

    /**
     * 选中存储项的照片数之和
     */
    val albumTotalSize: Flow<Int> = DiskSizeAlbumFlow(store.storageState.flow)

    /**
     * True when free space is at or below PreviewConfig.lowDiskBytes. It is updated before
     * diskStatus in the same callback.
     */
    val lowDiskFlag = CMNotNullState(alwaysFalse)

    private val storageState = CMState<ProcessState.ProcessBo>()

    private val statusBarListener = object : CMStatusBarDataManger.StatusBarListener {
        override fun onDiskChanged(diskSize: Long) {
            diskSizeFlow.value = diskSize
            // The comparison is strict, so a reading exactly equal to the threshold takes the red
            // branch and raises the flag.
            val spanned = if (diskSize > PreviewConfig.lowDiskBytes) {
                lowDiskFlag.update(false)
                // Both branches pass index 1, the position of the formatted size in the parts
                // array, and differ only in color.
                ColorHtmlBuilder().toSpanned(
                    arrayOf(
                        "手机: ",
                        SizeFormatter.formatSize(diskSize)
                    ),
                    "#333333",
                    arrayOf(1)
                )
            } else {
                lowDiskFlag.update(true)
                ColorHtmlBuilder().toSpanned(
                    arrayOf(
                        "手机: ",
                        SizeFormatter.formatSize(diskSize)
                    ),
                    "#ED5C5C",
                    arrayOf(1)
                )
            }
            diskStatus.update(spanned)
        }

        override fun onNetSpeedChanged(speed: Long) {
            // Zero counts as connected and shows as a rate ending in /s. Any negative value is
            // read as no network and shown in red with no number.
            val spanned = if (speed >= 0) {
                ColorHtmlBuilder().toSpanned(
                    arrayOf(
                        "流量: ",
                        SizeFormatter.formatSize(speed, false).plus("/s")
                    ),
                    "#333333",
                    arrayOf(1)
                )
            } else {
                ColorHtmlBuilder().toSpanned(arrayOf("流量: ", "无网络"), "#ED5C5C", arrayOf(1))
            }
            netSpeedStatus.update(spanned)
        }
    }

    data class FtpStatusVo(
        val ip: Spanned,
        val port: Spanned,
        val user: Spanned,
        val pwd: Spanned,
        val sessionCount: String = ""
    ) {
        companion object {
            fun empty(): FtpStatusVo = FtpStatusVo(
                SpannableString(""),
                SpannableString(""),
                SpannableString(""),
                SpannableString("")
            )
        }

        /**
         * Computed once at construction from port, so the empty() instance reports no port.
         */
        val hasPort = port.isNotEmpty()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Tied to the source lifecycle, and keeps only results that hold a value, so
                // failed results leave storageState as it was.
                EventBinder.bind(ProcessState::class.java, source.lifecycle) {
                    it.result?.getOrNull()?.let { bo ->
                        storageState.update(bo)
                    }
                }
                CMStatusBarDataManger.getInstance().addListener(statusBarListener)
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Removes the same single listener instance that ON_CREATE added.
                CMStatusBarDataManger.getInstance().removeListener(statusBarListener)
            }

            else -> {}
        }
    }
}
