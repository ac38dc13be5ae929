/*
 * Maps an upload failure to a numbered error entity and sends it to every registered upload
 * listener, with a zero first argument and the given photo and upload type. Network failures get
 * code 2, 3 or 5 by exception type. Anything else, including a null throwable, gets code 1.
 */
package us.renbenix.pat360.obverio.helper

import android.system.ErrnoException

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.jvm.JvmStatic

import retrofit2.HttpException

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener

object CMExceptionHelper {
    @JvmStatic
    fun parseException(
        it: Throwable?,
        photo: CMPhoto,
        uploadType: CMPhoto.UploadType,
        listeners: ConcurrentLinkedQueue<OnPhotoUploadListener>
    ) {
        // Branch order matters: ConnectException is a subclass of SocketException, so it matches
        // this first branch and is reported with code 2, not 3.
        when (it) {
            is HttpException, is ConnectException -> {
                // Iterating a ConcurrentLinkedQueue does not throw if listeners are added or
                // removed meanwhile, though such changes may or may not be seen.
                for (listener in listeners) {
                    listener.onUpload(
                        0f,
                        photo,
                        uploadType,
                        UploadEntity(
                            2,
                            "网络链接失败，请检查网络链接",
                            999.0
                        )
                    )
                }
            }
            is SocketTimeoutException, is SocketException -> {
                for (listener in listeners) {
                    listener.onUpload(
                        0f,
                        photo,
                        uploadType,
                        UploadEntity(
                            3,
                            "上传请求超时，网络不稳定",
                            999.0
                        )
                    )
                }
            }
            is ErrnoException, is UnknownHostException -> {
                for (listener in listeners) {
                    listener.onUpload(
                        0f,
                        photo,
                        uploadType,
                        UploadEntity(
                            5,
                            "网络问题，域名解析失败",
                            999.0
                        )
                    )
                }
            }
            else -> {
                // Reached for null and for any other throwable, such as a plain IOException.
                for (listener in listeners) {
                    listener.onUpload(
                        0f,
                        photo,
                        uploadType,
                        UploadEntity(
                            1,
                            "",
                            999.0
                        )
                    )
                }
            }
        }
    }
}
