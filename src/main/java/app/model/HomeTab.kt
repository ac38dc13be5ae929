/*
 * Holds one integer tab value, exposed read-only as homeTab.
 */
package app.model

class HomeTab(val homeTab:Int)
