/*
 * Logs the receiver string at info level under userAction, with the [USER_ACTION] prefix added.
 */
package app.logging

/**
 * 用户操作日志。
 */
fun String.logUserAction() {
    AppLogger.info("userAction", this.tagUserAction())
}
