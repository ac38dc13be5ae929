/*
 * First refreshes banners and notices, but only when their remote switches are enabled. Each
 * dispatch finishes before the next step starts. It then compares the stored version with the
 * server's version and shows the versions dialog once for each newer server version.
 */
package us.renbenix.pat360.obverio.home.fragment

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.collect
import us.renbenix.cm.wdiget.v7.view.widget.CMVersionsDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionBanners
import us.renbenix.pat360.obverio.redux.action.CMActionNotice

internal suspend fun openSupportFaq(fragment: Fragment) {
    if (CMStore.remoteSource.bannersState.isEnabled)
        CMStore.dispatch(CMActionBanners()).collect()
    if (CMStore.remoteSource.noticeState.isEnabled)
        CMStore.dispatch(CMActionNotice()).collect()
    val lastVersion = CMStore.remoteSource.versionCode.stringValue.toInt()
    val serverVersion = CMStore.remoteSource.appVersion
    // Example: a stored value of 0 shows the dialog, stored 12 with server 13 shows it, and stored
    // 13 with server 13 does not.
    if (lastVersion == 0 || serverVersion > lastVersion) {
        // The version is saved before the dialog appears, so later calls skip the dialog until the
        // server reports a higher version.
        CMStore.remoteSource.versionCode.setValue(serverVersion.toString())
        CMVersionsDialog.VersionsDialogBuilder()
            .apply { setListener { CMRouter.openTencentTxc("https://support.qq.com/embed/phone/PRODUCT_ID/faqs/143542") } }
            .build(CMStore.remoteSource.versionName)
            .show(fragment.parentFragmentManager, "dialog_version")
    }
}
