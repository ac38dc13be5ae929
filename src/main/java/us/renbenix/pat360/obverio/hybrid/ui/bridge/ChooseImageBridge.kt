/*
 * Bridges a web page's request to choose an image to a native picker. The handler stores a reply
 * callback and asks for read-storage permission. The permission result opens the image selector,
 * and an observer of SelectedImages sends the chosen paths back as a JSON response. The launchers
 * and the observer are all registered once, at construction.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.Manifest
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.nereo.multi_image_selector.MultiImageSelector
import me.nereo.multi_image_selector.SelectedImages
import me.nereo.multi_image_selector.bean.SelectorImage
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction

private const val TAG = "ChooseImageBridge"

class ChooseImageBridge(context: ComponentActivity) :
    BridgeBus<CMJSChooseImageReq, CMJSChooseImageResp>() {
    override val autoProcess = false

    /**
     * Returns an empty-data response at once; the real paths reach block later, when a selection
     * arrives. If the context is not a ComponentActivity, block instead gets an immediate status 0
     * reply with an empty path array.
     */
    override val handlerImp: ((Context, CMJSChooseImageReq, CallBackFunction) -> CMJSResponse<CMJSChooseImageResp>?)?
        get() {
        return { context, req, block ->
            (context as? ComponentActivity)?.apply {
                // Replaced on every request, so only the latest caller's block receives the next
                // selection; each image is reduced to its path string.
                photoResultBlock = {
                    block.onCallBack(
                        Gson().toJson(
                            CMJSResponse(
                                data = CMJSChooseImageResp(it.map { img -> img.path }.toTypedArray())
                            )
                        )
                    )
                }
                permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            } ?: kotlin.run {
                block.onCallBack(
                    Gson().toJson(
                        CMJSResponse(
                            status = 0,
                            message = "只有 ComponentActivity 才能获取照片",
                            data = CMJSChooseImageResp(arrayOf())
                        )
                    )
                )
            }
            CMJSResponse(data = CMJSChooseImageResp(arrayOf()))
        }
    }

    /**
     * Must be assigned by a handler call before the observer sees a non-empty list, or reading it
     * throws.
     */
    lateinit var photoResultBlock: (List<SelectorImage>) -> Unit

    init {
        // Done in init because AndroidX requires registerForActivityResult to be called before the
        // activity is started, so the bridge has to be built early in the activity's life.
        setUp(context)
    }

    fun setUp(context: ComponentActivity) {
        // The selector offers the camera and is limited to one image; its result callback is empty
        // because results arrive through SelectedImages.
        val config = MultiImageSelector.create().showCamera(true).count(1).multi()
        localPhotoLauncher = config.register(context) { }

        // The grant result is not checked; the selector opens after the permission dialog either
        // way.
        permissionLauncher = context.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            //申请权限的结果
            localPhotoLauncher.launch("")
        }

        SelectedImages.observe(context) { selectedResults ->
            //引入本地相册照片获取结果
            if (!selectedResults.isNullOrEmpty()) {
                // Clearing first stops the same selection from being delivered again; the empty
                // emission this causes is skipped by the check above.
                SelectedImages.set(emptyList())
                CoroutineScope(Dispatchers.Main).launch {
                    photoResultBlock(selectedResults.toMutableList())
                }
            }
        }
    }

    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var localPhotoLauncher: ActivityResultLauncher<String>
}
