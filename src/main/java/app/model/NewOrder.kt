/*
 * Wraps one string value, exposed read-only as newOrder.
 */
package app.model

class NewOrder(val newOrder:String)
