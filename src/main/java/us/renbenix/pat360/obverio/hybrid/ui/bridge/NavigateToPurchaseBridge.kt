/*
 * Opens the purchase screen from H5 and ignores the request body and callback. From an
 * AppCompatActivity it routes to the AI purchase type and shows the resulting fragment in that
 * activity; any other context gets code 0 and no navigation.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.functions.Function3

import app.ui.fragments.showFragment
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.applib.router.CMRouter

class NavigateToPurchaseBridge : BridgeBus<String, String>() {

    override val handlerImp: ((Context, String, CallBackFunction) -> CMJSResponse<String>?)?
        get() {
        return { context, _, _ ->

            if (context is AppCompatActivity) {


                CMRouter.purchaseRoute(CMRouter.CMPurchaseType.PURCHASE_AI.defIndex)
                    .start(context) { result ->
                        result.fragment.also {
                            it.showFragment(context)
                        }
                    }

                // The reply is built once start returns and carries nothing from the route result.
                CMJSResponse(1, "")
            } else {
                CMJSResponse(0, "只能在 Activity 中跳转页面")
            }
        }
    }
}
