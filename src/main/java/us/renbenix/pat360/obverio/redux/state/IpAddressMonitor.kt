/*
 * IpAddressMonitor is a process-wide singleton that polls the preferred network interface's IP
 * once per second on Dispatchers.IO. When the IP changes, it emits a validity flag through a
 * SharedFlow. Polling pauses while the persisted ipChangeDialogNeverPromptState switch is ENABLE.
 */
package us.renbenix.pat360.obverio.redux.state

import app.android.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.net.LocalNetworkInfo
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

object IpAddressMonitor {
    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails and a slow collector gets
     * the latest flag. There is no replay, so new subscribers get nothing until the next change.
     */
    private val validState: MutableSharedFlow<Boolean> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val valid: SharedFlow<Boolean> = validState.asSharedFlow()
    private var ip = ""
    /**
     * Matches a dotted-quad IPv4 address with each octet from 0 to 255. The matches function
     * requires the whole string to match.
     */
    private val ipRegex = "\\b(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\b".toRegex()

    fun getValid() = valid
    fun getIp() = ip
    private fun updateValid() {
        val hotspot = with(DeviceUtils) { FwApp.sApp.isHotspotEnabled() == true || FwApp.sApp.isWifiEnabled2() }
        // With neither hotspot nor Wi-Fi on, the flag is always true, whatever the IP.
        if (!hotspot) {
            validState.tryEmit(true)
            return
        }
        // Emits true when ip is not a well-formed IPv4 address, for example the empty string when
        // no interface is found.
        validState.tryEmit(!ipRegex.matches(ip))
    }

    fun start(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            // Seeding ip before the loop means the starting address never emits; only later
            // changes do. Each call to start launches another loop that writes the same ip.
            ip = LocalNetworkInfo.getPreferredInterface()?.ip ?: ""
            while (isActive) {
                // 开关关闭时不检测IP
                if (CMStore.currentScope().persistence.ipChangeDialogNeverPromptState.bo == CMSwitch.ENABLE) {
                    delay(1000)
                    continue
                }
                val lni = LocalNetworkInfo.getPreferredInterface()
                val newIp = lni?.ip ?: ""
                if (newIp != getIp()) {
                    val oldIp = getIp()
                    ip = newIp
                    updateValid()
                }
                delay(1000)
            }

        }
    }

}
