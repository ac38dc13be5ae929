/*
 * Connect-error dialog callback whose retry action opens the same support FAQ page as tapping the
 * banner's status text.
 */
package us.renbenix.pat360.obverio.ui

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.dialog.CMConnectErrorDialog

class ConnectErrorHelpListener : CMConnectErrorDialog.ConnectErrorListener {
    override fun onRetry() {
        CMRouter.openTencentTxc("https://support.qq.com/embed/phone/PRODUCT_ID/faqs-category/CATEGORY_ID")
    }
}
