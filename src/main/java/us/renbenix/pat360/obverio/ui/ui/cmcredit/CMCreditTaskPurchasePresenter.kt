/*
 * Starts the data loads for the purchase screen. When the lifecycle is created it asks for the
 * points status, the rules and the pay records.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditTaskPurchasePresenter constructor(private val viewModel: CMCreditTaskPurchaseViewModel) :
    CMBaseLifePresenter<CMBaseViewModel>() {

    override fun getViewModel(): CMCreditTaskPurchaseViewModel {
        return viewModel
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.getPointsStatus()
        viewModel.getPointsRules()
        viewModel.getPayRecord()
    }

    /**
     * Asks the view model for pay records again. The view model decides which page it returns.
     */
    fun loadMore() {
        BSLog.ds("loadMore purchase record")
        viewModel.getPayRecord()
    }
}
