/*
 * One date group row, holding its key, item count, display text and title flag.
 */
package us.renbenix.pat360.obverio.cameraimport

data class GroupVo(val group: Long, val count: Int, val text: String, val isTitle: Boolean = false) {
    override fun toString(): String {
        return "Vo(group=$group, count=$count, text=$text, isTitle=$isTitle)"
    }
}
