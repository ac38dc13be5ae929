/*
 * Drives CMCreditYqRecordViewModel for the record list: onCreate requests the first page once, and
 * each loadMore requests more with the flag set to true.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.obverio.ui.CMCreditActivity

class CMCreditYqRecordPresenter (private val viewModel: CMCreditYqRecordViewModel): CMCreditActivity.CMBaseCreditPresenter(){
    override fun getViewModel(): CMCreditYqRecordViewModel = viewModel

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.getPointsDetail()
    }

    fun loadMore() {
        viewModel.getPointsDetail(true)
    }
}
