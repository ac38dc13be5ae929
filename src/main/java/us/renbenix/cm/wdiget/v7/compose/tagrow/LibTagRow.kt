/*
 * Renders a horizontally scrolling row of tag chips, each showing a name and a count. TagsRow
 * builds a LazyRow spaced 10dp apart and hands item creation to buildTagItems. That function turns
 * each TagVo into a rounded, clickable chip that reports its tag through tagClick. Selection state
 * is not kept here: the caller supplies checkedTag and must recompose with a new value to move the
 * highlight.
 */
package us.renbenix.cm.wdiget.v7.compose.tagrow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import shape.RoundedShape
import us.renbenix.cm.wdiget.v7.compose.libClickable

object  LibTagRow {
    @Composable
    fun TagsRow(tags: List<TagVo>, checkedTag: TagVo?, tagClick: (TagVo) -> Unit) {
        LazyRow(
            modifier = Modifier.wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(space = 10.dp),
            content = {
                buildTagItems(tags, checkedTag, tagClick)
            }
        )
    }

    private fun LazyListScope.buildTagItems(
        tags: List<TagVo>,
        checkedTag: TagVo?,
        tagClick: (TagVo) -> Unit
    ) {
        items(tags) { tag ->
            val color: Color
            val bgColor: Color
            // Matching is by tagId only, so every tag sharing that id is highlighted. A null
            // checkedTag highlights nothing, because a non-null tagId never equals null.
            if (tag.tagId == checkedTag?.tagId) {
                color = Color.White
                bgColor = Color(0xff333333)
            } else {
                color = Color(0xff333333)
                bgColor = Color(0xfff5f6f8)
            }
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .background(color = bgColor, shape = 4.dp.RoundedShape)
                    .padding(horizontal = 10.dp, vertical = 4.dp)
                    .libClickable { tagClick(tag) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = tag.name, color = color)
                Spacer(modifier = Modifier.width(3.dp))
                // The count is always shown, so a tag built with the default num displays "0".
                Text(text = tag.num.toString(), color = color)
            }
        }
    }

    data class TagVo(val tagId: String, val num: Int = 0, val name: String = "")
}
