/*
 * Announces that a filter icon is ready, identified by package key.
 */
package us.renbenix.following_shot.event

class PhotoFilterIconFinishEvent(val pkgKey : String)
