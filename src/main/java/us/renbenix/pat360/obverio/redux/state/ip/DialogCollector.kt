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
        IpAddressMonitor.ip
        // The dialog opens only while the account session is invalid; isNetLost is passed through
        // to it.
        if (!CMStore.currentScope().getAccount().session.isValid()) {

            // The address comes from IpAddressMonitor, and the port and credentials from
            // FtpManager.device. bindObserver passes only FragmentActivity hosts, so the cast
            // holds for it.
            CMIPChangedDialog.show(
                FtpNetworkBo(
                    IpAddressMonitor.ip, FtpManager.device.port,
                    FtpManager.device.userName, FtpManager.device.password
                ),
                (host as FragmentActivity).supportFragmentManager, isNetLost
            )
        }


    }
}
