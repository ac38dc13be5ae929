/*
 * Value holder for one date row (group key, count, text and title flag), compared and hashed on
 * all four fields.
 */
package photocount

//日期中的数量信息
class PhotoDateItem(
    val group: Long, val count: Int, val text: String, val isTitle: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoDateItem) return false
        if (group != other.group) return false
        if (count != other.count) return false
        if (text != other.text) return false
        return isTitle == other.isTitle
    }

    /**
     * Uses the same field order as equals with the multiplier 31, so equal items hash alike.
     */
    override fun hashCode(): Int {
        return ((group.hashCode() * 31 + count.hashCode()) * 31 + text.hashCode()) * 31 + isTitle.hashCode()
    }

    override fun toString(): String {
        return "CMPhotoDateItemVo(group=$group, count=$count, text=$text, isTitle=$isTitle)"
    }
}
