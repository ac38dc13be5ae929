package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.obverio.ui.CMCreditActivity

class CMCreditTaskCheckInPresenter(override val viewModel: CMCreditTaskCheckInViewModel) :
    CMCreditActivity.CMBaseCreditPresenter() {

    /**
     * Loads the user data and then the check-in points status.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.getUserData()
        viewModel.getPointsStatus()
    }

}
