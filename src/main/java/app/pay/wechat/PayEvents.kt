/*
 * Holds a shared rendezvous channel that carries payment result codes to startPay.
 */
package app.pay.wechat

import kotlinx.coroutines.channels.Channel

object PayEvents {
    val events = Channel<Int>(Channel.RENDEZVOUS)
}
