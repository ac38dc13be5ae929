/*
 * Status filters, each paired with a string key and a number.
 */
package us.renbenix.pat360.obverio.redux.action

enum class StatusType(val value: String, val type: Int) {
    ALL("all", 1),
    PROCESSING("processing", 2),
    COMPLETED("completed", 3);
}
