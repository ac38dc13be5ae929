/*
 * Copies the store's current photo file into the public DCIM directory and returns whether the
 * copy succeeded, showing a toast only when it did.
 */
package us.renbenix.pat360.obverio.redux.action

import action.StoreAction
import android.os.Environment
import java.io.File
import us.renbenix.obverio.util.io.copyFile
import us.renbenix.obverio.util.io.ensureDir
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/** Saves the current photo to the public DCIM directory. */
class CMActionCopy(val dstPath:String) : StoreAction() {

    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        // With no current photo the action returns success(false) rather than an error, so callers
        // get "nothing copied" instead of a failure.
        val photo = CMStore.instance.appState().currentPhoto().value()?:return CMResult.success(false)
        // RAW photos are refused with an error result before any file work starts.
        if(photo.fileType == CMPhoto.FileType.RAW.value){
            return CMResult.error("RAW格式照片无法保存到手机！")
        }
        val file = File(photo.dstPath)
        val dirFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath)
        // The destination directory is prepared before copyFile runs.
        ensureDir(dirFile)
        val dstPath = dirFile.absolutePath
        val retPath = copyFile(file, dstPath, store.application())

        if (retPath) {
            FWToast.show("保存照片成功")
        }
        return CMResult.success(retPath)
    }

}
