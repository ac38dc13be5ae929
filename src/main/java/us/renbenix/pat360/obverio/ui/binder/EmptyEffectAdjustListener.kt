/*
 * A progress callback whose overridden hooks are all empty, so an effect listener given it shows
 * no progress and reports no undo or commit.
 */
package us.renbenix.pat360.obverio.ui.binder

import us.renbenix.mix.modules.beauty.presenter.OnEffectAdjustListenerImpl

/**
 * 空的callback
 */
internal object EmptyEffectAdjustListener: OnEffectAdjustListenerImpl.ProgressCallback{
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun onUndoStatusChanged() {
    }

    override fun commitChange() {
    }
}
