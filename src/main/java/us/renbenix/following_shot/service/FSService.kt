/*
 * Android service that only holds the four photo manager singletons. Reading them here creates
 * them when the service is constructed, and onBind returns null, so it cannot be bound.
 */
package us.renbenix.following_shot.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * 1.负责照片同步：[photoSyncManager]
 * 2.负责新照片处理： [filterManager]
 * 3.负责处理好的照片上传：[uploadManager]、[rawuploadManager]
 */
class FSService : Service() {

    private val photoSyncManager = FSPhotoSyncManager.instance
    private val filterManager = FSPhotoFilterManager.instance
    private val uploadManager = FSPhotoUploadManager.sInstance
    private val rawuploadManager = FSUploadManagerRaw.sInstance

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
