/*
 * Presenter for the invitation screen that wraps the given view model and, on lifecycle onCreate,
 * requests points status, points rules and the invite code, in that order.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.obverio.ui.CMCreditActivity

class CMCreditTaskInvitationPresenter(private val viewModel: CMCreditTaskInvitationViewModel): CMCreditActivity.CMBaseCreditPresenter() {
    override fun getViewModel(): CMCreditTaskInvitationViewModel {
        return viewModel
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getViewModel().getPointsStatus()
        getViewModel().getPointsRules()
        getViewModel().fetchInviteCode()
    }
}
