/*
 * Previews a photo with a composite effect on a GL surface managed by a shared SDK instance, and
 * saves the current effect as a temporary entry. attachActivity sets the activity and initializes
 * the SDK, and bindComparePgGLView stores the compare view and registers the GL and render
 * listeners, so both must run before applyEffect, which reads the lateinit activity and view.
 * applyEffect loads the effect holders into mixRenderer, sizes the view, feeds the bitmap and
 * pushes a render to the surface. Render results drain pendingCallbacks, and pendingAction runs
 * once when the GL context is next created.
 */
package us.renbenix.pat360.obverio.ui

import android.graphics.Bitmap
import android.opengl.GLES20
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import bridge.EffectTempSaver
import app.bitmap.FilterOrderConfig
import app.bitmap.GpuCapability
import app.bitmap.MixPrefs
import java.util.UUID
import java.util.concurrent.LinkedBlockingDeque
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.effect.pipeline.SingleBitmapRenderer
import app.renderer.RenderCallback
import reporting.ErrorReporter
import us.renbenix.androidsdk.GLSurfaceViewRendererMethod
import us.renbenix.androidsdk.PGGLSurfaceView
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter
import us.renbenix.mix.modules.beauty.presenter.EffectRenderer
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.old.mix.modules.beauty.view.ComparePGGLSurfaceViewForPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.MainApplication

class CMMixRenderWrapper {
    lateinit var activity: CMPhotoActivity
    private var photo: CMPhoto? = null

    var effect: CompositeEffect? = null
        private set

    private lateinit var comparePgGLSurfaceView: ComparePGGLSurfaceViewForPhoto
    private var glVendor: String? = null
    private var glRenderer: String? = null

    /**
     * Resolved from the application context on first access, so every lazy member below it shares
     * this one instance.
     */
    val sdkManager by lazy {
        MainApplication.getAppContext().sdkForCM
    }

    val beautyPresenter by lazy {
        EffectRenderer(sdkManager)
    }

    val mixRenderer by lazy {
        SingleBitmapRenderer()
    }

    /**
     * Runs once on the main thread after the next glCreated and is then cleared, so an action
     * queued before the GL context exists is not lost.
     */
    var pendingAction: CMPhotoActivity.PhotoRunnable? = null
    /**
     * tempPath is overwritten with the effect key each time CompareBitmapUpdater runs; tempId is
     * regenerated on every applyEffect call.
     */
    var tempPath = ""
    var tempId = ""

    fun onPause(){
        sdkManager.pauseSurface()
    }

    /**
     * 更新滤镜效果到surface上
     */
    fun applyToSurface(){
        sdkManager.renderSurfaceAction(mixRenderer)
    }

    /**
     * 将预览的surface更换成可渲染的surface
     */
    fun bindSurfaceAndStart() {
        // bind surface view
        sdkManager.attachSurfaceView(comparePgGLSurfaceView.getPGGLSurfaceView())
        // init surface view
        sdkManager.init()
        // Called after init so the presenter's effect is released only once the newly attached
        // surface is set up.
        beautyPresenter.releaseEffect()
    }

    val mixProcessor by lazy {
        EffectEditPresenter()
    }

    fun saveEffectToTemp(listener: EffectTempSaver.SaveListener) {
        // Copied into locals so the null checks below can smart-cast; mutable properties cannot be
        // smart-cast directly.
        val trueEffet = effect
        val trueImg = photo
        val trueBmp = getRenderBitmap()
        // The rendered bitmap is only checked, not passed on. If any of the three is null, the
        // failure is reported and the listener is never set or called.
        if (trueEffet != null && trueImg != null && trueBmp != null) {
            AppLogger.info(TAG, "parentKey ${effect?.parentKey} , ${effect?.hashCode()}")
            val tempSave = EffectTempSaver(activity, sdkManager)
            tempSave.configure(
                mixProcessor.effectHolders,
                trueImg.previewPath,
                trueEffet.rootKey,
                trueEffet.version
            )
            tempSave.setListener(listener)
            AppLogger.info(
                TAG,
                "effect saveTemp filter count: ${trueEffet.name} " +
                        "local name ${trueEffet.localeName}"
            )
            tempSave.save(
                trueEffet.obtainTempName(),
                trueEffet.localeName,
                trueEffet.parentKeyOfChild,
                if (trueEffet.isTemp) trueEffet.parentName else trueEffet.showName,
                true,
                true,
                mixRenderer
            )
        } else {
            ErrorReporter.report(Throwable("parameter is null : $trueEffet, $trueImg, $trueBmp"))
        }
    }

    /**
     * Listeners waiting for the outcome of the next render; the RenderCallback registered in
     * bindComparePgGLView invokes and empties them.
     */
    private val pendingCallbacks = LinkedBlockingDeque<((Boolean) -> Unit)>()

