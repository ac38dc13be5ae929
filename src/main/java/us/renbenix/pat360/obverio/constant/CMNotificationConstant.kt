/*
 * Declares an empty class whose only member is an empty companion object.
 */
package us.renbenix.pat360.obverio.constant

class CMNotificationConstant {
    companion object
}
