/*
 * Shows the FTP wireless-transfer settings panel, visible only in photographer mode or in the
 * layout preview. Two switches write straight to persisted states in the current store scope, and
 * collectors on those states push the stored values back into the switches and the status block. A
 * background loop rebuilds the FTP status every second, and once more on each change of the FTP
 * switch state. It publishes the result through ftpState, whose main-scope collector fills the
 * text views, and the component's own coroutines are cancelled when it leaves the window.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.photothumb.binding.ComponentWirelessSettingBinding
import app.android.DeviceUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.net.LocalNetworkInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.util.ColorHtmlBuilder
import us.renbenix.lib.ptp.api.imp.FtpManager
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.photothumb.widget.CMInfoStatusViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.state.CMState

/**
 * Implements CoroutineScope itself, so the launch calls in init run in a scope tied to this view
 * rather than to the activity.
 */
class CMWirelessSettingComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes),
    DoubtPopWindow,
    CoroutineScope {

    /**
     * Each instance gets a fresh MainScope, which is cancelled in onDetachedFromWindow.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext
    private val binding = ComponentWirelessSettingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the latest status snapshot; the IO polling loop writes it and the main-scope collector
     * reads it to update the views.
     */
    private val ftpState = CMState<CMInfoStatusViewModel.FtpStatusVo>()

    init {
        // Visibility is decided once at construction; a later change of edit mode does not show or
        // hide this view from here.
        visibility = if (isInEditMode || CMStore.currentScope().persistence.photoEditModeState.bo == CMThumbPhotoEditMode.PhotographerMode) VISIBLE else GONE

        // In the layout preview there is no store, so the status block is shown with the switch on
        // and all wiring is skipped.
        if (isInEditMode) {
            binding.ftpStatus.visibility = VISIBLE
            binding.ftpSwitch.isChecked = true
        } else {
            val orderScope = CMStore.currentScope().persistence

            binding.ftpSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                orderScope.ftpSwitchState.setEnabled(isChecked)
                binding.ftpStatus.visibility = if (isChecked) VISIBLE else GONE
                if (isChecked) {
                    // Turning FTP on resets the never-prompt flag for the IP change dialog, so
                    // that dialog can appear again.
                    orderScope.ipChangeDialogNeverPromptState.setEnabled(false)
                }
            }
            binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                orderScope.autoDeleteBrokenState.setEnabled(isChecked)
            }

            // The context must be a FragmentActivity or the cast throws. These two collectors use
            // the activity's lifecycle scope, so onDetachedFromWindow does not stop them.
            val scope = (context as FragmentActivity).lifecycleScope
            orderScope.autoDeleteBrokenState.mapBoOrDefault().onEach { binding.checkBox.isChecked = it.isEnable }.launchIn(scope)
            orderScope.ftpSwitchState.mapBoOrDefault().onEach {
                binding.ftpStatus.visibility = if (it.isEnable) VISIBLE else GONE
                // When the stored value differs from the switch, this assignment fires the
                // listener above, which writes the same value back to the store.
                binding.ftpSwitch.isChecked = it.isEnable
            }.launchIn(scope)

            binding.doubtIcon.setOnClickListener { openSupportFaq(it) }
            binding.doubtText.setOnClickListener { openConnectionFaq(it) }
            // Collected on the main scope so that the views are only touched on the main thread.
            launch {
                ftpState.flow.collect {
                    setFtpInfo(it.getOrNull())
                }
            }

            // Poll the FTP status once per second while the scope is active
            launch(Dispatchers.IO) {
                // isActive turns false once cancel() runs on detach, ending the loop.
                while (isActive) {
                    loadFtpStatus()
                    delay(1000)
                }
            }

            // 在 ftpSwitchState 改变的时候触发一次刷新
            launch {
                orderScope.ftpSwitchState.collectBo {
                    loadFtpStatus()
                }
            }
        }
    }


    override fun showDoubtPopWindow(
        context: Context,
        doubtContent: String,
        anchor: View,
        offset: Int
    ) = super.showDoubtPopWindow(context, doubtContent, anchor, offset)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the polling loop, the switch-triggered refresh and the ftpState collector; the
        // lifecycle-scope collectors keep running.
        cancel()
    }

    private fun openSupportFaq(v: View) {
        CMRouter.openTencentTxc("https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/faqs-category/98873")
    }

    private fun openConnectionFaq(v: View) {
        CMRouter.openTencentTxc("https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/faqs-category/98873")
    }

    /**
     * Builds a full snapshot from FtpManager.device and the network state, then publishes it. With
     * WiFi on and an interface found, the first line is "IP: " plus its address. With neither
     * hotspot nor WiFi on, it is a prompt in a different colour.
     */
    private suspend fun loadFtpStatus() {
        val ftpConfig = FtpManager.device
        // The preferred interface is looked up only when hotspot or WiFi is on; otherwise iface
        // stays null.
        val iface = if (with(DeviceUtils) { FwApp.sApp.isHotspotEnabled() == true || FwApp.sApp.isWifiEnabled2() }) {
            LocalNetworkInfo.getPreferredInterface()
        } else {
            null
        }
        val builder = ColorHtmlBuilder()
        val ftpStatusVo = CMInfoStatusViewModel.FtpStatusVo(
            if (iface != null) {
                builder.toSpanned(
                    arrayOf("IP: ", iface.ip),
                    "#333333",
                    arrayOf(1)
                )
            } else {
                builder.toSpanned(
                    arrayOf("打开热点或WiFi"),
                    "#ED5C5C",
                    arrayOf(0)
                )
            },
            builder.toSpanned(
                arrayOf("端口: ", ftpConfig.serverPort.toString()),
                "#333333",
                arrayOf(1)
            ),
            builder.toSpanned(
                arrayOf("登录名: ", ftpConfig.userName),
                "#333333",
                arrayOf(1)
            ),
            builder.toSpanned(
                arrayOf("密码: ", ftpConfig.password),
                "#333333",
                arrayOf(1)
            ),
            "${ftpConfig.getActiveConnections()}台"
        )

        ftpState.update(ftpStatusVo)
    }

    private fun setFtpInfo(statusVo: CMInfoStatusViewModel.FtpStatusVo?) {
        // A null value means there is no snapshot yet, so the previous text stays.
        statusVo ?: return
        binding.ftpIp.text = statusVo.ip
        binding.ftpName.text = statusVo.user
        binding.ftpPwd.text = statusVo.pwd
        binding.ftpPort.text = statusVo.port
        binding.connectionsNum.text = statusVo.sessionCount
    }
}
