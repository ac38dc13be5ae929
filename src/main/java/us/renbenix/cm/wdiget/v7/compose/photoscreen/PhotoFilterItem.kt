/*
 * Holds one filter option: an id compared for selection, a label and a count.
 */
package us.renbenix.cm.wdiget.v7.compose.photoscreen

data class PhotoFilterItem(
  val id: Any?,
  val name: String,
  val count: Int,
) {
  override fun toString(): String = "PhotoScreenVO(id=$id, name=$name, count=$count)"
}
