/*
 * Holds one observable Boolean, computer, with no logic of its own.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

class CMSettingViewModel(application: Application) : CMBaseViewModel(application) {

    val computer = MutableLiveData<Boolean>()

}
