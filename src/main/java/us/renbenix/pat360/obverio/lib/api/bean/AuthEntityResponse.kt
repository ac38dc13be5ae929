/*
 * Holds an auth API reply, its data entity, status, message and server time, which outside code
 * can't set one by one.
 */
package us.renbenix.pat360.obverio.lib.api.bean

/**
 * auth api返回类

 */
class AuthEntityResponse {
    var data = AuthEntity()
        private set
    var status = -1
        private set
    var message = ""
        private set
    var serverTime = 0.0
        private set

    /**
     * Sets all four fields at once; their setters are private, so this is the only way to change
     * them from outside.
     */
    fun AuthEntityResponse(data: AuthEntity, status: Int, message: String, serverTime: Double) {
        this.data = data
        this.status = status
        this.message = message
        this.serverTime = serverTime
    }
}
