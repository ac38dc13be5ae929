/*
 * Turns each Boolean from the IP monitor's flow into an IP-changed dialog, treating the value as
 * whether the network is lost. Each emission builds FTP info from the current IP and FtpManager's
 * device credentials and passes it to CMIPChangedDialog.show on the host's fragment manager.
 */
package us.renbenix.pat360.obverio.redux.state.ip

import androidx.fragment.app.FragmentActivity
import ftp.FtpNetworkBo
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.lib.ptp.api.imp.FtpManager
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.IpAddressMonitor

class DialogCollector(private val host: DialogHost) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onNetStateChanged(value)

    }


    private suspend fun onNetStateChanged(isNetLost: Boolean) {
        IpAddressMonitor.getIp()
        // The dialog opens unless the order is set never to prompt again; isNetLost is passed
        // through to it.
        if (!CMStore.currentScope().persistence.ipChangeDialogNeverPromptState.isEnabled) {

            // host must be a FragmentActivity; the cast throws otherwise.
            CMIPChangedDialog.show(
                FtpNetworkBo(
                    IpAddressMonitor.getIp(), FtpManager.device.port,
                    FtpManager.device.userName, FtpManager.device.password
                ),
                (host as FragmentActivity).supportFragmentManager, isNetLost
            )
        }


    }
}
