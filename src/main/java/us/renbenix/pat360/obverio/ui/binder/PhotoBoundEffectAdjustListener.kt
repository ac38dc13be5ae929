package us.renbenix.pat360.obverio.ui.binder

import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter
import us.renbenix.mix.modules.beauty.presenter.OnEffectAdjustListenerImpl
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 持有照片的effectAdjustListener
 */
internal abstract class PhotoBoundEffectAdjustListener(presenter: EffectEditPresenter): OnEffectAdjustListenerImpl(presenter) {

    /**
     * Must be assigned before first read, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var myPhoto: CMPhoto
}
