/*
 * Presents the credit goods screen, holding its view model and loading goods when the lifecycle
 * owner is created and again on each refresh. Tapping an item sets a navigation event on the view
 * model's boost, with a bundle carrying the goods.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.CreditGoods
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditViewModel
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditPresenter: CMBaseLifePresenter<CMCreditViewModel> {
    private val viewModel: CMCreditViewModel
    override fun getViewModel(): CMCreditViewModel {
        return viewModel
    }

    constructor(viewModel: CMCreditViewModel) : super() {
        this.viewModel = viewModel
    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.loadGoods()
    }
    fun clickCreditItem(item: CreditGoods) {
        viewModel.boost.value = CMBaseViewModel.CMBoost(R.id.action_CMCreditFragment_to_CMCreditGoodDetailFragment,
            Bundle().apply {
                putParcelable("key_credit_goods", item)
                // The points value is always sent empty from here.
                putString("key_credit_points", "")
            })
    }
    fun refresh() {
        viewModel.loadGoods()
    }

}
