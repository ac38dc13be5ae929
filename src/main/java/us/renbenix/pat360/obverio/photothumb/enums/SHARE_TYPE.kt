/*
 * Names two share targets as plain enum constants, with no data or behaviour.
 */
package us.renbenix.pat360.obverio.photothumb.enums

enum class SHARE_TYPE {
    Type_WXSceneSession, Type_WXSceneTimeline
}
