package payment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.purchase.CMPurchaseActionActivity
import us.renbenix.pat360.obverio.purchase.uescase.CMPurchaseV2Request

/** Where the purchase page goes: the AI service's page and the WeChat payment. */
object AiRouter {
    fun openAiIntro(context: Context) {
        CMRouter.purchaseRoute(CMRouter.CMPurchaseType.PURCHASE_AI.defIndex).start(context)
    }

    /** Pays the request through WeChat; the outcome comes back to the fragment's onActivityResult as request 1001. */
    fun startPayment(fragment: Fragment, request: CMPurchaseV2Request) {
        val intent = Intent(fragment.requireContext(), CMPurchaseActionActivity::class.java)
        fragment.startActivityForResult(intent.putExtra("KEY_V2_REQUEST_BODY", request), 1001)
    }
}
