/*
 * Shows photo filter options as a fixed three-column grid of rounded chips, each with a name and a
 * count. LibPhotoScreenGrid keeps the selected id in composition state, seeded from checkedId, and
 * gives FilterOptionItem a selected flag and a click handler for each item. A tap updates that
 * state first and then reports the tapped id through onCheckedChanged.
 */
package us.renbenix.cm.wdiget.v7.compose.photoscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.renbenix.cm.wdiget.v7.compose.libClickable

@Composable
fun LibPhotoScreenGrid(
  photoFilterDataList: List<PhotoFilterItem>,
  checkedId:Any? = null,
  onCheckedChanged: (Any?) -> Unit = {}
) {
  // Selection starts from checkedId and is kept locally afterwards
  var selectedId by remember {
    mutableStateOf(checkedId)
  }

  LazyVerticalGrid(
    columns = GridCells.Fixed(3),
    modifier = Modifier
      .fillMaxWidth()
      .padding(start = 16.dp, top = 0.dp, end = 16.dp)
      .wrapContentHeight()
      .heightIn(max = 150.dp),
    verticalArrangement =  Arrangement.spacedBy(10.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp)
  ) {
    itemsIndexed(photoFilterDataList) { _, item ->
      FilterOptionItem(
        text = item.name,
        count = item.count,
        selected = item.id == selectedId,
        onClick = {
          selectedId = item.id
          onCheckedChanged(item.id)
        },
      )
    }
  }

}

@Composable
private fun FilterOptionItem(
  text: String,
  count: Int,
  selected: Boolean, //是否被选中
  onClick: () -> Unit //按下去后的回调函数
) {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier
      .background(
        color = if (selected) {
          Color(0xFFECF2FD)
        } else {
          Color(0xFFF7F8FA)
        },
        shape = RoundedCornerShape(6.dp)
      )
      .height(32.dp)
      .padding(horizontal = 10.dp)
      .libClickable { onClick() }
  ) {
    // Together with the spacer at the end, these equal weights center the name and count inside
    // the chip.
    Spacer(modifier = Modifier.weight(1f))
    Text(
      text = text,
      fontSize = 12.sp,
      color = if (selected) {
        Color(0xFF367DF7)
      } else {
        Color.Black
      },
      modifier = Modifier
        .widthIn(max = 60.dp),
      overflow = TextOverflow.Ellipsis,
      //字体不够长显示...
      maxLines = 1,
    )
    Text(
      text = "$count",
      fontSize = 12.sp,
      color = if (selected) {
        Color(0xFF367DF7)
      } else {
        Color.Black
      },
      modifier = Modifier.padding(start = 5.dp)
    )
    Spacer(modifier = Modifier.weight(1f))
  }
}
