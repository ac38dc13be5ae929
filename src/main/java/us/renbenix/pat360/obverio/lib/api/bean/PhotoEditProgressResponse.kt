/*
 * Carries photo-edit counters, AI packs, scope and a minimum face rate. The raw status string
 * stays private and is exposed only as a parsed PhotoEditProgressStatus.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import us.renbenix.pat360.basemodule.bean.CMPhoto

data class PhotoEditProgressResponse(
    private val status: String?,
    val totalAiFixCount: Long?,
    val usedAiFixCount: Long?,
    val aiPacks: List<AIPack>?,
    val aiScope: AiScope?,
    val minFaceRate: Float?
) {
    val progressStatus: PhotoEditProgressStatus
        get() {
            // Uppercases status to match enum names, so "paused" gives PAUSED. Null, empty or
            // unknown text makes valueOf throw, which falls back to INIT.
            return try {
                PhotoEditProgressStatus.valueOf(status?.uppercase() ?: "")
            } catch (e: Exception) {
                PhotoEditProgressStatus.INIT
            }
        }


    fun isInAiScope(uid: String, photo: CMPhoto): Boolean {
        // With no aiScope, every photo counts as in scope.
        return aiScope?.isInAiScope(uid, photo) ?: true
    }
}
