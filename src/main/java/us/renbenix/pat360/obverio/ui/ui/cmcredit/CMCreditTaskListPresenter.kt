/*
 * Presenter that gives the task-list view model it was built with back to its base class through
 * getViewModel.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter

class CMCreditTaskListPresenter(private val viewModel: CMCreditTaskListViewModel) : CMBaseLifePresenter<CMCreditTaskListViewModel>() {
    override fun getViewModel(): CMCreditTaskListViewModel = viewModel
}
