/*
 * Adds the user-credit LiveData, which the detail fragment observes and refreshes after an
 * exchange, to the inherited view-model values.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel
import us.renbenix.pat360.obverio.viewmodel.livedata.CMUserCreditLiveData

class CMCreditGoodDetailViewModel(application: Application) : CMBaseViewModel(application) {
    val userCredit = CMUserCreditLiveData()
}
