/*
 * Runs face and image anomaly detection on photos, stores the results, then hands photos that pass
 * the checker to auto upload. startWith watches a database query for the current workspace's
 * local, undetected photos and processes each emitted list one photo at a time. manualStart
 * detects a single photo by id on demand. Both paths mark RAW files as detected without calling
 * the detector, otherwise write the detector's flags, face ratio and per-face expression rows, and
 * finish in setAutoUploadStatus, which reads the workspace stored by startWith. The mutex
 * serializes workspace switches so that cancelling the old collector and storing the new workspace
 * happen together.
 */
package us.renbenix.pat360.obverio.manager

import androidx.sqlite.db.SimpleSQLiteQuery
import app.photo.anomalyDetectionStr
import app.photo.applyDetectionResult
import app.face.FaceDetector
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging.AppLogger
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoFaceExpression
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.boscope.CMWorkSpaceScope
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import app.util.AutoUploadChecker
import app.util.FileTimeUtils

object CMPhotoAnomalyDetection {
  /**
   * Both entry points launch on this IO scope and return at once; the query collector started by
   * startWith also runs here.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

  /**
   * Collector of the watched workspace's query flow; it is cancelled and replaced on each
   * workspace switch.
   */
  private var job: Job? = null

  /**
   * Workspace last passed to startWith, or null before any call; setAutoUploadStatus reads it, so
   * manualStart uploads against whatever workspace is current.
   */
  private var workSpace: CMWorkSpaceScope? = null

  private val mutex = Mutex()

  /**
   * Detects one photo by id without going through the workspace flow. Only a photo whose detection
   * field exists and reports not detected is handled; a missing photo or a null field ends the
   * coroutine with just the log line.
   */
  fun manualStart(photoId: Long) {
    scope.launch {
      val photoExQuery = CMPhotoQueryExtensions.query(
        "photoId",
        "name",
        "orderId",
        "is_detected",
        "broken",)
        .andPhotoId(photoId.toString())
        .build()
      val photo = CMDataBase.getInstance().photoDao().getPhotoList(SimpleSQLiteQuery(photoExQuery.sql, photoExQuery.args)).firstOrNull()
      AppLogger.info("CMPhotoAnomalyDetection", "手动上传触发识别, isDetected = ${photo?.photoAnomalyDetectionField?.isDetected}")
      if (photo == null) return@launch
      if (photo.photoAnomalyDetectionField?.isDetected == false) {

        // 1️⃣ 构造文件路径
        CMContext.autoBuildPath(photo)

        // 2️⃣ RAW 格式直接标记已识别，其余照片进行识别
        if (FileTimeUtils.isRawFile(photo.name)) {
          // RAW files are recorded as detected with every flag false and a face ratio of -1, so
          // the undetected-photo query stops returning them.
          CMDataBase.getInstance().photoDao().updateAnomalyDetection(
            photo.photoId, true,
            isBlurred = false,
            isColorTemperatureAbnormal = false,
            isExposureAbnormal = false,
            isExpressionAbnormal = false,
            faceRatioNew = -1f
          )
        } else {
          // With no token configured the detector is skipped, yet the photo still reaches
          // setAutoUploadStatus below, unlike the flow path, which waits for a token.
          if (CMStore.remoteSource.aiRecConfig.stringValue.isNotEmpty()) {
            val accessToken = CMStore.remoteSource.aiRecConfig.stringValue
            val startTime = System.currentTimeMillis()
            // Prefers the preview file and falls back to the destination path when the preview is
            // not on disk.
            val validPath = if (File(photo.previewOrgPath).exists()) photo.previewOrgPath else photo.dstPath
            AppLogger.info("CMPhotoAnomalyDetection", "手动上传触发识别,已开始$photo")
            FileTimeUtils.logFileTime(photo.previewOrgPath)
            val detectResult = FaceDetector.detectFromFile(accessToken, CMStore.app, validPath)
            // Elapsed time in seconds as a float, e.g. 2350 ms gives 2.35.
            val useTime = (System.currentTimeMillis() - startTime) / 1000f
            AppLogger.info("CMPhotoAnomalyDetection","手动上传触发识别$photo,耗时${useTime}秒")
            // A failed detection leaves the photo undetected and skips the auto-upload step
            // entirely.
            if (detectResult == null) return@launch

            // The result is applied to the same photo object that is later passed to
            // setAutoUploadStatus.
            photo.applyDetectionResult(detectResult)

            CMDataBase.getInstance().photoDao().updateAnomalyDetection(
              photo.photoId, true,
              detectResult.isBlurred,
              detectResult.isColorTemperatureAbnormal,
              detectResult.isExposureAbnormal,
              detectResult.isExpressionAbnormal,
              detectResult.faceRatio
            )

            // 手动插入表情
            CMDataBase.getInstance().faceExpressionDao().insertFaceExpressionSafely(detectResult.faceErrorList.map { face ->
              CMPhotoFaceExpression(
                photoId = photo.photoId,
                monthTooWide = face.isMouthTooWide,
                monthShapeCrying = face.isMouthShapeCrying,
                closeEyes = face.isCloseEyes,
                strabismusOfEyes = face.isStrabismusOfEyes,
                x = face.faceX,
                y = face.faceY
              )
            })
          }
        }

        // 3️⃣ 设置自动上传
        setAutoUploadStatus(photo)
      }
    }
  }

