/*
 * Uploads a local photo to Qiniu storage as an Rx chain. The chain computes a Qiniu etag for the
 * file, requests an upload auth for that etag from FSApi and parses it with Gson. Unless the
 * server says the file already exists, it then runs a chunked upload and turns the result status
 * into a value or an error. uploadBigData starts the asynchronous SDK put, then waits on this
 * PhotoUpload with SyncUtil until the completion handler notifies it. The handler writes the
 * server status into the UploadEntity that is returned. One UploadManager per instance is built
 * lazily and reused.
 */
package us.renbenix.following_shot.network

import android.graphics.BitmapFactory
import android.text.TextUtils

import com.google.gson.Gson
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.qiniu.android.storage.persistent.FileRecorder
import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.net.SocketTimeoutException
import java.util.HashMap

import rx.Observable

import us.renbenix.following_shot.bean.AuthEntity
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.network.response.AuthEntityResponse
import us.renbenix.following_shot.service.FSExceptionPhotoUploadFailed
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.SyncUtil

/**
 * 七牛上传相关的逻辑
 * 分片上传
 */
class PhotoUpload {
    /**
     * Created on the first uploadBigData call with that call's recorder; later uploads on this
     * instance reuse its configuration.
     */
    private var uploadManager: UploadManager? = null

    /**
     * Same as the full overload with isRaw = false.
     */
    fun upload(path: String, orderId: String, tagID: String, time: String, uploadListener: PhotoUploadListener): Observable<UploadEntity> {
        return upload(path, orderId, tagID, time, false, uploadListener);
    }

    /**
     * 上传承接服务
     *
     * @param path
     * @param orderId
     * @param tagID
     * @param time
     * @param isRaw
     */
    fun upload(path: String, orderId: String, tagID: String, time: String, isRaw: Boolean
               , uploadListener: PhotoUploadListener): Observable<UploadEntity> {
        // Set in the flatMap step and read by the later map step, because the auth response does
        // not carry the etag; the steps run in order for the single item.
        var eTag = ""
        // Nothing runs until subscription, and the blocking upload runs on whatever thread the
        // subscriber's scheduler provides.
        val observable = Observable.just(path)
                .flatMap { localPath -> //生成etag
                    eTag = Utils.getQETAG(localPath)
                    BSLog.`is`("etag: " + eTag)
                    //获取照片上传七牛的认证
                    val mService = FSApi.mService
                    mService.getPhotoUploadAuth(eTag!!)
                }
                .map { responseBody ->
                    var authEntity: AuthEntity? = null
                    // A read or parse failure is reported to Bugly and leaves authEntity null, so
                    // the next step's !! throws and the stream ends with an error.
                    try {//解析七牛上传token
                        val data = responseBody.string()
                        var authEntityResponse = Gson().fromJson<AuthEntityResponse>(data, AuthEntityResponse::class.java)
                        authEntity = authEntityResponse?.getData()
                    } catch(e: Exception) {
                        CrashReport.postCatchedException(e)
                    }
                    authEntity
                }
        //执行七牛上传
                .map { authEntity ->
                    //执行七牛的实际任务
                    val uploadEntity: UploadEntity
                    // exist = true means the server already holds a file with this etag, so no
                    // upload is done.
                    if (!authEntity!!.exist) {
                        uploadEntity = uploadBigData(authEntity, path, orderId, eTag, tagID, time, isRaw, uploadListener)
                        //to check result
                        uploadEntity.exception?.let { throw uploadEntity.exception!! }
                        // STATUS_OK passes; STATUS_ORDER_OVER and STATUS_TIME_OUT are only logged
                        // and still emitted; any other status becomes
                        // FSExceptionPhotoUploadFailed. A thrown SocketTimeoutException is
                        // rethrown just above, so this timeout branch is reached only when the
                        // status arrives without an exception.
                        if (uploadEntity.status!= FSApi.STATUS_OK){
                            if (FSApi.STATUS_ORDER_OVER==uploadEntity.status){
                                BSLog.e("订单结束，不能上传照片")
                            } else if(FSApi.STATUS_TIME_OUT!=uploadEntity.status){
                                throw (FSExceptionPhotoUploadFailed(" photo upload failed code:"+uploadEntity.status, Throwable()))
                            } else{
                                BSLog.e("上传超时 status: 10030")
                            }
                        }
                    } else {
                        //图片已经存在不需要再上传
                        uploadEntity = UploadEntity(FSApi.STATUS_NONE, "OK", 999.0)
                    }

                    uploadEntity
                }

        return observable
    }

