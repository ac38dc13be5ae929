/*
 * Renders a photo's upload controls into a WidgetPhotoUploadBinding, setting button text, colour,
 * icon, background radius, visibility and button height from the photo's upload state, upload
 * type, filter state and face rate. The only public entry, launchUploadBinding, starts a coroutine
 * that combines AiFixProgressManager.progressState with the current scope's photo edit mode. On
 * every emission it re-runs one of two private renderers: bindUploadState for the two retoucher
 * modes and bindUploadStateLegacy for photographer mode. Both renderers write the binding in
 * place, and any view a branch does not touch keeps what the previous render set. The one shared
 * state is a weak map from binding to its running collector, so binding a widget again cancels its
 * earlier collector first.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import app.photo.binding.WidgetPhotoUploadBinding
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager

/**
 * Helper with no render state. Every render reads the photo, its states and the face rate from its arguments,
 * and writes the result straight into the given binding.
 */
object PhotoUploadBinder {

    /**
     * Maps each binding to the collector launched for it, so launchUploadBinding can cancel the
     * old one before starting another. Keys are held weakly, so the garbage collector can drop an
     * entry and its Job reference once the binding is unreachable elsewhere. A finished or
     * cancelled Job stays in the map until then, or until the next launch for that binding
     * replaces it.
     */
    private val bindingJobs = WeakHashMap<WidgetPhotoUploadBinding, Job>()

    // region Binding - Legacy (Photographer)

    private fun setUploadProgressVisible(widgetPhotoUpload: WidgetPhotoUploadBinding, enable: Boolean) =
        widgetPhotoUpload.setUploadProgressVisible(enable)
    
