/*
 * Opens an export progress dialog on the current activity through the UI thread, then returns
 * success right away.
 */
package us.renbenix.pat360.obverio.redux.action.actionexport

import us.renbenix.cm.wdiget.v7.dialog.CMExportProcessDialog
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMQuanoVelAction : CMAction<Unit>() {

    private fun showExportDialog() {
        CMExportProcessDialog()
            .attach(true)
            .show(CMActivity.currentActivity)
    }

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        runOnUI { showExportDialog() }
        // Success only means the dialog was requested; the export itself is not awaited here.
        return CMResult.success(Unit)
    }
}