    /**
     * use block upload
     *
     * @param authEntity
     * @param localPath
     * @param orderId
     * @param eTag
     * @param tagID
     * @param time
     * @param isRaw
     * @return
     */
    internal fun uploadBigData(authEntity: AuthEntity, localPath: String, orderId: String,
                               eTag: String?, tagID: String, time: String, isRaw: Boolean, uploadListener: PhotoUploadListener?): UploadEntity {
        // Starts at status 0; the completion handler or a catch block overwrites it.
        val uploadEntity = UploadEntity(0, "OK", 999.0)
        var recorderFile: File? = null
        var recorder: FileRecorder? = null
        try {//分片上传的片记录文件夹
            val path: String
            if (isRaw) {
                // The temp file only locates the system temp directory; it is deleted at once and
                // its parent becomes the FileRecorder's folder. isRaw changes only this throwaway
                // name's suffix.
                recorderFile = File.createTempFile("qiniu_up", ".rawtmp")
            } else {
                recorderFile = File.createTempFile("qiniu_up", ".tmp")
            }
            BSLog.`is`(" create upload temp file " + recorderFile!!.absolutePath)
            path = recorderFile!!.parent
            recorderFile!!.delete()
            recorder = FileRecorder(path)
        } catch(e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }

        //创建上传管理器
        if (uploadManager == null) {//设置分块上传的参数
            // Files above 1 MiB go up in 512 KiB chunks, e.g. a 3 MiB photo is sent as 6 chunks;
            // connect and response timeouts are 20 seconds each.
            val config = Configuration.Builder()
                    .chunkSize(512 * 1024)   //块大小
                    .putThreshhold(1024 * 1024) //分块上传的尺寸，超过该尺寸采用分块上传
                    .connectTimeout(20)        //秒
                    .useHttps(true)            //是否https上传
                    .responseTimeout(20)       //服务器响应超时
                    .recorder(recorder) //记录上传分块记录文件
                    .zone(FixedZone.zone0)     //设置区域
                    .build()
            uploadManager = UploadManager(config)
        }
        // Keys prefixed "x:" are Qiniu custom variables passed through to the upload callback; the
        // etag is also the stored object key.
        val params = HashMap<String, String>()
        //设置请求参数 oid --->订单号,tagId
        params.put("x:oid", orderId)
        //uid
        val uid = PgUserManager.instance.user.getUid()
        params.put("x:uid", uid)
        //etagId
        params.put("x:etagid", eTag!!)
        //标签ID
        if (!TextUtils.isEmpty(tagID)) {
            params.put("x:tagId", tagID)
        }
        //当前token
        val qiniuToken = authEntity.token
        params.put("token", qiniuToken)
        //key
        params.put("key", eTag)
        //文件信息
        val file = File(localPath)
        //创建时间
        params.put("x:createDateTime", time)


        //文件大小
        params.put("x:size", file.length().toString())
        //size
        val option = BitmapFactory.Options()
        // Reads only the image dimensions without allocating pixels; if the file cannot be
        // decoded, width and height are sent as -1.
        option.inJustDecodeBounds = true
        BitmapFactory.decodeFile(localPath, option)
        //高
        params.put("x:height", option.outHeight.toString())
        //宽
        params.put("x:width", option.outWidth.toString())
        try {
            val token = authEntity.token
            val key = eTag
            //开始上传
            uploadManager!!.put(localPath, key, token,
                    UpCompletionHandler { key, info, response ->
                        BSLog.isr("\r\nkey: " + key + ",\r\n  info: " + info + ",\r\n response: " + response + "\r\n")
                        // A non-null response is the server's JSON, whose "status" field becomes
                        // the result checked by the caller.
                        if (response != null) {
                            BSLog.`is`("upload ok")
                            //status
                            val status = response.getInt("status")
                            uploadEntity.status = status
                            BSLog.`is`("recorderFile :" + recorderFile!!.exists())
                            recorderFile!!.deleteOnExit()
                        } else {
                            CrashReport.postCatchedException(Throwable(" photo upload failed by SDK"))
                            BSLog.e("upload error")
                            uploadEntity.status = FSApi.STATUS_ERROR
                            uploadEntity.message = response as String?
                        }
                        // Runs on both branches so the thread waiting below is always released
                        // once the SDK completes.
                        SyncUtil.notify(this@PhotoUpload)
                    }, UploadOptions(params, null, false,
                    object : UpProgressHandler {
                        override fun progress(key: String, percent: Double) {
                            // The SDK reports progress as a Double; it is forwarded as a Float.
                            uploadListener?.onProgress(percent.toFloat())
                        }
                    }, null))

            //等待结果
            SyncUtil.wait(this)
        } catch (e: SocketTimeoutException) {
            CrashReport.postCatchedException(e)
            BSLog.e("upload photo failed : ", e)
            uploadEntity.status = FSApi.STATUS_TIME_OUT
            uploadEntity.exception = e;
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            BSLog.e("upload photo failed : ", e)
            uploadEntity.status = FSApi.STATUS_ERROR
            uploadEntity.exception = e;
        }
        return uploadEntity
    }

    /**
     * Receives upload progress for the file being sent; only progress is reported, not completion.
     */
    interface PhotoUploadListener {
        fun onProgress(percent: Float)
    }
}
