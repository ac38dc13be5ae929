/*
 * Names each home destination and the route path string it maps to.
 */
package us.renbenix.pat360.obverio.home.widget

enum class Page(val path: String) {
    MAIN("/v7/home/main"),
    CASE("/v7/home/case"),
    PURCHASE("/purchaseV2"),
    USER("/v7/home/user")
}
