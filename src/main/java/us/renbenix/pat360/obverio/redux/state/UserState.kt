/*
 * Keeps the logged-in user in a CMState that is backed by the "store_user" SharedPreferences. init
 * rebuilds a CMUserBo from the saved keys. Each update that carries a non-null user writes those
 * keys back along with a timestamp. The accessors expose the raw result, the current user, its
 * token and that timestamp.
 */
package us.renbenix.pat360.obverio.redux.state

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.logging.AppLogger
import app.model.CMUserBo
import reporting.ErrorReporter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.redux.CMResult

class UserState : CMState<CMUserBo>() {

    private val userSp by lazy { loadUserPrefs() }

    init {
        // A missing key falls back to its default, which is "0" for the count fields. Any thrown
        // error becomes a failure result that is logged and reported, so construction does not
        // fail.
        stateFlow.value = try {
            CMResult.success(
                CMUserBo(
                    nickName = userSp.getString("nickName", "")!!,
                    token = userSp.getString("token", "")!!,
                    uid = userSp.getString("uid", "")!!,
                    pic = userSp.getString("pic", "")!!,
                    num = userSp.getString("num", "0")!!,
                    faceNum = userSp.getString("faceNum", "0")!!,
                    mobile = userSp.getString("mobile", null) ?: ""
                )
            )
        } catch (e: Throwable) {
            AppLogger.error("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            CMResult.failure(e)
        }
        // A kept user's own settings (CMPref) are bound again on a restart.
        bo?.uid?.takeIf { it.isNotEmpty() }?.let { CMPref.initUserPref(it) }
    }

    private fun loadUserPrefs(): SharedPreferences {
        return FwApp.sApp.getSharedPreferences("store_user", Context.MODE_PRIVATE)
    }

    val loginResult: CMResult<CMUserBo> get() = getRawResult()

    val currentUser: CMUserBo? get() = bo

    /**
     * Returns an empty string when the state holds a failure or no user.
     */
    val token: String get() {
        return stateFlow.value.getOrNull()?.token ?: ""
    }

    val updateTime: Long get() {
        return userSp.getLong("update_time", 0L)
    }

    /**
     * A null bo skips the write, so the previously saved user stays on disk.
     */
    override fun onUpdated(bo: CMUserBo?, code: Int?, msg: String?) {
        bo?.let {
            // Every login of the store lands here: the user's own settings (CMPref) follow the logged-in uid.
            if (it.uid.isNotEmpty()) CMPref.initUserPref(it.uid)
            // commit = true writes synchronously, so the values are stored before onUpdated
            // returns.
            userSp.edit(commit = true) {
                putString("nickName", it.nickName)
                putString("token", it.token)
                putString("uid", it.uid)
                putString("pic", it.pic)
                putString("num", it.num)
                putString("faceNum", it.faceNum)
                putString("mobile", it.mobile)
                putLong("update_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * Stamps the current time without touching any user fields, which moves updateTime forward.
     */
    fun refreshUpdateTime() {
        userSp.edit(commit = true) {
            putLong("update_time", System.currentTimeMillis())
        }
    }

}
