/*
 * Fetches the URL into Glide's download cache, blocking the current thread on get(). It then
 * copies the file to savePath and deletes the downloaded copy. Every outcome becomes a CMResult
 * rather than a thrown exception.
 */
package us.renbenix.pat360.obverio.redux.action.lib

import com.bumptech.glide.Glide
import us.renbenix.obverio.util.io.copyFileTo
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import java.io.File
import java.util.Objects

class CMActionDownloadFileAndSave(
    private val url: String,
    private val savePath: String
) : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        return kotlin.runCatching {  Glide.with(FwApp.sApp)
            .downloadOnly()
            .load(url)
            .submit().get() }.let { fileResult ->
            if (fileResult.isFailure) {
                // Any exception from the load, including a failure surfaced by get(), becomes a
                // failure result.
                CMResult.failure(fileResult.exceptionOrNull() ?: Exception("下载异常"))
            } else {
                fileResult.getOrNull()
                    ?.let { file: File ->
                        file.path
                        val fileCopyResult = file.copyFileTo(savePath)
                        // If the copy fails, the downloaded file is kept and a failure is
                        // returned.
                        if (!fileCopyResult) {
                            CMResult.failure(Exception("复制失败"))
                        } else {
                            file.delete()
                            Objects.toString(store)
                            CMResult.success(Unit)
                        }
                    }
                    ?: CMResult.failure(Exception("下载失败"))
            }
        }
    }
}
