/*
 * Keeps the logged-in user in memory, backed by the private preferences file "user_manager". The
 * single instance is built lazily through the holder object, and its init loads uid, nickname and
 * pic, using "" for missing keys. Login overwrites the three keys asynchronously; logout clears
 * the whole file synchronously.
 */
package us.renbenix.following_shot.filter

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.bean.PgUser
import us.renbenix.pat360.basemodule.utils.BSLog

/**
 * 管理登录的用户
 */
class PgUserManager private constructor() {

    companion object {
        const val USER = "user_manager"

        val instance: PgUserManager
            get() = Inner.single
    }

    private object Inner {
        val single = PgUserManager()
    }

    private var mPref: SharedPreferences = FwApp.sApp.getSharedPreferences(USER, Context.MODE_PRIVATE)

    private var mUser: PgUser

    init {
        mUser = PgUser(mPref.getString("uid", ""), mPref.getString("nickname", ""), mPref.getString("pic", ""))
        BSLog.`is`(" buid user " + !mPref.getString("uid", "").isNullOrEmpty())
    }

    val user: PgUser
        get() = mUser

    fun userLogin(user: PgUser) {
        // A null pic is stored as "" so later reads see an empty string.
        if (user.pic == null) {
            user.pic = ""
        }
        mUser = user
        mPref.edit()
                .putString("uid", user.uid)
                .putString("pic", user.pic)
                .putString("nickname", user.nickName)
                .apply()
        BSLog.i(" login user " + !mPref.getString("uid", "").isNullOrEmpty())
    }

    val isLogin: Boolean
        get() = !TextUtils.isEmpty(mUser.uid)

    @SuppressLint("ApplySharedPref")
    fun logOut() {
        mUser = PgUser("", "", "")
        // commit writes at once, so the cleared state is on disk before the method returns.
        mPref.edit().clear().commit()
    }

}
