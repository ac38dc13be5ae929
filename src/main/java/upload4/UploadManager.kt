/*
 * Uploads a file through the storage providers its upload auth lists. The path becomes a key, the
 * auth is fetched for it, and each provider request gets a task in a builder whose merged progress
 * is re-emitted and logged. upload collects that flow to the end and returns the auth key with the
 * final state.
 */
package upload4

import coroutine.CoroutineDispatchers
import hash2.FileKeyGenerator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import errorlog.ErrorLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import upload.auth.AliAuth as AliUploadRequest
import upload.auth.QiniuAuth as QiniuUploadRequest

class UploadManager(
  private val getUploadAuth: UploadApi,
  private val onUploadSuccess: UploadFileApi? = null,
) : KoinComponent {


  /**
   * Resolved lazily from Koin, and the qualifier strings must match the module's definitions.
   */
  private val qiniuFactory: UploaderFactory<QiniuUploadRequest> by inject(named("QINIU_UPLOADER_FACTORY"))

  private val aliFactory: UploaderFactory<AliUploadRequest> by inject(named("Ali_UPLOADER_FACTORY"))

  private val flowBuilder: UploadFlowBuilder by inject()


  /**
   * Every log call goes through ?., so a null logger just skips logging.
   */
  private val logger by KoinJavaComponent.inject<ErrorLogger?>(ErrorLogger::class.java)

  // Fetches the upload auth for the file and merges the progress of every matching uploader.
  private fun uploadProgressFlow(
    vod_fileId: String,
    input_path: String,
  ): Flow<UploadProgress> {
    // Written by onEach and read in onCompletion to decide whether to report success.
    var lastProgress: UploadProgress? = null
    return flow {
      val uploadName = FileKeyGenerator.keyOfPath(input_path)
      val fileUploadAuth = getUploadAuth.fetchUploadAuth(uploadName)
      emit(fileUploadAuth)
    }.flatMapConcat { fileUploadAuth ->

      val requests = fileUploadAuth.requests()
      // Only the first request of each provider type is used, and extra ones are ignored.
      val qiniu_UploadRequest = requests.filterIsInstance<QiniuUploadRequest>().firstOrNull()
      val ali_UploadRequest = requests.filterIsInstance<AliUploadRequest>().firstOrNull()

     val uploadFlowBuilder = get<UploadFlowBuilder>()

      if(qiniu_UploadRequest!=null){
        val uploadTask = qiniuFactory.createUploader(
          qiniu_UploadRequest, fileUploadAuth.key(), input_path
        )
        uploadFlowBuilder.add(uploadTask)
      }

      if(ali_UploadRequest!=null){
        val uploadTask = aliFactory.createUploader(
          ali_UploadRequest, fileUploadAuth.key(), input_path
        )
        uploadFlowBuilder.add(uploadTask)
      }

      uploadFlowBuilder.build()
    }
    .onEach {
      lastProgress = it
      logger?.i("UploadManager", "uploadProgress = $it")
    }
    .onCompletion { cause ->
      logger?.i("UploadManager", "uploadProgress  onCompletion")
      // A normal end with a non-failure last state fires the callback. Progress(40) then Complete
      // fires it, while a final Failure or a cancellation does not. An empty flow leaves null,
      // which also fires it.
      if (cause == null && lastProgress !is UploadProgress.Failure) {
        onUploadSuccess?.onSuccess(vod_fileId)
      }
    }
    .flowOn(CoroutineDispatchers.io())
  }

  suspend fun upload(
    filePath: String,
  ): UploadResult {
    val uploadName = FileKeyGenerator.keyOfPath(filePath)
    val fileUploadAuth = getUploadAuth.fetchUploadAuth(uploadName)

    // Stays Idle if the flow emits nothing.
    var lastProgress: UploadProgress = UploadProgress.Idle
    // The auth key is passed as the id, so the success callback receives that key.
    uploadProgressFlow(fileUploadAuth.key(), filePath)
      .onEach {
        lastProgress = it
      }
      .collect()

    return UploadResult(fileUploadAuth.key(), lastProgress)
  }


}
