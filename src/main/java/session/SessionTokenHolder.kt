/*
 * Holds one process-wide session token, and each setToken call replaces the previous value.
 */
package session

object SessionTokenHolder {
    private var token: String = ""

    fun setToken(value: String) {
        token = value
    }
}
