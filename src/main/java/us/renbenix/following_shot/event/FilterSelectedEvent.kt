/*
 * Carries the filter the user picked to the event's subscribers.
 */
package us.renbenix.following_shot.event

import us.renbenix.following_shot.filter.sdk.FilterResLoader

data class FilterSelectedEvent(val filterInfo: FilterResLoader.FilterInfo)
