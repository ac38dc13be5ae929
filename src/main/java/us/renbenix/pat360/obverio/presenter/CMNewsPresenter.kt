/*
 * Loads the news list once in create through viewModel.getNewsList; clickBack just finishes the
 * activity.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle

import us.renbenix.pat360.obverio.ui.CMNewsActivity
import us.renbenix.pat360.obverio.viewmodel.CMNewsViewModel

class CMNewsPresenter(viewMode: CMNewsViewModel, activity: CMNewsActivity) : CMBasePresenter<CMNewsViewModel, CMNewsActivity>(viewMode, activity) {

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        viewModel.getNewsList()
    }

    fun clickBack() {
        activity.finish()
    }

}
