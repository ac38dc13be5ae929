package us.renbenix.following_shot.ui

import android.content.Context
import android.net.ConnectivityManager

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.service.FSPhotoUploadManager

/**
 * The order screen's link to the transfers of one order: commands to the follow-shoot service's upload
 * queue and its automatic-upload record, and, through [mTransportClient], the order's photos in the
 * cloud. A command names the photos it applies to by file name, "*" for all photos of the order.
 */
class FSTransportManager(val orderId: String) {

    companion object {
        /** Queues again the photos whose upload waits or failed. */
        const val SEND_RESUME_CMD = 1
        /** Automatic upload on: the order's record says 1. */
        const val SEND_ORDER_ON_CMD = 2
        /** Automatic upload off: the order's record says 0. */
        const val SEND_ORDER_OFF_CMD = 3

        const val ALL = "*"
    }

    val mTransportClient: TransportClient? = TransportClient()

    fun send(cmd: Int, target: String) {
        when (cmd) {
            SEND_RESUME_CMD -> {
                val queued = FSPhotoUploadManager.sInstance.getTask().map { it.photo.id }
                val list = photos(target).filter { it.prepareUpload() && it.id !in queued }
                if (list.isNotEmpty()) {
                    FSPhotoUploadManager.sInstance.add(list)
                }
            }
            SEND_ORDER_ON_CMD -> record(FSOrderActivity.UPLOAD_AUTOMATIC)
            SEND_ORDER_OFF_CMD -> record(FSOrderActivity.UPLOAD_MANUAL)
        }
    }

    private fun photos(target: String): List<FSPhotoBean> {
        val list = FSDatabase.sInstance.listPhotoByOrderId(orderId)
        return if (target == ALL) list else list.filter { it.name == target }
    }

    private fun record(automaticUpload: Int) {
        FSDatabase.sInstance.queryOrderById(orderId).firstOrNull()?.let {
            it.setAutomaticUpload(automaticUpload)
            FSDatabase.sInstance.updateOrderRecord(it)
        }
    }

    /**
     * The order's side in the cloud: reachable while the user is logged in and the phone has a network.
     */
    inner class TransportClient {

        fun isConnecting(): Boolean {
            val cm = FwApp.sApp.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return PgUserManager.instance.isLogin && cm.activeNetworkInfo?.isConnected == true
        }

        /**
         * Deletes the uploaded ones of the given photos (by file name) in the cloud, then empties the map.
         */
        fun deletePhoto(photos: MutableMap<String, FSPhotoBean>) {
            val eTags = photos.values.filter { it.uploadState == UploadState.ok && it.eTag.isNotEmpty() }.map { it.eTag }
            val names = photos.keys.toList()
            if (eTags.isEmpty()) {
                photos.clear()
                return
            }
            FSApi.mService.deletePhotos(eTags.joinToString(","), orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ photos.keys.removeAll(names) }, { it.printStackTrace() })
        }
    }
}
