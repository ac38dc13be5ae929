/*
 * Wraps a bound AIDL photo service behind the same interface, so callers use this singleton and it
 * forwards makePhoto, makePreview and the compress calls to the remote stub. Each forwarding call
 * first checks that the source file exists. It then runs checkAndWait, which blocks while the
 * remote side reports a restart or no live stub answers, rebinding once per second. processCount
 * tracks calls in flight so a restart waits for them, and the connection callbacks publish changes
 * through state and isConnected.
 */
package us.renbenix.pat360.obverio.cmaidls

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.SystemClock

import androidx.lifecycle.MutableLiveData

import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.dev.exceptions.CMRemoteServiceException

object CMAIDLClient : ICMAidlInterface {

    /**
     * These status texts are posted to state. STATE_DISCONNECT is posted on disconnect and during
     * long reconnect waits, and STATE_CONNECTED is posted on connect.
     */
    const val STATE_DISCONNECT = "正在清理内存"
    const val STATE_CONNECTED = "清理内存成功"
    private var mPhotoServer: ICMAidlInterface? = null //这个是桩对象用于远程方法调用
    /**
     * It is updated with postValue, so any thread may write it, and observers receive only the
     * latest string.
     */
    val state = MutableLiveData<String>()
    /**
     * Only the ServiceConnection callbacks set this. checkAndWait reads it to decide whether to
     * rebind or leave the restart loop.
     */
    val isConnected = AtomicBoolean(false)
    private val mConn = object: ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            mPhotoServer = null
            isConnected.set(false)
            state.postValue(STATE_DISCONNECT)
            BSLog.`is`("AIDL onServiceDisconnected XXXXXX")
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mPhotoServer = ICMAidlInterface.Stub.asInterface(service)
            isConnected.set(true)
            state.postValue(STATE_CONNECTED)
            BSLog.`is`("AIDL onServiceConnected")
        }

    }

    /**
     * Counts forwarded remote calls now running. It goes up after checkAndWait returns and down in
     * finally, so a call that throws still releases its count.
     */
    private val processCount = AtomicInteger(0)
    /**
     * BIND_AUTO_CREATE starts the service if needed. The stub arrives later through
     * onServiceConnected, so it is not usable right after this returns.
     */
    fun bind(context: Context) {
        context.bindService(Intent(context, CMAIDLService::class.java), mConn, Context.BIND_AUTO_CREATE)
    }

    override fun basicTypes(anInt: Int, aLong: Long, aBoolean: Boolean, aFloat: Float, aDouble: Double, aString: String?) {
        checkAndWait()
        mPhotoServer?.basicTypes(anInt, aLong, aBoolean, aFloat, aDouble, aString)
    }

    override fun makePhoto(
        orderId: String,
        photoId: Long,
        json: String?,
        org: String?,
        dst: String?,
        maxLength: Int,
        compress: Int,
        clearFace: Boolean,
        thinFace: Boolean,
        isAIFixOn: Boolean
    ): Boolean {

        // When the source file is missing, this returns false before any waiting or counting, and
        // no remote call is made.
        if(!File(org).exists()) {
            BSLog.`is`("AIDL makePhoto : no file -> $org")
            return false
        }
        checkAndWait()
        // The count is raised only after checkAndWait, so this call never delays its own restart
        // wait.
        processCount.incrementAndGet()
        var res = false
        BSLog.ds("mPhotoServer?.makePhoto ")
        try {
            // A null stub yields null and leaves res false. An exception from the remote call is
            // reported to Bugly and also ends in false.
            val result = mPhotoServer?.makePhoto(orderId, photoId, json, org, dst, maxLength, compress, clearFace, thinFace, isAIFixOn)
            result?.let {
                res = it
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        } finally {
            processCount.decrementAndGet()
        }
        return res
    }

    override fun makePreview(
        orderId: String?,
        photoId: Long,
        json: String?,
        org: String?,
        dst: String?,
        previewOrgPath: String?,
        maxLength: Int,
        compress: Int,
        clearFace: Boolean,
        thinFace: Boolean
    ): Boolean {
        if(!File(org).exists()) {
            BSLog.`is`("AIDL makePreview : no file -> $org")
            return false
        }
        checkAndWait()

        processCount.incrementAndGet()
        var res = false
        try {
            val current = System.currentTimeMillis()
            val result =  mPhotoServer?.makePreview(orderId, photoId, json, org, dst, previewOrgPath, maxLength, compress, clearFace, thinFace)
            result?.let {
                res = it
            }
            BSLog.dsTime("makePreview $maxLength, $dst", System.currentTimeMillis() - current, 80)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            res = false
        } finally {
            processCount.decrementAndGet()
        }
        return res
    }

    override fun compress(org: String?, dst: String?, maxLength: Int, compress: Int): Boolean {
        if(!File(org).exists()) {
            BSLog.`is`("AIDL compress : no file -> $org")
            return false
        }
        checkAndWait()
        processCount.incrementAndGet()
        var res = false
        try {

            val result =  mPhotoServer?.compress(org, dst, maxLength, compress)
            result?.let {
                res = it
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        } finally {
            processCount.decrementAndGet()
        }
        return res
    }

    override fun compressOrg(org: String?, orderId: String?, maxLength: Int, compress: Int): Boolean {
        if(!File(org).exists()) {
            BSLog.`is`("AIDL compressOrg : no file -> $org")
            return false
        }
        checkAndWait()
        processCount.incrementAndGet()
        var res = false
        try {
            val result =  mPhotoServer?.compressOrg(org,orderId, maxLength, compress)
            result?.let {
                res = it
            }

        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        } finally {
            processCount.decrementAndGet()
        }
        return res
    }

    override fun compressPre(org: String?, preview: String?, maxLength: Int, compress: Int): Boolean {
        if(!File(org).exists()) {
            BSLog.`is`("AIDL compressPre : no file -> $org")
            return false
        }
        checkAndWait()
        processCount.incrementAndGet()
        var res = false
        try {
            val current = System.currentTimeMillis()
            // The == true test turns a null stub into false, the same outcome as the let pattern
            // in the other methods.
            res =  mPhotoServer?.compressPre(org, preview, maxLength, compress) == true
            BSLog.dsTime("compressPre $maxLength, $preview", System.currentTimeMillis() - current, 80)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            res = false
        } finally {
            processCount.decrementAndGet()
        }
        return res
    }

    override fun isConnect(): Boolean {
        try {
            // With no stub this reports false, and checkAndWait relies on that to keep rebinding.
            return mPhotoServer?.isConnect() ?: false
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        return false
    }


    @Deprecated("")
    override fun getError(): String {
        TODO("not implemented")
    }

    override fun isRestarting(): Boolean {
        // Unlike isConnect, this lets a remote exception reach the caller.
        return mPhotoServer?.isRestarting() ?: false
    }

    override fun stop() {
        mPhotoServer?.stop()
    }

    @Deprecated("")
    override fun asBinder(): IBinder {
        TODO("not implemented")
    }

    /**
     * Synchronizing on the object lets one caller at a time run the restart and reconnect loops
     * while others wait. Calls already past this point keep running and are counted in
     * processCount.
     */
    @Synchronized
    private fun checkAndWait() {
        // Evaluated once: once a restart is detected, wait until the service has been rebooted
        val isRest = try {
            mPhotoServer?.isRestarting() == true
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            false
        }
        BSLog.ws("AIDL check and wait remote service : $isRest ")

        // isRest never changes inside the loop, so the break is the only exit. Once no calls are
        // in flight, the remote is stopped and the stub is dropped, and the loop ends when
        // isConnected is true. For example, with processCount at 2, the loop posts the count every
        // second until both calls finish.
        while (isRest) {
            state.postValue("检测到内存不足，即将清理内测：${processCount.get()}")
            BSLog.ws("AIDL remote server is attending to restart, waiting : ${processCount.get()} ")
            if (processCount.get() <= 0 ) {
                BSLog.ws("AIDL remote server is shutting down.... ")
                mPhotoServer?.stop()
                mPhotoServer = null
                if (isConnected.get()) {
                    BSLog.ws("AIDL remote server is rebooted ! ")
                    break
                }
            }

            // If the disconnect callback has already cleared isConnected, a rebind is needed so
            // onServiceConnected can set it again and allow the break.
            if (!isConnected.get()) {
                BSLog.ws("AIDL remote server is rebooting .. ")
                bind(CMApp.instance)
            }
            SystemClock.sleep(1000)
        }
        var n = 0
        // After a restart the stub is null and isConnect is false, so this loop rebinds every
        // second until a stub answers. From the sixth pass on (n = 5), each pass posts
        // STATE_DISCONNECT and reports an exception, yet the loop keeps waiting.
        while (!isConnect()) {
            BSLog.ws("AIDL waiting for remote server connect...  ")
            if (n >= 5) {
                state.postValue(STATE_DISCONNECT)

                CrashReport.postCatchedException(CMRemoteServiceException("Waiting the remote service $n times, but still connect failed"))
            }
            bind(CMApp.instance)
            SystemClock.sleep(1000)
            n++
        }
    }
}
