package us.renbenix.pat360.obverio.aimport.importdialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack14
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack16
import us.renbenix.cm.wdiget.v7.compose.checkBoxCircle
import us.renbenix.cm.wdiget.v7.compose.libClickable

/**
 * The import target picker: the given categories, one row each, the selected one checked. A tap on
 * a row hands that category to onSelectCategory; the close icon calls onDismiss.
 */
@Composable
fun SelectImportCategory(
    selectedCategory: ImportCategory?,
    categoryList: List<ImportCategory>,
    onSelectCategory: (ImportCategory) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LibTextBlack16("导入至")
            Image(
                painter = painterResource(R.drawable.svg_dialog_close),
                contentDescription = null,
                modifier = Modifier.size(20.dp).libClickable(onDismiss)
            )
        }
        LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
            items(categoryList) { category ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .libClickable { onSelectCategory(category) },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LibTextBlack14(category.name)
                    checkBoxCircle(
                        checked = category.id == selectedCategory?.id,
                        modifier = Modifier.size(14.dp)
                    )
                }
            }
        }
    }
}