    /**
     * 将图片和效果渲染到预览上
     */
    suspend fun applyEffect(photo: CMPhoto?, bitmap: Bitmap?, compositeEffect: CompositeEffect?) {
        // A null bitmap leaves all state untouched. A null photo keeps the previous photo, and a
        // null effect keeps the previous effect because applyCompositeEffect returns early.
        if (bitmap == null) return
        if (photo != null) this.photo = photo
        applyCompositeEffect(compositeEffect)
        // The current view size is read first and then re-applied as layout params on the main
        // thread, because view layout must be changed on the UI thread.
        val viewH = comparePgGLSurfaceView.height
        val viewW = comparePgGLSurfaceView.width
        val bitmapW = bitmap.width
        val bitmapH = bitmap.height
        withContext(Dispatchers.Main) {
            comparePgGLSurfaceView.setLayoutParamSize(viewW, viewH)
        }
        // Fixed at 1500 for every call; the same value appears in the log line below.
        val maxLength = 1500
        mixRenderer.setSize(maxLength)

        delay(1)
        comparePgGLSurfaceView.getPGGLSurfaceView().resetSurface()

        // Gives the renderer both sizes, for example a 1080x1920 view and a 3000x4000 bitmap, so
        // it can fit the image into the view.
        mixRenderer.setShowParam(
            GLSurfaceViewRendererMethod.Size(viewW, viewH),
            GLSurfaceViewRendererMethod.Size(bitmapW, bitmapH)
        )

        AppLogger.info(
            TAG, "mixlc"
                    + " , maxLength:" + maxLength
                    + ", viewSize=" + viewW + "/" + viewH + ", bitmapSize=" + bitmapW + "/" + bitmapH
        )
        delay(1)
        mixRenderer.setInputBitmap(bitmap)
        // A fresh id per applied bitmap, read by CompareBitmapUpdater when it hands the bitmap to
        // the filter view.
        tempId = UUID.randomUUID().toString()
        CompareBitmapUpdater.updateEditBitmap(activity, bitmap)
        applyToSurface()
    }

    /**
     * 保存composite信息
     */
    fun applyCompositeEffect(compositeEffect: CompositeEffect?) {
        // A null argument is ignored, so the previously stored effect and renderer setup stay in
        // place.
        if (compositeEffect == null) return
        effect = compositeEffect
        // The holders must be loaded before they are handed to the renderer on the next line.
        mixProcessor.loadCompositeEffectShared(activity.application, compositeEffect)
        mixRenderer.setEffectModelArray(mixProcessor.effectHolders)
        AppLogger.info(
            TAG,
            "mixlc, parentKey:" + compositeEffect.parentKey + ", parentName:" + compositeEffect.parentName
        )
    }

    fun addCallback(listener: (Boolean) -> Unit) {
        pendingCallbacks.add(listener)
    }

    fun attachActivity(ac: CMPhotoActivity) {
        activity = ac
        // Sync mode is set before init so initialization runs with it enabled.
        sdkManager.setSync(true)
        sdkManager.init()
        MixPrefs.setCropUpdate(activity, false)
    }

    fun getEffectKey(): String {
        // Falls back to a fixed key when no effect has been applied yet.
        return effect?.key ?: "Effect=Normal"
    }

    fun imagePath(): String = photo?.previewPath.orEmpty()

    fun getRenderBitmap(): Bitmap? {
        return mixRenderer.currentBitmap
    }

    fun bindComparePgGLView(cprPGView: ComparePGGLSurfaceViewForPhoto) {
        // Configured before the view is bound to the SDK, so the binding sees this setting.
        cprPGView.getPGGLSurfaceView().config.enableResetPosition = true
        this.comparePgGLSurfaceView = cprPGView
        sdkManager.bindSurfaceView(comparePgGLSurfaceView.getPGGLSurfaceView())
        comparePgGLSurfaceView.getPGGLSurfaceView().setListener(object : PGGLSurfaceView.PGGLListener {
            override fun glChanged(gl: GL10) {}

            override fun glCreated(gl: GL10?, supportHighFloat: Boolean) {
                AppLogger.info(TAG, "mixlc, glCreated ------------------>")
                MixPrefs.setSupportHighFloat(activity, supportHighFloat)
                glVendor = GLES20.glGetString(GLES20.GL_VENDOR)
                glRenderer = GLES20.glGetString(GLES20.GL_RENDERER)
                // The stored vendor and renderer are written only when either one is empty, so the
                // first recorded pair persists across later launches.
                if (TextUtils.isEmpty(MixPrefs.getGlRenderer(activity))
                    || TextUtils.isEmpty(MixPrefs.getGlVendor(activity))
                ) {
                    MixPrefs.setGlVendor(activity, glVendor)
                    MixPrefs.setGlRenderer(activity, glRenderer)
                }
                // Sets a global flag from the GPU check on this vendor and renderer.
                FilterOrderConfig.loaded = GpuCapability.isSupportedGpu(glVendor, glRenderer)
                // The action is captured locally and launched on the activity's lifecycle scope.
                // The field is cleared right away, so it runs at most once even though the launch
                // completes later.
                val action = pendingAction
                if (action != null) {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        action.run()
                    }
                }
                pendingAction = null
            }

            override fun glDestroyed() {}
        })

        mixRenderer.setRenderCallback(object : RenderCallback {
            override fun success(bitmap: Bitmap?) {
                // Callbacks are cleared after being invoked, so each listener receives a result once.
                for (callback in pendingCallbacks) {
                    callback.invoke(true)
                }
                pendingCallbacks.clear()
            }

            override fun fail() {
                val errMsg = mixRenderer.errorMessage
                // Failure is reported only when there is an error message or a bitmap already
                // exists. Otherwise the listeners stay queued for a later result.
                if (!errMsg.isNullOrEmpty() || mixRenderer.currentBitmap != null) {
                    for (callback in pendingCallbacks) {
                        callback.invoke(false)
                    }
                    pendingCallbacks.clear()
                }
            }

            // Finishing counts as success for any listeners still waiting.
            override fun onFinish() {
                for (callback in pendingCallbacks) {
                    callback.invoke(true)
                }
                pendingCallbacks.clear()
            }
        })
    }

    fun isSamePhoto(photo: CMPhoto): Boolean {
        val p = this.photo
        // Both the id and the last-update time must match, so the same photo edited since it was
        // loaded counts as different.
        if (p != null && photo.photoId == p.photoId && photo.lastUpdateMills == p.lastUpdateMills) {
            return true
        }
        return false
    }

    companion object {
        const val TAG = "CMMixRenderWrapper"
    }
}
