/*
 * Decides whether a photo from a given uid falls inside a scope made of optional time-range, uid
 * and tag filters. A null or empty list turns its filter off; otherwise the photo must match that
 * filter. isInAiScope returns a plain verdict, while isInAiScopeToast runs the same checks and
 * returns the first failing reason as a message, or an empty string when every check passes.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import us.renbenix.pat360.basemodule.bean.CMPhoto

data class AiScope(
    val pgUids:List<String>?,
    val tagIds:List<String>?,
    val timeRanges:List<TimeRange>?,
) {
    /**
     * Checks time first, then uid, then tag, and returns false at the first filter that fails.
     */
    fun isInAiScope(uid:String, photo: CMPhoto):Boolean{
        // Seconds since the epoch, so range bounds are compared as seconds.
        val curTime = System.currentTimeMillis() / 1000
        timeRanges?.let {
            if (it.isNotEmpty()) {
                var isIn = false
                // One matching range is enough, so the ranges act as OR.
                for (range in it) {
                    // A null or 0 start means no lower bound; the start itself is inclusive.
                    if (range.startTime != null && range.startTime != 0L && curTime < range.startTime) {
                        continue
                    }
                    // End is exclusive: with endTime 1000, curTime 1000 skips this range. A null
                    // or 0 end means no upper bound.
                    if (range.endTime != null && range.endTime != 0L && curTime >= range.endTime) {
                        continue
                    }
                    //intersection
                    isIn = true
                    break
                }
                if (!isIn) {
                    return false
                }
            }
        }

        pgUids?.let {
            if (it.isNotEmpty()&& !it.contains(uid)) {
                return false
            }
        }
        tagIds?.let {
            if (it.isNotEmpty()&& !it.contains(photo.tagId)) {
                return false
            }
        }
        return true
    }

    /**
     * Uses the same filters as isInAiScope, but checks tag before uid, so a photo failing both
     * gets the category message.
     */
    fun isInAiScopeToast(uid:String, photo: CMPhoto): String {
        val curTime = System.currentTimeMillis() / 1000
        timeRanges?.let {
            if (it.isNotEmpty()) {
                var isIn = false
                for (range in it) {
                    if (range.startTime != null && range.startTime != 0L && curTime < range.startTime) {
                        continue
                    }
                    if (range.endTime != null && range.endTime != 0L && curTime >= range.endTime) {
                        continue
                    }
                    //intersection
                    isIn = true
                    break
                }
                if (!isIn) {
                    return "不在时间范围，智能过滤"
                }
            }
        }

        tagIds?.let {
            if (it.isNotEmpty()&& !it.contains(photo.tagId)) {
                return "不在分类范围，智能过滤"
            }
        }

        pgUids?.let {
            if (it.isNotEmpty()&& !it.contains(uid)) {
                return "不在摄影师范围，智能过滤"
            }
        }

        // An empty string means the photo is in scope.
        return ""

    }
}
