/*
 * Adds one lazy-list cell per camera date range and styles each by whether it equals the view
 * state's selected range. Tapping a non-header cell dispatches a SelectDateRange intent to the
 * view model. Header cells show only their title, while other cells show a title and a photo
 * count.
 */
package us.renbenix.pat360.obverio.importphoto.cameraphoto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import us.renbenix.cm.wdiget.v7.compose.AppText
import us.renbenix.cm.wdiget.v7.compose.clickableItem
import us.renbenix.pat360.obverio.cameraimport.CameraDateRange
import us.renbenix.pat360.obverio.importphoto.CMImportPhotoViewModel

internal fun LazyListScope.importCameraDateRangeItems(
    items: List<CameraDateRange>,
    vm: CMImportPhotoViewModel,
    state: State<ImportCameraContract.ViewState>,
) {
    // Reading state.value inside each item ties the cell to that State, so it restyles when the
    // selection changes. Selection is decided by equality, so two equal ranges would both show as
    // selected.
    itemsIndexed(items) { _, dateRange ->
        val textColor =
            if (dateRange == state.value.selectedDateRange) Color(0xFF367DF7) else Color.Black
        val backgroundColor =
            if (dateRange == state.value.selectedDateRange) Color.White else Color(0xFFF5F6F8)
        Column(
            modifier = Modifier
                .width(62.dp)
                .background(backgroundColor)
                .padding(vertical = 8.dp)
                .clickableItem {
                    // Header rows cannot be selected
                    if (!dateRange.isHeader) {
                        vm.dispatchCameraIntent(ImportCameraIntent.SelectDateRange(dateRange))
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header cells ignore textColor and the count and use AppText at 12sp, but they still
            // get the grey or white background set above.
            if (dateRange.isHeader) {
                AppText(dateRange.title, fontSize = 12.sp)
            } else {
                Text(dateRange.title, color = textColor, fontSize = 14.sp)
                // The count label repeats the selection test: it turns blue along with the title
                // when selected and grey otherwise.
                Text(
                    "${dateRange.count}张",
                    color = if (dateRange == state.value.selectedDateRange) Color(0xFF367DF7) else Color(0xFF666666),
                    fontSize = 10.sp
                )
            }
        }
    }
}
