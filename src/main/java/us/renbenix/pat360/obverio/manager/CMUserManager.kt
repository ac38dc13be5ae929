/*
 * Holds the logged-in user as an in-memory CMUser mirrored in the user_manager SharedPreferences
 * file. The constructor loads every field from preferences and registers a change listener. That
 * listener copies each changed key back into mUser and then notifies every registered
 * OnUserInfoChangListener. userLogin and logOut write through preferences, so listeners learn of
 * those changes through that same listener rather than by direct calls.
 */
package us.renbenix.pat360.obverio.manager

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.util.concurrent.ConcurrentLinkedQueue
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.CMErrorLog

class CMUserManager {
    private var mUser: CMUser
    private var mPref: SharedPreferences
    /**
     * A concurrent queue, so listeners can be added or removed while the preference callback
     * iterates over them.
     */
    private var mListeners = ConcurrentLinkedQueue<OnUserInfoChangListener>()
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; without
     * this reference the listener could be collected and updates would stop.
     */
    private var mPrefListener: SharedPreferences.OnSharedPreferenceChangeListener

    /**
     * Holder object: the singleton is built on first access to Inner, and JVM class initialisation
     * makes that happen once.
     */
    private object Inner {
        val single = CMUserManager()
    }

    companion object {
        private val USER = "user_manager"
        val instance: CMUserManager
            get() = CMUserManager.Inner.single

        /**
         * Renamed on the JVM so it does not clash with getInstance, the getter generated for the
         * instance property.
         */
        @JvmName("instanceOf")
        fun getInstance(): CMUserManager = instance
    }

    init {
        mPref = FwApp.sApp.getSharedPreferences(USER, Context.MODE_PRIVATE)
        // Missing string keys become empty strings, except fixFaceExpireTime, faceNum and amount,
        // which default to "0"; isPwd defaults to true. The change listener below uses
        // empty-string defaults for fixFaceExpireTime and faceNum instead.
        mUser = CMUser(
                mPref.getString("uid", "")!!,
                mPref.getString("mobile", "")!!,
                mPref.getString("nickname", "")!!,
                mPref.getString("pic", "")!!,
                mPref.getString("num", "")!!,
                mPref.getBoolean("isVIP", false),
                mPref.getString("token", "")!!,
                mPref.getString("pwd", "")!!,
                mPref.getInt("loginType", 0),
                mPref.getBoolean("isPwd", true),
                mPref.getInt("fixFace", 0),
                mPref.getString("fixFaceExpireTime", "0")!!,
                mPref.getString("faceNum", "0")!!,
                mPref.getString("amount", "0")!!,
                mPref.getLong("points", 0),
                mPref.getInt("freeOrderCount", 0)
        );
        // Keys outside this list, such as time, and a null key still fall through to the
        // notification loop, so listeners hear about any change to this file, once per changed
        // key.
        mPrefListener = SharedPreferences.OnSharedPreferenceChangeListener(function = { preferences: SharedPreferences, key: String? ->
            if (key != null) {
                when (key) {
                    "uid" -> mUser.uid = preferences.getString("uid", "")!!
                    "mobile" -> mUser.mobile = preferences.getString("mobile", "")!!
                    "nickname" -> mUser.nickName = preferences.getString("nickname", "")!!
                    "pic" -> mUser.pic = preferences.getString("pic", "")!!
                    "num" -> mUser.num = preferences.getString("num", "")!!
                    "isVIP" -> mUser.isVIP = preferences.getBoolean("isVIP", false)
                    "token" -> mUser.token = preferences.getString("token", "")!!
                    "pwd" -> mUser.pwd = preferences.getString("pwd", "")!!
                    "loginType" -> mUser.loginType = preferences.getInt("loginType", 0)
                    "isPwd" -> mUser.isPwd = preferences.getBoolean("isPwd", true)
                    "fixFace" -> mUser.fixFace = preferences.getInt("fixFace", 0)
                    "fixFaceExpireTime" -> mUser.fixFaceExpireTime = preferences.getString("fixFaceExpireTime", "")!!
                    "faceNum" -> mUser.faceNum = preferences.getString("faceNum", "")!!
                    "amount" -> mUser.amount = preferences.getString("amount", "0")!!
                    "points" -> mUser.points = preferences.getLong("points", 0)
                    "freeOrderCount" -> mUser.freeOrderCount = preferences.getInt("freeOrderCount", 0)
                }
            }
            for (listener in mListeners) {
                listener.onChange(mUser)
            }
        });
        mPref.registerOnSharedPreferenceChangeListener(mPrefListener)
        BSLog.`is`(" build user " + !TextUtils.isEmpty(mPref.getString("uid", "")!!))
    }


