/*
 * Reads the AI expiry value from the store's state, where a missing aiInfo counts as zero, and
 * either formats it or tests it for expiry.
 */
package us.renbenix.pat360.obverio.helper

import us.renbenix.pat360.obverio.redux.CMStore

object CMAIExpireTimeChecker {
    //单位：天（带后缀）或小时
    fun formatExpiredTime(): String {
        // This is treated as seconds: 90000 gives d = 1 and yields "1" plus the suffix, while 7200
        // gives d = 0 and yields "2".
        val aiExpiredTime = (CMStore.instance.state.aiInfo?.aiExpiredTime ?: 0L)
        val d = aiExpiredTime / 24 / 60 / 60
        return if (d > 0) {
            "${d}\u5929"
        } else {
            (aiExpiredTime / 60 / 60).toString()
        }
    }

    fun isExpired(): Boolean {
        // True when the value is missing, zero or negative.
        return (CMStore.instance.state.aiInfo?.aiExpiredTime ?: 0L) <= 0
    }
}
