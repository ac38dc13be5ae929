package us.renbenix.pat360.obverio.ui.binder

import android.os.Handler
import android.os.Looper
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter
import us.renbenix.mix.modules.beauty.presenter.OnEffectAdjustListenerImpl
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * 持有照片的effectAdjustListener
 */
internal abstract class PhotoBoundEffectAdjustListener(presenter: EffectEditPresenter): OnEffectAdjustListenerImpl(presenter) {

    /**
     * Must be assigned before first read, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var myPhoto: CMPhoto

    /** Takes the page's preview, which holds the loaded photo's bitmap, as its source. Runs where its handler is made. */
    abstract fun initFromPreview()
}

/**
 * The adjust panels' listener: edits go to the page's effect presenter and render on its preview, without progress UI.
 */
fun createEffectAdjustListener(activity: CMPhotoActivity): OnEffectAdjustListenerImpl = with(activity.previewController) {
    object : PhotoBoundEffectAdjustListener(mixProcessor) {
        // A preset the filter panel applied becomes the page's effect and the bound photo's (its preview and row).
        override fun onCompositeEffectRemoved2(effect: CompositeEffect) {
            applyCompositeEffect(effect)
            activity.replacePreviewPhoto(myPhoto, effect.key)
        }

        override fun initFromPreview() = initialize(activity, beautyPresenter, this@with.sdkManager, EmptyEffectAdjustListener, mixRenderer)
    }
}

/**
 * Binds the page's loaded photo to the listener made by [createEffectAdjustListener] and initializes the listener from
 * the preview on the main thread, so the panels render that photo.
 */
fun OnEffectAdjustListenerImpl.bindPhoto(photo: CMPhoto) {
    Handler(Looper.getMainLooper()).post {
        (this as PhotoBoundEffectAdjustListener).myPhoto = photo
        initFromPreview()
    }
}
