/*
 * Downloads a URL to a local path through the API. A thrown call or an unsuccessful reply returns
 * an error. Otherwise any existing file is replaced, the body is streamed to disk, and success
 * reports whether the byte count matches the declared length.
 */
package us.renbenix.pat360.obverio.redux.action.lib

import app.photo.logFailure
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import java.io.File
import java.io.FileOutputStream

class CMActionDownloadFile(
    private val url: String,
    private val savePath: String
) : CMAction<Boolean>() {

    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        // A thrown exception is logged and turned into a toast result instead of propagating.
        val resultAny = kotlin.runCatching { CMApi.api.downloadFile(url) }.logFailure("下载失败")
        val response = resultAny.getOrNull() ?: return CMResult.toast("下载失败")
        if (!response.isSuccessful()) {
            return CMResult.failure(response.code(), response.message())
        }

        response.body()?.let { body ->
            body.byteStream()?.let { inputStream ->
                val file = File(savePath)
                file.exists()
                file.path
                if (file.exists()) file.delete()
                // Only HOME_AI_TONING is ensured here; the parent of savePath must already exist
                // for the output stream to open.
                FileUtil.checkOrCreateDirectory(Config.HOME_AI_TONING)
                val fileSize = inputStream.use { input ->
                    val outputStream = FileOutputStream(savePath)
                    outputStream.use { output -> input.copyTo(output) }
                }
                response.body()?.contentLength()
                // copyTo returns the bytes copied, so a 2048-byte body with a declared length of
                // 2048 gives true, and any mismatch gives false.
                return CMResult.success((response.body()?.contentLength() == fileSize))
            }
        }
        return CMResult.toast("下载失败，内容为空")
    }
}
