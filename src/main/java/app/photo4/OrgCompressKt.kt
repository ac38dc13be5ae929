/*
 * Compresses one file into another by running a MakePhotoAction through the renderer SDK and
 * suspending until a result arrives.
 */
package app.photo4

import app.photo.successFlow
import app.picture.PictureInfo
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import kotlinx.coroutines.flow.first
import us.renbenix.androidsdk.PGRendererMethod
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.FwApp

/**
 * The result is the renderer task's Boolean. maxLength and compress pass unchanged to
 * MakePhotoAction.
 */
suspend fun CMAIDLService.compressOrgToDst(orgPath: String, dstPath: String,
                        maxLength: Int, compress: Int, sdkManager: SDKManager): Boolean {
    val pictureInfo = PictureInfo()
    pictureInfo.fileSavePath = dstPath
    pictureInfo.orgFilePath = orgPath
    val method: PGRendererMethod = MakePhotoAction("compress_org_temp",
        orgPath,
        dstPath,
        maxLength, compress, FwApp.sApp)
    // The cancel flag is cleared before the task is handed to the SDK.
    method.setCancelFlag(false)
    // first() suspends until successFlow emits once, then stops collecting.
    return sdkManager.successFlow(method).first()
}
