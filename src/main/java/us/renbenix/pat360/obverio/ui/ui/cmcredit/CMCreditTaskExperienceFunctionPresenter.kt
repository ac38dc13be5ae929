/*
 * Connects the experience-function screen to its view model. Creating the lifecycle owner starts
 * loading the function data, and a row's claim button passes its item to receivePoints.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import androidx.lifecycle.LifecycleOwner

import us.renbenix.pat360.obverio.lib.api.bean.CreditFuncItem
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditTaskExperienceFunctionPresenter(private val viewModel: CMCreditTaskExperienceFunctionViewModel) : CMBaseLifePresenter<CMBaseViewModel>() {
    /**
     * Narrows the return type so callers reach getFuncData and receivePoints without casting.
     */
    override fun getViewModel(): CMCreditTaskExperienceFunctionViewModel {
        return viewModel
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.getFuncData()
    }


    fun onItemBtnClick(creditFuncItem:CreditFuncItem) {
        getViewModel().receivePoints(creditFuncItem)
    }

}
