package us.renbenix.pat360.obverio.ui.aigc

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.AsyncImage
import java.io.File

import us.renbenix.pat360.obverio.aigc.AigcMaterialItem

/** A material category tab. */
data class AigcCategory(val id: String, val name: String)

/**
 * The AIGC screen: the photo, the material categories as tabs over a grid of their materials (a
 * tap selects a material, a second tap clears it), the order's remaining generations and the
 * generate button, enabled once a material is chosen and generations remain.
 */
@Composable
fun aigcPhotoScreen(
    orgImagePath: String?,
    materials: List<AigcMaterialItem>,
    remainingCount: Int?,
    selectedMaterialId: String?,
    onMaterialToggled: (String) -> Unit,
    onClearSelection: () -> Unit,
    onGenerateClick: () -> Unit,
    onBack: () -> Unit,
) {
    val categories = materials.distinctBy { it.categoryId }.map { AigcCategory(it.categoryId, it.categoryName) }
    var chosenCategoryId by remember { mutableStateOf<String?>(null) }
    val selectedCategoryId = chosenCategoryId?.takeIf { id -> categories.any { it.id == id } } ?: categories.firstOrNull()?.id
    Column(Modifier.fillMaxSize().background(Color.Black)) {
        Text(
            text = "\u2039",
            modifier = Modifier.clickable(onClick = onBack).padding(16.dp),
            color = Color.White,
            fontSize = 24.sp,
        )
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            if (orgImagePath != null) {
                AsyncImage(
                    model = File(orgImagePath),
                    contentDescription = null,
                    imageLoader = aigcImageLoader(LocalContext.current),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            categories.forEach { category ->
                Text(
                    text = category.name,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = { chosenCategoryId = category.id })
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    color = if (category.id == selectedCategoryId) Color.White else Color(0x99FFFFFF),
                    fontSize = 18.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Column(Modifier.fillMaxWidth().height(200.dp).verticalScroll(rememberScrollState())) {
            materials.filter { it.categoryId == selectedCategoryId }.chunked(4).forEach { row ->
                Row {
                    row.forEach { material ->
                        val selected = material.materialId == selectedMaterialId
                        showMaterialItemCard(
                            item = material,
                            selected = selected,
                            onClick = { if (selected) onClearSelection() else onMaterialToggled(material.materialId) },
                        )
                    }
                }
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = remainingCount?.let { "\u5269\u4f59 $it \u6b21" }.orEmpty(),
                color = Color(0x99FFFFFF),
                fontSize = 14.sp,
            )
            val enabled = selectedMaterialId != null && remainingCount != 0
            Text(
                text = "\u751f\u6210",
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (enabled) Color(0xFF3D7BFF) else Color(0x33FFFFFF))
                    .clickable(enabled = enabled, onClick = onGenerateClick)
                    .padding(horizontal = 32.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 16.sp,
            )
        }
    }
}

/** A material's card: its cover and name, outlined when it is the selected one. */
@Composable
fun showMaterialItemCard(item: AigcMaterialItem, selected: Boolean, onClick: () -> Unit) {
    Column(
        Modifier.padding(4.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AsyncImage(
            model = item.coverUrl,
            contentDescription = item.materialName,
            imageLoader = aigcImageLoader(LocalContext.current),
            modifier = Modifier
                .size(72.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x33FFFFFF))
                .border(2.dp, if (selected) Color(0xFF3D7BFF) else Color.Transparent, RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = item.materialName,
            color = if (selected) Color.White else Color(0x99FFFFFF),
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** One image loader for the screen's photo and covers, made on first use. */
private var sharedLoader: ImageLoader? = null

private fun aigcImageLoader(context: Context): ImageLoader =
    sharedLoader ?: ImageLoader.Builder(context.applicationContext).build().also { sharedLoader = it }
