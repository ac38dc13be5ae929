/*
 * Maps a purchase path to one of three CMRouter purchase types and opens the purchase page at that
 * type's default index. Paths matching none of the types do nothing, and a success result is
 * returned either way.
 */
package us.renbenix.pat360.obverio.redux.action

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import app.ui.fragments.showFragment

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionHybridApp(
    private val context: Context,
    private val path: String,
) : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        when (path) {
            CMRouter.CMPurchaseType.PURCHASE_AI.purchaseType -> {
                openPurchasePage(CMRouter.CMPurchaseType.PURCHASE_AI.defIndex)
            }

            CMRouter.CMPurchaseType.PURCHASE_ORDER.purchaseType -> {
                openPurchasePage(CMRouter.CMPurchaseType.PURCHASE_ORDER.defIndex)
            }

            CMRouter.CMPurchaseType.PURCHASE_USB.purchaseType -> {
                openPurchasePage(CMRouter.CMPurchaseType.PURCHASE_USB.defIndex)
            }
        }

        return CMResult.success(Unit)
    }

    fun openPurchasePage(defIndex: Int) {

        // Nothing opens unless the context is an AppCompatActivity, so a plain application context
        // is ignored and the FragmentActivity cast below always holds.
        if (context is AppCompatActivity) {
            // The route result's fragment is shown in the calling activity
            CMRouter.purchaseRoute(defIndex).start(context) {
                showFragment(it.fragment, context as FragmentActivity)
            }
        }
    }
}
