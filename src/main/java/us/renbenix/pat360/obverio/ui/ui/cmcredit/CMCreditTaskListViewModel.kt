/*
 * View model for the task list, holding one flag for the new-hand task, which has no value until
 * posted.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditTaskListViewModel(application: Application) : CMBaseViewModel(application) {

    val isGreenHandTaskDone:MutableLiveData<Boolean> = MutableLiveData()
}
