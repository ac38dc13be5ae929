/*
 * Receives user profiles from JavaScript and pushes them into the native store.
 * updateUserInfoFromJS parses the map into a User with nullable fields and sets the remote
 * source's login flag according to whether a uid is present. For a logged-in user, it converts the
 * User to CMUserBo with empty-string defaults and dispatches a user-scope action. onUserInfoReady
 * ignores its input.
 */
package us.renbenix.obverio.page.module.anative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import app.bridge.readable.getArrayOrNull
import app.bridge.readable.getIntOrNull
import app.bridge.readable.getMapOrNull
import app.bridge.readable.getMapAt
import app.bridge.readable.getStringOrNull
import app.model.CMUserBo

import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.login.CMActionSetUserScope
import us.renbenix.pat360.obverio.redux.stateInIo

class CMRNUserInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Parsed form of one map in the setMeal time array, with id and infoFormat kept nullable.
     */
    data class TimeInfo(val id: String?, val infoFormat: String?)
    data class SetMeal(val num: Int?, val time: List<TimeInfo>?)
    /**
     * Intermediate parse result in which each field is null when its key is absent, so defaults
     * are applied only later in toCMUserBo.
     */
    private data class User(
            val uid: String?,
            val avatar: String?,
            val nickname: String?,
            val mobile: String?,
            val setMeal: SetMeal?,
            val faceNum: Int?,
            val token: String?
    )

    /**
     * Key names read from the incoming map, which the JavaScript side must send exactly as
     * written.
     */
    companion object {
        private const val KEY_FACE_NUM = "faceNum"
        private const val KEY_AVATAR = "avatar"
        private const val KEY_INFO_FORMAT = "infoFormat"
        private const val KEY_ID = "id"
        private const val KEY_TIME = "time"
        private const val KEY_NUM = "num"
        private const val KEY_SET_MEAL = "setMeal"
        private const val KEY_MOBILE = "mobile"
        private const val KEY_NICKNAME = "nickname"
        private const val KEY_TOKEN = "token"
        private const val KEY_UID = "uid"
    }

    override fun getName() = "UserInfoModule"

    @ReactMethod
    fun onUserInfoReady(userMap: ReadableMap) {
    }

    @ReactMethod
    fun updateUserInfoFromJS(userMap: ReadableMap) {
        val out = createUserFromMap(userMap)
        // A null or empty uid counts as logged out, and in that branch no user action is
        // dispatched.
        if (out.uid.isNullOrEmpty()) {
            CMStore.remoteSource.login(false)
        } else {
            CMStore.remoteSource.login(true)
            toCMUserBo(out).let {
                stateInIo(CMActionSetUserScope(it))
            }
        }
    }

    /**
     * Reads each top-level key as nullable. setMeal is null only when its map is absent, and a
     * setMeal present without a time array gets an empty list.
     */
    private fun createUserFromMap(userMap: ReadableMap) = User(
            userMap.getStringOrNull(KEY_UID),
            userMap.getStringOrNull(KEY_AVATAR),
            userMap.getStringOrNull(KEY_NICKNAME),
            userMap.getStringOrNull(KEY_MOBILE),
            userMap.getMapOrNull(KEY_SET_MEAL)?.let {
                SetMeal(
                        it.getIntOrNull(KEY_NUM),
                        it.getArrayOrNull(KEY_TIME)?.let { timeInfoArray ->
                            // A missing entry still yields a TimeInfo with null fields
                            (0 until timeInfoArray.size()).map { index ->
                                timeInfoArray.getMapAt(index).let { map ->
                                    TimeInfo(
                                            map?.let { entry -> entry.getStringOrNull(KEY_ID) },
                                            map?.let { entry -> entry.getStringOrNull(KEY_INFO_FORMAT) }
                                    )
                                }
                            }
                        } ?: listOf()
                )
            },
            userMap.getIntOrNull(KEY_FACE_NUM),
            userMap.getStringOrNull(KEY_TOKEN)
    )

    /**
     * Flattens User into strings for CMUserBo, turning nulls into empty strings and numbers into
     * text. For example, num 3 and faceNum null become "3" and "". The time list is not carried
     * over.
     */
    private fun toCMUserBo(user: User) =
            CMUserBo(
                    user.nickname ?: "",
                    user.token?: "",
                    user.uid ?: "",
                    user.avatar ?: "",
                    user.setMeal?.num?.toString() ?: "",
                    user.faceNum?.toString() ?: "",
                    user.mobile ?: ""
            )
}
