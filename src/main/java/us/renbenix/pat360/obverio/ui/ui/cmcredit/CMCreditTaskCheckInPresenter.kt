/*
 * Starts the check-in screen's data loading when its lifecycle owner is created, asking the view
 * model for the invite code and then the points status.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.obverio.ui.CMCreditActivity

class CMCreditTaskCheckInPresenter(private val viewModel: CMCreditTaskCheckInViewModel) :
    CMCreditActivity.CMBaseCreditPresenter() {
    override fun getViewModel(): CMCreditTaskCheckInViewModel = viewModel


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.fetchInviteCode()
        viewModel.getPointsStatus()
    }

}
