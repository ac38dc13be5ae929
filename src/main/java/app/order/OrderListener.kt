/*
 * Callback that receives an order id through onOrder.
 */
package app.order

interface OrderListener {
    fun onOrder(orderId: String)
}
