/*
 * Saves an image to the device gallery when a web page asks. On a FragmentActivity the handler
 * shows a storage-permission dialog, and the dialog's boolean answer starts an IO coroutine. That
 * coroutine either reports the denial, or loads the file, copies it into the public DCIM folder
 * and shows a toast with the result. Each branch ends in one JSON response sent through the
 * callback. The handler's own return value is a success response produced at once, before the
 * dialog is answered.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import android.os.Environment
import app.photo.showDialogWithButtons
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import imageloader.ImageLoader2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import us.renbenix.obverio.util.io.copyToGallery
import us.renbenix.obverio.util.io.ensureDirectory
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.applib.router.CMRouter

class SaveImageBridge : BridgeBus<CMJSSaveImageReq, Boolean>() {
    override val handlerImp: (Context, CMJSSaveImageReq, CallBackFunction) -> CMJSResponse<Boolean>
        get() = { context, req, callback ->
            val closureContext = context
            if (closureContext is FragmentActivity) {
                closureContext.showDialogWithButtons(
                    "开启储存权限以储存照片到本地"
                ) {
                    // Loading and copying the file block, so they run on the IO dispatcher rather
                    // than on the calling thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        //检查权限
                        val resp = if (!it) {
                            // A denied permission answers with code 0 and data false.
                            CMRouter.showToast("请开启存储权限")
                            CMJSResponse(0, "请开启存储权限", false)
                        } else {
                            val file = ImageLoader2.loadImageFile(req.filePath)
                            // A null file means loading failed, and the response carries code 0.
                            if (file == null) {
                                CMRouter.showToast("照片下载失败,请稍后重试")
                                CMJSResponse(0, "照片下载失败", true)
                            } else {
                                val dcim = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM
                                )
                                val targetDir = File(dcim.absolutePath)
                                targetDir.ensureDirectory()
                                // runBlocking waits for the copy so that its boolean result can
                                // choose the toast and the response.
                                val success: Boolean = runBlocking {
                                    file.copyToGallery(
                                        targetDir.absolutePath,
                                        context
                                    )
                                }
                                if (success) {
                                    CMRouter.showToast("照片保存成功,请到相册中查看哦~")
                                    CMJSResponse(data = true)
                                } else {
                                    CMRouter.showToast("照片保存失败,请稍后重试")
                                    CMJSResponse(0, "保存失败", true)
                                }
                            }
                        }
                        callback.onCallBack(Gson().toJson(resp))
                    }
                }
            }
            CMJSResponse(data = true)
        }
    override val autoProcess: Boolean
        get() = false
}
