package miredor

/**
 * photoList.second is the top item in MireDor; first is below it.
 */
data class MireDorBo (val folded: Boolean, val photoList: Pair<String, String>, val showResultPage: Boolean = false ) {
    override fun toString(): String =
        "CMMireDorBo(folded=$folded, photoList=$photoList, showResultPage=$showResultPage)"
}
