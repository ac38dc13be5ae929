/*
 * Pairs a page number with its order items; both fields are private.
 */
package app.model

class DemoPage(private val pageNo: Int, private val demoList:List<OrderItem>)
