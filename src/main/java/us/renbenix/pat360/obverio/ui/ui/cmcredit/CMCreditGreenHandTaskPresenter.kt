/*
 * When its lifecycle owner is created, it first runs the base onCreate and then asks the view
 * model to fetch the task status.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter

class CMCreditGreenHandTaskPresenter(private val viewModel: CMCreditGreenHandTaskViewModel) :
    CMBaseLifePresenter<CMCreditGreenHandTaskViewModel>() {
    override fun getViewModel(): CMCreditGreenHandTaskViewModel = viewModel

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.getGreenHandStatus()
    }
}
