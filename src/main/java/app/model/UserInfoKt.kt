/*
 * Accepts a user only when it is non-null with a non-empty token and uid; a user missing either is
 * logged as an error.
 */
package app.model

import app.logging.AppLogger

fun CMUserBo?.isValidUser(): Boolean {
    // 检查当前用户是否已装载
    if (this == null) return false
    if (token.isEmpty() || uid.isEmpty()) {
        // Masks the token so its value never appears in the log.
        AppLogger.error("CMUserBo", "当前用户无效 token=${if (token.isEmpty()) "" else "***"}, uid=$uid")
        return false
    }
    return true
}