  /**
   * Queues the photo for upload only when AutoUploadChecker allows it for the stored workspace;
   * that workspace's post-processing state then picks the upload call.
   */
  private suspend fun setAutoUploadStatus(photoDto: CMPhoto) {
    AppLogger.info("CMPhotoAnomalyDetection", "设置自动上传 name = ${photoDto.name}" )

    if (!AutoUploadChecker.canAutoUpload(photoDto, workSpace)) {
      return
    }

    // AUTO post-processing uploads through the live call, MANUAL through the back call; both pass
    // the photo's own force-no-AI-fix flag.
    when (workSpace!!.persistence.postProcessingState.bo) {
      CMPostProcessingSource.AUTO -> {
        CMDataBase.getInstance().photoDaoBackstage().uploadLiveWithForeNoAi(photoDto.photoId, forceNoAiFix = photoDto.forceNoAiFix)
      }
      CMPostProcessingSource.MANUAL -> {
        CMDataBase.getInstance().photoDaoBackstage().uploadBackWithForeNoAi(photoDto.photoId, forceNoAiFix = photoDto.forceNoAiFix)
      }
    }
  }

  fun startWith(workSpace: CMWorkSpaceScope) {
    scope.launch {
      mutex.withLock {
        // Calling again with an equal workspace keeps the running collector instead of restarting
        // it.
        if (this@CMPhotoAnomalyDetection.workSpace == workSpace) return@withLock

        AppLogger.info(
          "CMPhotoAnomalyDetection",
          "取消异常检查：${this@CMPhotoAnomalyDetection.workSpace?.orderId}，开始异常检测：${workSpace.orderId}"
        )
        // The previous order's collector is cancelled before the new one is stored, so it stops at
        // its next suspension point.
        job?.cancel()
        this@CMPhotoAnomalyDetection.workSpace = workSpace

        // Selects NORMAL-state, LOCAL-source photos of this order whose preview filter state is OK
        // and that are not yet detected.
        val photoExQuery = CMPhotoQueryExtensions.query(
          "photoId",
          "name",
          "orderId",
          "is_detected",
          "broken",)
          .andState("NORMAL")
          .andFilterStatePreview("OK")
          .andOrderId(workSpace.orderId)
          .andIsDetected("0")
          .andSource(CMPhotoSource.LOCAL.dtoName).build()

        // The flow re-emits as matching rows change, so photos marked detected drop out of later
        // lists.
        val flow = CMDataBase.getInstance().photoDao()
          .getPhotoListFlow(SimpleSQLiteQuery(photoExQuery.sql, photoExQuery.args))
        // Each non-empty list is processed in full before the next emission of the query is taken,
        // so a photo marked detected still reaches setAutoUploadStatus.
        job = flow.filter {
            // Empty lists are dropped, and distinctUntilChanged drops a list equal to the previous
            // one so the same batch is not run twice.
            it.isNotEmpty()
          }.distinctUntilChanged().map {
            // Photos are handled strictly in order inside map, one detector call at a time.
            it.forEach { photoDTO ->
              // 1️⃣ 构造文件路径
              CMContext.autoBuildPath(photoDTO)

              // offerList covers the whole emitted list, so it is rebuilt and logged once per
              // photo in the batch.
              val offerList = it.map { cmPhotoDTO ->
                cmPhotoDTO.anomalyDetectionStr
              }
              AppLogger.info("CMPhotoAnomalyDetection", "开始识别$offerList")

              // An already detected photo skips both detection and the upload step through
              // return@forEach.
              if (photoDTO.photoAnomalyDetectionField?.isDetected == true) {
                AppLogger.info("CMPhotoAnomalyDetection", "${photoDTO.name}已识别，跳过")
                return@forEach
              } else if (FileTimeUtils.isRawFile(photoDTO.name)) {
                AppLogger.info("CMPhotoAnomalyDetection", "${photoDTO.name}，RAW格式图片，跳过，直接标记已识别")
                CMDataBase.getInstance().photoDao().updateAnomalyDetection(
                  photoDTO.photoId, true,
                  isBlurred = false,
                  isColorTemperatureAbnormal = false,
                  isExposureAbnormal = false,
                  isExpressionAbnormal = false,
                  faceRatioNew = -1f
                )
              } else {
                // 2️⃣ 获取 accessToken
                var accessToken = CMStore.remoteSource.aiRecConfig.stringValue
                // Polls every 100 ms until a token is configured; delay is cancellable, so a
                // workspace switch stops the wait.
                while (accessToken.isEmpty()) {
                  AppLogger.info("CMPhotoAnomalyDetection", "等待获取参数")
                  delay(100)
                  accessToken = CMStore.remoteSource.aiRecConfig.stringValue
                }
                accessToken = CMStore.remoteSource.aiRecConfig.stringValue

                // 3️⃣ 识别文件
                FileTimeUtils.logFileTime(photoDTO.previewOrgPath)

                // Unlike manualStart, this path reads previewOrgPath only, with no fallback to
                // dstPath.
                val detectResult = FaceDetector.detectFromFile(accessToken, CMStore.app, photoDTO.previewOrgPath)

                if (detectResult == null) {
                  // 识别失败
                  AppLogger.info("CMPhotoAnomalyDetection", "name = ${photoDTO.name}, 识别失败")
                  // Failure leaves is_detected at 0 and skips upload; the photo is tried again
                  // only in a later emission that differs from this one.
                  return@forEach
                } else {
                  AppLogger.info("CMPhotoAnomalyDetection", "name = ${photoDTO.name}, 识别结果：${detectResult}")
                  photoDTO.applyDetectionResult(detectResult)

                  CMDataBase.getInstance().photoDao().updateAnomalyDetection(
                    photoDTO.photoId, true,
                    detectResult.isBlurred,
                    detectResult.isColorTemperatureAbnormal,
                    detectResult.isExposureAbnormal,
                    detectResult.isExpressionAbnormal,
                    detectResult.faceRatio
                  )

                  // One expression row is built for each entry of faceErrorList and tied to this
                  // photo's id.
                  CMDataBase.getInstance().faceExpressionDao().insertFaceExpressionSafely(detectResult.faceErrorList.map { face ->
                    CMPhotoFaceExpression(
                      photoId = photoDTO.photoId,
                      monthTooWide = face.isMouthTooWide,
                      monthShapeCrying = face.isMouthShapeCrying,
                      closeEyes = face.isCloseEyes,
                      strabismusOfEyes = face.isStrabismusOfEyes,
                      x = face.faceX,
                      y = face.faceY
                    )
                  })
                }

              }

              // 4️⃣ 设置自动上传
              setAutoUploadStatus(photoDTO)
            }
          }.launchIn(scope)
      }
    }
  }
}