    /**
     * 获取用户信息
     */
    fun getUser(): CMUser {
        return mUser
    }

    /**
     * Returns the same object as getUser(); the JvmName keeps its getter from clashing with that
     * function on the JVM.
     */
    val user: CMUser
        @JvmName("userOf") get() = mUser

    /**
     * Repeated adds of the same listener are ignored, so it is not notified twice per change.
     */
    fun addListener(listener: OnUserInfoChangListener) {
        if (mListeners.contains(listener)) {
            return
        }
        mListeners.add(listener)
    }

    fun removeListener(listener: OnUserInfoChangListener) {
        mListeners.remove(listener)
    }

    /**
     * 用户登录
     */
    fun userLogin(user: CMUser) {
        if (user.pic == null) {
            user.pic = "";
        }
        // mUser becomes the caller's object at once. The apply below writes to disk
        // asynchronously, and its change callbacks then copy the stored values back into that same
        // object. The write also stamps time with the login moment, which getUserTokenTime reads
        // back.
        mUser = user
        mPref.edit()
                .putString("uid", mUser.uid)
                .putString("mobile", mUser.mobile)
                .putString("pic", mUser.pic)
                .putString("nickname", mUser.nickName)
                .putString("num", mUser.num)
                .putBoolean("isVIP", mUser.isVIP)
                .putString("token", mUser.token)
                .putString("pwd", mUser.pwd)
                .putLong("time", System.currentTimeMillis())
                .putInt("loginType", mUser.loginType)
                .putBoolean("isPwd", mUser.isPwd)
                .putInt("fixFace", mUser.fixFace)
                .putString("fixFaceExpireTime", mUser.fixFaceExpireTime)
                .putString("faceNum", mUser.faceNum)
                .putString("amount", mUser.amount)
                .putLong("points", mUser.points)
                .putInt("freeOrderCount", mUser.freeOrderCount)
        .apply()
        CMErrorLog.uId = CMErrorLog.getLogInSendCodes("用户id", mUser.uid)
        CMErrorLog.toKen = CMErrorLog.getLogInSendCodes("token", mUser.token)
        BSLog.`is`(" login user " + !TextUtils.isEmpty(mPref.getString("uid", "")!!))
    }

    /**
     * Logged in means only that a token is present; uid and the other fields are not checked.
     */
    fun isLogin(): Boolean {
        return !TextUtils.isEmpty(mUser.token)
    }

    /**
     * The token is cleared in memory straight away, so isLogin turns false before the asynchronous
     * write lands; the other mUser fields change only as the change callbacks arrive.
     */
    fun logOut() {
        CMApp.getInstance().isLogin = false
        mUser.token = ""
        var mobile:String
        var pwd:String
        // Mobile and password survive logout only when password saving is on; otherwise both are
        // blanked.
        if(CMPref.getIsSavePwd()){
            mobile = mUser.mobile;
            pwd = mUser.pwd;
        }else{
            mobile = "";
            pwd = "";
        }
        // loginType is written back unchanged, and time is set to 0, which getUserTokenTime then
        // returns.
        mPref.edit()
                .putString("uid", "")
                .putString("mobile", mobile)
                .putString("pic", "")
                .putString("nickname", "")
                .putString("num", "")
                .putBoolean("isVIP", false)
                .putString("token", "")
                .putString("pwd", pwd)
                .putLong("time", 0L)
                .putInt("loginType", mUser.loginType)
                .putBoolean("isPwd", true)
                .putInt("fixFace", 0)
                .putString("fixFaceExpireTime","")
                .putString("faceNum","")
                .putString("amount", "0")
                .putLong("points", 0)
                .putInt("freeOrderCount", 0)
                .apply()
        // Sets the credit check-in time to 86,400,000 ms, one day, before now.
        CMPref.setCreditCheckInTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000)
    }

    public fun getUserTokenTime(): Long {
        // Falls back to the current time when no time value has ever been stored.
        return mPref.getLong("time", System.currentTimeMillis())
    }

    interface OnUserInfoChangListener {
        fun onChange(user: CMUser);
    }

}