    /**
     * 调整按钮高度
     * 根据是否显示只上传按钮调整按钮高度
     */
    private fun adjustButtonHeight(widgetPhotoUpload: WidgetPhotoUploadBinding) {
        // The params are read, changed and then assigned back through the setter, because only
        // reassigning layoutParams makes the view lay itself out again; changing the height field
        // alone would not.
        val layoutParams = widgetPhotoUpload.uploadBtn.layoutParams as ViewGroup.LayoutParams
        // The height follows llOnlyUpload's visibility at the moment of the call, so every caller
        // sets that visibility first and calls this afterwards.
        if (widgetPhotoUpload.llOnlyUpload.visibility == View.VISIBLE) {
            // Converts dp to pixels with the system display density and rounds by adding 0.5
            // before truncating. For example, at density 2.625, 48 dp gives 126.5 and becomes 126
            // px, while 36 dp gives 94.5 + 0.5 = 95 px.
            layoutParams.height = (48 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        } else {
            // The density comes from the system resources, not from the view's own context.
            layoutParams.height = (36 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
        widgetPhotoUpload.uploadBtn.layoutParams = layoutParams
    }
    
    /**
     * 摄影师模式渲染上传状态
     */
    private fun bindUploadStateLegacy(
        uploadState: CMPhoto.UploadState,
        widgetPhotoUpload: WidgetPhotoUploadBinding,
        uploadType: CMPhoto.UploadType,
        photo: CMPhoto,
        filterState: CMPhoto.FilterState,
        faceRate: Float
    ) {
        // Downloading for upload outranks every upload state. The progress label shows the filter
        // state's process text, and the method returns before the when, so buttons, radius and
        // height keep whatever the last render set.
        if (filterState == CMPhoto.FilterState.DOWNLOAD_FOR_UPLOAD) {
            setUploadProgressVisible(widgetPhotoUpload, true)
            widgetPhotoUpload.uploadProgress.text = filterState.process
            return
        }
        when (uploadState) {
            // Uploaded: a single full-width button is shown, and llOnlyUpload and divider are
            // hidden before adjustButtonHeight runs, so the button gets the 36 dp height.
            CMPhoto.UploadState.OK -> {
                //成功
                widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                widgetPhotoUpload.divider.visibility = View.GONE
                adjustButtonHeight(widgetPhotoUpload)
                widgetPhotoUpload.llUpload.shapeDrawableBuilder
                    .setRadius(20 * Resources.getSystem().displayMetrics.density)
                    .intoBackground()
                setUploadProgressVisible(widgetPhotoUpload, false)
                // For JPG_LIVE, photo.isReplaceUpload() picks the action. When it is true, the
                // replace label, colour and icon are shown; otherwise the revoke ones are. Every
                // other upload type shows the success label and icon.
                if (uploadType == CMPhoto.UploadType.JPG_LIVE) {
                    val imageRes: Int
                    if (photo.isReplaceUpload()) {
                        //替换
                        widgetPhotoUpload.uploadBtn.text = "替换"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#FFBE18"))
                        imageRes = R.drawable.ic_replace
                    } else {
                        //撤回
                        widgetPhotoUpload.uploadBtn.text = "撤回"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#68FF81"))
                        imageRes = R.drawable.ic_revoke
                    }
                    widgetPhotoUpload.ivUpload.setImageResource(imageRes)
                } else {
                    //成功
                    widgetPhotoUpload.uploadBtn.text = "成功"
                    widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#68FF81"))
                    widgetPhotoUpload.ivUpload.setImageResource(R.drawable.ic_success)
                }
            }

            // Only the progress view is shown. Button text, colour and icon stay as the previous
            // render left them.
            CMPhoto.UploadState.UPLOADING -> {
                //上传中
                setUploadProgressVisible(widgetPhotoUpload, true)
            }

            CMPhoto.UploadState.WAITING -> {
                //等待上传时，根据滤镜的状态显示进度
                setUploadProgressVisible(widgetPhotoUpload, true)
                // A waiting JPG_BACK photo does not follow the filter progress here; it always
                // shows the fixed 5% text.
                if (uploadType == CMPhoto.UploadType.JPG_BACK) {
                    widgetPhotoUpload.uploadProgress.text = "5%"
                } else {
                    //修图
                    when (filterState) {
                        // Only these four filter states write their process text. Any other filter
                        // state leaves the progress label unchanged.
                        CMPhoto.FilterState.WAITING,
                        CMPhoto.FilterState.PROCESSING,
                        CMPhoto.FilterState.OK,
                        CMPhoto.FilterState.FAILED -> {
                            widgetPhotoUpload.uploadProgress.text = filterState.process
                        }

                        else -> {
                        }
                    }
                }
            }

            // Same body as WAITING, so in this renderer a failed upload shows the progress view,
            // not a separate failure layout.
            CMPhoto.UploadState.FAILED -> {
                //上传失败
                setUploadProgressVisible(widgetPhotoUpload, true)
                if (uploadType == CMPhoto.UploadType.JPG_BACK) {
                    widgetPhotoUpload.uploadProgress.text = "5%"
                } else {
                    //修图
                    when (filterState) {
                        CMPhoto.FilterState.WAITING,
                        CMPhoto.FilterState.PROCESSING,
                        CMPhoto.FilterState.OK,
                        CMPhoto.FilterState.FAILED -> {
                            widgetPhotoUpload.uploadProgress.text = filterState.process
                        }

                        else -> {
                        }
                    }
                }
            }

            // No upload yet. The 20 dp radius and hidden progress are set first as a default,
            // which the type-specific branches below may replace. Upload types other than JPG_LIVE
            // and JPG_BACK get only these two steps.
            CMPhoto.UploadState.NOPE -> {
                //无状态
                widgetPhotoUpload.llUpload.shapeDrawableBuilder
                    .setRadius(20 * Resources.getSystem().displayMetrics.density)
                    .intoBackground()
                setUploadProgressVisible(widgetPhotoUpload, false)
                if (uploadType == CMPhoto.UploadType.JPG_LIVE) {
                    // A cancelled live photo gets the re-upload button alone on its row, so
                    // adjustButtonHeight picks 36 dp.
                    if (photo.isCanceledLive()) {
                        //重传
                        widgetPhotoUpload.llUpload.shapeDrawableBuilder
                            .setRadius(20 * Resources.getSystem().displayMetrics.density)
                            .intoBackground()
                        widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                        widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                        widgetPhotoUpload.divider.visibility = View.GONE
                        adjustButtonHeight(widgetPhotoUpload)
                        widgetPhotoUpload.uploadBtn.text = "重传"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#45E9FF"))
                        widgetPhotoUpload.ivUpload.setImageResource(R.drawable.ic_reupload)

                    } else {
                        // The remote flag picks one of two layouts. When it is set, one full-width
                        // album-upload button with a 20 dp radius is shown. Otherwise the
                        // upload-plus-retouch button sits beside llOnlyUpload and divider with a
                        // 12 dp radius, and because llOnlyUpload is visible, adjustButtonHeight
                        // picks 48 dp.
                        if (CMStore.remoteSource.isSingleUploadButton()) {
                            //上传按钮占据整行
                            widgetPhotoUpload.llUpload.shapeDrawableBuilder
                                .setRadius(20 * Resources.getSystem().displayMetrics.density)
                                .intoBackground()
                            widgetPhotoUpload.uploadBtn.text = "上传相册"
                            widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                            widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                            widgetPhotoUpload.divider.visibility = View.GONE
                            adjustButtonHeight(widgetPhotoUpload)
                        } else {
                            //上传+精修占据一个按钮的话
                            widgetPhotoUpload.llUpload.shapeDrawableBuilder
                                .setRadius(12 * Resources.getSystem().displayMetrics.density)
                                .intoBackground()
                            widgetPhotoUpload.uploadBtn.text = "上传+精修"
                            widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                            widgetPhotoUpload.llOnlyUpload.visibility = View.VISIBLE
                            widgetPhotoUpload.divider.visibility = View.VISIBLE
                            adjustButtonHeight(widgetPhotoUpload)

                        }
                        // In the not-cancelled case, colour and icon come from
                        // resolveUploadButtonColor and resolveUploadButtonIcon. This renderer
                        // passes false as their first argument; the unified renderer passes true.
                        widgetPhotoUpload.uploadBtn.setTextColor(resolveUploadButtonColor(false, photo, faceRate))
                        widgetPhotoUpload.ivUpload.setImageResource(resolveUploadButtonIcon(false, photo, faceRate))
                    }
                }
                // This is a separate if, not an else-if; since a photo has one upload type, at
                // most one of the two type blocks runs.
                if (uploadType == CMPhoto.UploadType.JPG_BACK) {
                    // A cancelled back photo gets the same lone re-upload button as the cancelled
                    // live case above.
                    if (photo.isCanceledBack()) {
                        widgetPhotoUpload.llUpload.shapeDrawableBuilder
                            .setRadius(20 * Resources.getSystem().displayMetrics.density)
                            .intoBackground()
                        widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                        widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                        widgetPhotoUpload.divider.visibility = View.GONE
                        adjustButtonHeight(widgetPhotoUpload)
                        widgetPhotoUpload.uploadBtn.text = "重传"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#45E9FF"))
                        widgetPhotoUpload.ivUpload.setImageResource(R.drawable.ic_reupload)
                    } else {
                        // Same layout choice and the same isSingleUploadButton flag as the live
                        // branch, but the single-button branch sets no label itself.
                        if (CMStore.remoteSource.isSingleUploadButton()) {
                            widgetPhotoUpload.llUpload.shapeDrawableBuilder
                                .setRadius(20 * Resources.getSystem().displayMetrics.density)
                                .intoBackground()
                            widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                            widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                            widgetPhotoUpload.divider.visibility = View.GONE
                        } else {
                            //上传+精修占据一个按钮的话
                            widgetPhotoUpload.llUpload.shapeDrawableBuilder
                                .setRadius(12 * Resources.getSystem().displayMetrics.density)
                                .intoBackground()
                            widgetPhotoUpload.uploadBtn.text = "传修图师"
                            widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                            widgetPhotoUpload.llOnlyUpload.visibility = View.VISIBLE
                            widgetPhotoUpload.divider.visibility = View.VISIBLE
                        }
                        // Height is adjusted once after either branch, because by then
                        // llOnlyUpload's visibility is final.
                        adjustButtonHeight(widgetPhotoUpload)
                        // The final label is decided by this second check, which runs after the
                        // branch above, so the text written inside that else branch is replaced
                        // here.
                        if (CMStore.remoteSource.isSingleUploadButton()) {
                            widgetPhotoUpload.uploadBtn.text = "传修图师"
                        } else {
                            widgetPhotoUpload.uploadBtn.text = "上传+精修"
                        }
                        widgetPhotoUpload.uploadBtn.setTextColor(resolveUploadButtonColor(false, photo, faceRate))
                        widgetPhotoUpload.ivUpload.setImageResource(resolveUploadButtonIcon(false, photo, faceRate))
                    }
                }
            }

            else -> {
                // Any other upload state only hides the progress view and leaves the buttons
                // unchanged.
                setUploadProgressVisible(widgetPhotoUpload, false)
            }
        }
    }
    
    // endregion

    // region Binding - Unified
    
    /**
     * 修图师模式渲染上传状态
     */
    private fun bindUploadState(
        uploadState: CMPhoto.UploadState,
        widgetPhotoUpload: WidgetPhotoUploadBinding,
        uploadType: CMPhoto.UploadType,
        photo: CMPhoto,
        filterState: CMPhoto.FilterState,
        faceRate: Float
    ) {
        // Same early exit as the legacy renderer: downloading for upload shows its process text
        // and skips the rest.
        if (filterState == CMPhoto.FilterState.DOWNLOAD_FOR_UPLOAD) {
            setUploadProgressVisible(widgetPhotoUpload, true)
            widgetPhotoUpload.uploadProgress.text = filterState.process
            return
        }
        when (uploadState) {
            // Matches the legacy OK branch, except that the llUpload background radius is not
            // rewritten, so it keeps the radius from an earlier render.
            CMPhoto.UploadState.OK -> {
                // 成功状态：根据类型显示不同UI
                widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                widgetPhotoUpload.divider.visibility = View.GONE
                adjustButtonHeight(widgetPhotoUpload)
                setUploadProgressVisible(widgetPhotoUpload, false)
                //jpglive成功需根据类型来确定UI样式
                if (uploadType == CMPhoto.UploadType.JPG_LIVE) {
                    val imageRes: Int
                    if (photo.isReplaceUpload()) {
                        //jpg_live替换
                        widgetPhotoUpload.uploadBtn.text = "替换"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#FFBE18"))
                        imageRes = R.drawable.ic_replace
                    } else {
                        //jpg_live撤回
                        widgetPhotoUpload.uploadBtn.text = "撤回"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#68FF81"))
                        imageRes = R.drawable.ic_revoke
                    }
                    widgetPhotoUpload.ivUpload.setImageResource(imageRes)
                } else {
                    //成功
                    widgetPhotoUpload.uploadBtn.text = "成功"
                    widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#68FF81"))
                    widgetPhotoUpload.ivUpload.setImageResource(R.drawable.ic_success)
                }
            }

            CMPhoto.UploadState.UPLOADING -> {
                setUploadProgressVisible(widgetPhotoUpload, true)
            }

            // WAITING and FAILED share one branch. Unlike the legacy renderer, JPG_BACK gets no
            // fixed 5% text, so the label follows the listed filter states for every upload type.
            CMPhoto.UploadState.WAITING,
            CMPhoto.UploadState.FAILED -> {
                setUploadProgressVisible(widgetPhotoUpload, true)
                //滤镜状态根据状态显示
                when (filterState) {
                    CMPhoto.FilterState.WAITING,
                    CMPhoto.FilterState.PROCESSING,
                    CMPhoto.FilterState.OK,
                    CMPhoto.FilterState.FAILED -> {
                        widgetPhotoUpload.uploadProgress.text = filterState.process
                    }

                    else -> {
                    }
                }
            }

            // Starts from a collapsed layout: llOnlyUpload and divider are hidden and the height
            // is recomputed to 36 dp. The JPG_LIVE branches may widen this again, while JPG_BACK
            // and other types keep it.
            CMPhoto.UploadState.NOPE -> {
                //无状态需要分类型处理
                setUploadProgressVisible(widgetPhotoUpload, false)
                widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                widgetPhotoUpload.divider.visibility = View.GONE
                adjustButtonHeight(widgetPhotoUpload)
                if (uploadType == CMPhoto.UploadType.JPG_LIVE) {
                    // A cancelled live photo gets the lone re-upload button with a 20 dp radius,
                    // just as in the legacy renderer.
                    if (photo.isCanceledLive()) {
                        //jpg_live撤回态满足条件显示为重传状态
                        widgetPhotoUpload.llUpload.shapeDrawableBuilder
                            .setRadius(20 * Resources.getSystem().displayMetrics.density)
                            .intoBackground()
                        widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                        widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                        widgetPhotoUpload.divider.visibility = View.GONE
                        adjustButtonHeight(widgetPhotoUpload)
                        widgetPhotoUpload.uploadBtn.text = "重传"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#45E9FF"))
                        widgetPhotoUpload.ivUpload.setImageResource(R.drawable.ic_reupload)
                    } else {
                        // Uses the retoucher flag isRetoucherSingleUploadButton instead of the
                        // photographer flag, but builds the same two layouts, with 20 dp for a
                        // single button and 12 dp with 48 dp height for the combined one.
                        if (CMStore.remoteSource.isRetoucherSingleUploadButton()) {
                            //上传相册按钮占据整个一行
                            widgetPhotoUpload.llUpload.shapeDrawableBuilder
                                .setRadius(20 * Resources.getSystem().displayMetrics.density)
                                .intoBackground()
                            widgetPhotoUpload.uploadBtn.text = "上传相册"
                            widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                            widgetPhotoUpload.llOnlyUpload.visibility = View.GONE
                            widgetPhotoUpload.divider.visibility = View.GONE
                            adjustButtonHeight(widgetPhotoUpload)
                        } else {
                            //上传+精修占据一个按钮的话
                            widgetPhotoUpload.llUpload.shapeDrawableBuilder
                                .setRadius(12 * Resources.getSystem().displayMetrics.density)
                                .intoBackground()
                            widgetPhotoUpload.uploadBtn.text = "上传+精修"
                            widgetPhotoUpload.llUploadBtn.visibility = View.VISIBLE
                            widgetPhotoUpload.llOnlyUpload.visibility = View.VISIBLE
                            widgetPhotoUpload.divider.visibility = View.VISIBLE
                            adjustButtonHeight(widgetPhotoUpload)
                        }
                        // true is passed to both resolvers here; that is the only difference from
                        // the legacy call for this case.
                        widgetPhotoUpload.uploadBtn.setTextColor(resolveUploadButtonColor(true, photo, faceRate))
                        widgetPhotoUpload.ivUpload.setImageResource(resolveUploadButtonIcon(true, photo, faceRate))
                    }
                }
                // For JPG_BACK, only label, colour and icon change. This renderer never sets
                // llUploadBtn visibility or the background radius for this type, so they keep
                // earlier values.
                if (uploadType == CMPhoto.UploadType.JPG_BACK) {
                    //JPG_BACK：已取消显示为重传，否则显示为上传相册
                    if (photo.isCanceledBack()) {
                        widgetPhotoUpload.uploadBtn.text = "重传"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#45E9FF"))
                        widgetPhotoUpload.ivUpload.setImageResource(R.drawable.ic_reupload)
                    } else {
                        widgetPhotoUpload.uploadBtn.text = "上传相册"
                        widgetPhotoUpload.uploadBtn.setTextColor(Color.parseColor("#ffffff"))
                        widgetPhotoUpload.ivUpload.setImageResource(R.drawable.icon_upload_back)
                    }
                }
            }

            else -> {
                // Any other upload state only hides the progress view.
                setUploadProgressVisible(widgetPhotoUpload, false)
            }
        }
    }
    
    // endregion

    // region Flow Helpers
    fun launchUploadBinding(
        lifecycleScope: LifecycleCoroutineScope,
        uploadState: CMPhoto.UploadState,
        widgetPhotoUpload: WidgetPhotoUploadBinding,
        uploadType: CMPhoto.UploadType,
        photo: CMPhoto,
        filterState: CMPhoto.FilterState,
        faceRate: Float
    ) {
        // Each call starts a new collector that runs until lifecycleScope is cancelled. Calling
        // again for the same widget cancels the previous collector and replaces it.
        bindingJobs.remove(widgetPhotoUpload)?.cancel()
        // The new Job is stored under the binding so that the next call for the same binding can
        // find and cancel it. It runs until cancelled there or until lifecycleScope ends.
        bindingJobs[widgetPhotoUpload] = lifecycleScope.launch {
            // combine emits only after both flows have produced a value, then again on each new
            // value from either one, so the first render waits for both. The progress value itself
            // is ignored and only triggers a re-render. uploadState, uploadType, filterState and
            // faceRate are fixed values captured at launch, so new values need another call.
            // CMStore.currentScope() is read once, when the coroutine starts.
            combine(
                AiFixProgressManager.progressState,
                CMStore.currentScope().persistence.photoEditModeState.mapBoOrDefault()
            ) { _, editMode ->
                when (editMode) {
                    // Both retoucher modes are rendered by the unified renderer, so they share the
                    // isRetoucherSingleUploadButton flag and pass true to the resolvers.
                    CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery,
                    CMThumbPhotoEditMode.RetoucherMode.RetoucherBack ->
                        bindUploadState(uploadState, widgetPhotoUpload, uploadType, photo, filterState, faceRate)

                    // Photographer mode uses the legacy renderer, with isSingleUploadButton and
                    // the fixed 5% text for waiting or failed JPG_BACK photos.
                    CMThumbPhotoEditMode.PhotographerMode ->
                        bindUploadStateLegacy(uploadState, widgetPhotoUpload, uploadType, photo, filterState, faceRate)

                }
            }.collect()
        }
    }

    // endregion
}
