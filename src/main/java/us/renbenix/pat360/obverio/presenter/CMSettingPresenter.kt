/*
 * Toggles the settings view model's computer flag: it starts false on create, startClick sets it
 * false again, and endClick sets it true, each through an asynchronous postValue.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import us.renbenix.pat360.obverio.viewmodel.CMSettingViewModel

class CMSettingPresenter(viewModel: CMSettingViewModel, activity: FragmentActivity) :
        CMBasePresenter<CMSettingViewModel, FragmentActivity>(viewModel, activity) {

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        viewModel.computer.postValue(false)
    }

    fun startClick() {
        viewModel.computer.postValue(false)
    }

    fun endClick() {
        viewModel.computer.postValue(true)
    }
}
