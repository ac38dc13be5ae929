package session

object SessionTokenHolder {
    var token: String = ""
        private set

    /**
     * Replaces any previous token; the value is held only in memory.
     */
    fun setToken(value: String) {
        token = value
    }
}
