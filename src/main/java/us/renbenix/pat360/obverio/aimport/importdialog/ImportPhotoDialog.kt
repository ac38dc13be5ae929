/*
 * Shows a modal import confirmation with the selected photo count and target category name, a
 * category picker row, an optional rating-only checkbox and two action buttons. The category list,
 * the current selection and the rating-only flag are read from ImportPhotoViewModel state, and
 * user changes go back through its methods. Picking a category opens a bottom-anchored second
 * dialog whose choice updates the view model and also dispatches CMActionShowPhoto. The import
 * button passes the view model's imported category id and flag to onImport, while closing is left
 * to the caller's callbacks.
 */
package us.renbenix.pat360.obverio.aimport.importdialog

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

import androidx.lifecycle.viewmodel.compose.viewModel

import app.button.PrimaryButton
import app.button.SecondaryButton

import us.renbenix.cm.wdiget.v7.compose.libClickable

import app.theme2.AppSurface
import app.theme2.AppTheme

import us.renbenix.cm.wdiget.v7.R

import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.dispatch

/**
 * Every parameter has a default, so the dialog can be built with no arguments; count and
 * categoryName are only shown in the tip text, and showRatingOption only decides whether the
 * checkbox row is drawn.
 */
@Composable
fun ImportPhoto(
    count: Int = 0,
    categoryName: String = "",
    showRatingOption: Boolean = false,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit ={},
    onImport: (selectedId: String, onlyRating: Boolean) -> Unit = { _, _ -> }
){
    // Without a key this returns the ImportPhotoViewModel of the nearest ViewModelStoreOwner, so
    // the instance and its state outlive recompositions of this dialog.
    val viewModel = viewModel(ImportPhotoViewModel::class)
    // Collecting the StateFlow makes every state change recompose the dialog, which keeps the
    // category row, checkbox and import arguments in step with the view model.
    val state by viewModel.state.collectAsState()
    // Controls the category sheet. Because it uses remember rather than a saved state, an open
    // sheet closes again after a configuration change.
    val visible = remember { mutableStateOf(false)}
    AppSurface {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
            // Tapping outside or pressing back calls onConfirm, not onDismiss; the close icon and
            // the first button call onDismiss.
            Dialog(
                onDismissRequest = onConfirm,
            ) {
                Column(
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .background(Color.White, shape = RoundedCornerShape(20.dp))
                        .padding(20.dp)
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "导入照片", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                        Image(painter = painterResource(R.drawable.svg_dialog_close), contentDescription = "关闭", modifier = Modifier.libClickable(onDismiss))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // Only the count and the category name get their own colour spans; for example
                    // count = 3 renders "3" in colorTextAccent between the fixed text pieces.
                    val tip = buildAnnotatedString {
                        append("已选择 ")
                        withStyle(SpanStyle(AppTheme.colors.colorTextAccent)){
                            append(count.toString())
                        }
                        append(" 张照片，是否需要导入到 ")
                        withStyle(SpanStyle(AppTheme.colors.colorTextPrimary)){
                            append(categoryName)
                        }
                        append("？")
                    }
                    Text(text = tip, color = AppTheme.colors.colorTextPrimary, fontSize = 14.sp)
                    Spacer(modifier = Modifier.height(16.dp))

                    // The picker row is hidden until the view model supplies at least one
                    // category, so an empty list leaves no way to open the sheet.
                    if (state.categoryList.isNotEmpty()) {
                        Column {
                            Text(text = "本次导入至", color = AppTheme.colors.colorTextSecondary, fontSize = 14.sp)
                            Spacer(modifier = Modifier.height(8.dp))
                            // Clicking anywhere on the padded row opens the sheet; the row only
                            // displays the selection and never changes it itself.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(AppTheme.colors.colorFill1, RoundedCornerShape(8.dp))
                                    .border(1.dp, AppTheme.colors.colorStroke, RoundedCornerShape(8.dp))
                                    .padding(12.dp)
                                    .libClickable {
                                        visible.value = true
                                    },
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // With no selected category the label is empty, but the row keeps
                                // its padding and arrow.
                                Text(
                                    text = state.selectedCategory?.name ?: "",
                                    color = AppTheme.colors.body, fontSize = 14.sp
                                )
                                Image(painter = painterResource(R.drawable.svg_right_clickable), contentDescription = null)
                            }
                        }
                    }


                    Spacer(modifier = Modifier.height(16.dp))

                    // The checkbox is read-only (onCheckedChange is null), so the whole row
                    // handles the click and toggles the flag in the view model, which then
                    // recomposes with the new value.
                    if (showRatingOption) {
                        val checked = state.isOnlyRating
                        Row(
                            modifier = Modifier.libClickable { viewModel.toggleOnlyRating() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(
                                checked = checked,
                                onCheckedChange = null,
                                colors = CheckboxDefaults.colors(
                                    checkedColor = Color(0xFF4285F4),
                                    uncheckedColor = Color.Gray
                                )
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(text = "只导入标星/加锁照片", color = AppTheme.colors.body, fontSize = 14.sp)
                        }
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        PrimaryButton(modifier = Modifier
                            .weight(1f)
                            .height(48.dp), onClick = onDismiss)
                        // When the view model has no imported category id, "0" is sent instead,
                        // together with the current rating-only flag.
                        SecondaryButton(modifier = Modifier
                            .weight(1f)
                            .height(48.dp), onClick = {
                                onImport(state.importedSelectedCategoryId ?: "0", state.isOnlyRating)
                        } )
                    }
                }

            }

            // The sheet is drawn as a separate full-width Dialog alongside the main one, so both
            // stay composed while it is open.
            if(visible.value){
                Dialog(onDismissRequest = { visible.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)){
                    // The cast assumes this content sits in a dialog window; setting the window
                    // gravity to BOTTOM is what pins the full-width sheet to the screen bottom.
                    val view = LocalView.current
                    (view.parent as DialogWindowProvider).window.setGravity(Gravity.BOTTOM)
                    Column(modifier = Modifier.align(Alignment.BottomCenter)){
                        // A fresh copy is built on each recomposition, so adding the "-1" entry at
                        // index 0 never changes the view model's list; for example two categories
                        // become three options with that entry first.
                        val category = state.categoryList.toMutableList().apply{
                            add(0, ImportCategory("-1", "全部"))
                        }
                        // A selection is first stored in the view model, then dispatched as
                        // CMActionShowPhoto with its id, including "-1", and then the sheet
                        // closes; dismissing the sheet only closes it.
                        SelectImportCategory(
                            selectedCategory = state.selectedCategory ,
                            categoryList =category,
                            onSelectCategory = {
                                viewModel.selectCategory(it)
                                dispatch(CMActionShowPhoto(it.id))
                                visible.value = false
                            },
                            onDismiss = { visible.value = false })
                    }
                }
            }
        }
    }
}
