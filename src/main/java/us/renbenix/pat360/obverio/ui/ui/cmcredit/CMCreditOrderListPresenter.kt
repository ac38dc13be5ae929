/*
 * Starts loading the order list when its owner is created. It shares a picked order through
 * commonViewModel, where the order list fragment reads it to mark the selection.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.ui.CMCreditActivity

class CMCreditOrderListPresenter(private val viewModel: CMCreditOrderListViewModel) :
    CMCreditActivity.CMBaseCreditPresenter() {
    override fun getViewModel(): CMCreditOrderListViewModel = viewModel


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.getOrderList()
    }


    fun selectedOrder(order: CMOrder) {
        commonViewModel.selectedOrder.postValue(order)
    }


}
