/*
 * Opens an order's page in the browser by adding the orderId, a fixed source tag and the current
 * time to the home URL, so each open uses a distinct URL.
 */
package us.renbenix.pat360.obverio.home.fragment

import app.home.binding.FragmentCaseBinding
import app.model.OrderItem
import us.renbenix.pat360.applib.router.CMRouter

class OrderClickListener(private var binding: FragmentCaseBinding): CMCaseAdapter.OnItemClickListener {
    override fun onItemClick(data: OrderItem) {
        CMRouter.openUrlInBrowser(binding.demoRv.context, "${CMRouter.getHomeUrl()}orderId=${data.orderId}&from=appSample&version=${System.currentTimeMillis()}")
    }
}
