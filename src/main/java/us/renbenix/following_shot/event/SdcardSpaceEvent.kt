/*
 * Carries a storage space value to subscribers, in unshown units.
 */
package us.renbenix.following_shot.event

class SdcardSpaceEvent(
        val space: Int
) {
}
