package us.renbenix.pat360.obverio.purchase

import androidx.lifecycle.b_2
import com.didi.drouter.annotation.Router
import databinding.PurchaseFragmentBinding
import unnamed.ICMPageHybridDi
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.collectBlocking

@Router(path = "/purchaseV2")
class CMPurchaseFragment : FWFragment<b_2, PurchaseFragmentBinding>() {

    override fun bindView(vm: b_2, vb: PurchaseFragmentBinding) {
        collectBlocking(
            CMActionHybrid(requireContext(), ICMPageHybridDi.purchaseUrl, containerId = vb.container.id)
        )
    }
}
