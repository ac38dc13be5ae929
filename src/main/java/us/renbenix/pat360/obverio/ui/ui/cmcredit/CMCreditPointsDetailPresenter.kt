/*
 * Drives the points detail view model from lifecycle events: the first page is requested when the
 * owner's onCreate fires, and loadMore requests the next page flagged as a load-more.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditPointsDetailPresenter(private val viewModel: CMCreditPointsDetailViewModel) :
    CMBaseLifePresenter<CMBaseViewModel>() {
    override fun getViewModel(): CMCreditPointsDetailViewModel = viewModel

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.getPointsDetail()
    }

    fun loadMore() {
        viewModel.getPointsDetail(true)
    }

}
