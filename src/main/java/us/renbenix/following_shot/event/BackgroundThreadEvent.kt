/*
 * Common base for events whose handlers are called on a background thread.
 */
package us.renbenix.following_shot.event

abstract class BackgroundThreadEvent
