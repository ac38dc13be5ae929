/*
 * Shows a modal dialog where the user picks how photos are read, can pick an import category, and
 * confirms. Read modes are grouped once by type into a map whose keys become the top-level
 * choices. Only the rating group offers a second row of sub-options, chosen by subType. Category
 * data comes from ImportPhotoViewModel state, and a second, bottom-aligned dialog lets the user
 * change that category. Confirming passes the chosen mode, the do-not-ask flag and the selected
 * category id to onResult, while only the close icon calls onDismiss.
 */
package us.renbenix.pat360.obverio.ui

import android.text.Html
import android.view.Gravity
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme2.AppTheme

import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack14
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack16
import us.renbenix.cm.wdiget.v7.compose.LibTextGray12
import us.renbenix.cm.wdiget.v7.compose.LibTextGray14
import us.renbenix.cm.wdiget.v7.compose.checkBoxCircle
import us.renbenix.cm.wdiget.v7.compose.checkBoxCirclePainters
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.aimport.importdialog.ImportCategory
import us.renbenix.pat360.obverio.aimport.importdialog.ImportPhotoViewModel
import us.renbenix.pat360.obverio.aimport.importdialog.SelectImportCategory
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode

/**
 * Public entry point that adds nothing and forwards every argument unchanged to DialogView.
 */
@Composable
fun showReadPhotoDialog(title: String, mode: CMReadPhotoMode, onDismiss: () -> Unit, onResult: (mode: CMReadPhotoMode, notAsked: Boolean, importedCategoryId: String) -> Unit) {
    DialogView(title, mode, onDismiss, onResult)
}

/**
 * All selection state here is remembered Compose state, so it survives recomposition but starts
 * again from mode each time the dialog enters composition.
 */
@Composable
private fun DialogView(title: String, mode: CMReadPhotoMode, onDismiss: () -> Unit, onResult: (mode: CMReadPhotoMode, notAsked: Boolean, importedCategoryId: String) -> Unit) {
    // The view model comes from the current ViewModelStoreOwner, so it outlives this dialog's
    // composition. Its state supplies the category list, the selected category and the id handed
    // to onResult.
    val importPhotoViewModel = viewModel(ImportPhotoViewModel::class)
    // The state is read through .value during composition, so each new emission recomposes the
    // parts of the dialog that read it.
    val importPhotoDataState = importPhotoViewModel.state.collectAsState()
    // Controls whether the second, category-picking dialog at the end of this function is shown.
    var isShowImportDialog by remember { mutableStateOf(false) }
    // Built once per composition of the dialog. Each enum value is grouped under its type, and
    // types keep the order in which they are first seen, because mutableMapOf keeps insertion
    // order and toMap preserves it. If three values share a type, the first creates the group and
    // the other two are appended, giving one key with a three-element list in declaration order.
    val modeMapState = remember {
        val modeMap = mutableMapOf<Int, ReadModeGroup>()
        for (item in CMReadPhotoMode.values()) {
            val group = modeMap[item.type]
            if (group == null) {
                // The label is fixed per type, and any type other than the three named ones gets
                // an empty label.
                val desc = when (item.type) {
                    CMReadPhotoMode.READ_PHOTO_AUTO.type -> "自动读取"
                    CMReadPhotoMode.READ_PHOTO_MANUAL.type -> "手动读取"
                    CMReadPhotoMode.READ_RATING_ALL.type -> "只读星标"
                    else -> ""
                }
                modeMap[item.type] = ReadModeGroup(mutableListOf(item), desc)
            } else {
                group.list.add(item)
            }
        }
        // The map is wrapped in state but never reassigned. The lists inside it stay mutable and
        // one of them is sorted in place further down.
        mutableStateOf(modeMap.toMap())
    }
    val modeMap by modeMapState
    // The do-not-ask box starts unchecked each time the dialog is composed.
    var notAsked by remember {
        mutableStateOf(false)
    }
    // Both values start from the incoming mode. curSubType only affects the result when the rating
    // type is selected.
    var curType by remember { mutableIntStateOf(mode.type) }
    var curSubType by remember { mutableIntStateOf(mode.subType) }
    /**
     * 点击确定后的操作
     */
    val onClickSure = {
        val group = modeMap[curType]
        val readMode =
            if (group?.list?.firstOrNull()?.type == CMReadPhotoMode.READ_RATING_ALL.type)
                group?.list?.firstOrNull { it.subType == curSubType }
            else
                group?.list?.firstOrNull()


        readMode?.let { onResult(it, notAsked, importPhotoDataState.value.importedSelectedCategoryId ?: "0") }

        Unit
    }
    // onDismissRequest is empty, so a back press or an outside tap does not close this dialog. The
    // close icon calls onDismiss, and after confirming, closing is left to whoever handles
    // onResult.
    Dialog(
        onDismissRequest = {}
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 24.dp)
                .padding(top = 17.dp, bottom = 24.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Aligned to the Box's top end, so it overlays the corner instead of taking space in
            // the column below.
            Image(
                painter = painterResource(R.drawable.svg_dialog_close),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .width(30.dp)
                    .height(30.dp)
                    .libClickable(onDismiss)
            )
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LibTextBlack16("连接成功")
                Spacer(modifier = Modifier.height(21.dp))
                //这里启用html格式化
                AndroidView(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(), factory = {
                    TextView(it).apply {
                        // The title is parsed as HTML, so tags in it render as formatting. The
                        // text is set only in factory, which AndroidView runs once, so a different
                        // title on recomposition does not replace it.
                        text = Html.fromHtml(title)
                    }
                })
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier.align(Alignment.Start),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    LibTextGray14("读取方式", color = Color(0xFF686C78))
                }
                Spacer(modifier = Modifier.height(12.dp))
                //显示大类，在里面显示自动扫描和只读星标，星标下面还要显示子分类扫描方式
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // One option per mode type, in the map's insertion order. Clicking changes
                    // only curType and leaves curSubType as it was.
                    modeMap.keys.forEach { t ->
                        Row(
                            modifier = Modifier
                                .libClickable {
                                    curType = t
                                },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            checkBoxCircle(
                                checked = curType == t,
                                modifier = Modifier.size(14.dp)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            // The !! cannot fail because t comes from the map's own keys.
                            LibTextBlack14(modeMap[t]!!.shownName)
                        }
                    }
                }
                // The import-target row appears only when the view model has at least one
                // category. Without it, confirming still sends importedSelectedCategoryId, or "0"
                // when that is null.
                if (importPhotoDataState.value.categoryList.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Column {
                        Text(
                            text = "本次导入至",
                            color = AppTheme.colors.colorTextPrimary,
                            fontSize = 14.sp
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(AppTheme.colors.bg, RoundedCornerShape(8.dp))
                                .border(1.dp, AppTheme.colors.colorStroke, RoundedCornerShape(8.dp))
                                .padding(12.dp)
                                .libClickable {
                                    isShowImportDialog = true
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Falls back to the uncategorised label when no category is selected.
                            Text(
                                text = importPhotoDataState.value.selectedCategory?.name ?: "未分类",
                                color = Color.Black,
                                fontSize = 16.sp
                            )
                            Image(
                                painter = painterResource(R.drawable.svg_right_clickable),
                                contentDescription = null
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The sub-option row exists only while the rating type is chosen, which matches
                // onClickSure reading curSubType only for that type.
                if (curType == CMReadPhotoMode.READ_RATING_ALL.type) {
                    Row(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .background(color = Color(0xFFF5F6F8), shape = RoundedCornerShape(6.dp)),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The !! holds because READ_RATING_ALL is itself an enum value, so its
                        // type always has a group in the map.
                        val modeList = modeMap[CMReadPhotoMode.READ_RATING_ALL.type]!!.list
                        if (modeList.size > 1)
                            // Sorts the remembered list in place with ReadModeComparator, putting
                            // higher subType values first. Because this is the same list stored in
                            // modeMap, the order persists across recompositions. onClickSure is
                            // unaffected by the order, since it searches by subType rather than by
                            // position.
                            modeList.sortWith(ReadModeComparator())
                        modeList.forEach { modeItem ->
                            Row(
                                modifier = Modifier
                                    .libClickable {
                                        curSubType = modeItem.subType
                                    },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                checkBoxCircle(
                                    checked = curSubType == modeItem.subType,
                                    modifier = Modifier.size(14.dp)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                                // READ_RATING_ALL's own entry gets a fixed "scan all, takes
                                // longer" label, and every other rating entry shows its subText.
                                LibTextGray12(if (modeItem.subType == CMReadPhotoMode.READ_RATING_ALL.subType) "扫描全部(耗时较久)" else modeItem.subText)
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The confirm button runs onClickSure. For the rating group it takes the entry
                // whose subType equals curSubType, and for any other group it takes that group's
                // first entry. If nothing matches, onResult is not called. For example, opening
                // with a non-rating mode whose subType no rating entry shares, then switching to
                // the rating type without tapping a sub-option, leaves the button without effect.
                // The category id sent is importedSelectedCategoryId, or "0" when it is null.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            color = Color(0xFF367DF7),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .libClickable(onClickSure),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "确定",
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The whole row toggles notAsked, which reaches the caller only through onResult
                // when confirming.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .libClickable {
                            notAsked = !notAsked
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    checkBoxCirclePainters(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        checked = notAsked,
                        checkedPainter = painterResource(R.drawable.svg_checked_rectangle),
                        unCheckedPainter = painterResource(R.drawable.svg_unchecked_rectangle)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // Only the do-not-ask flag is reported from here. Whether and how the choice
                    // is stored is up to the onResult handler.
                    LibTextGray12("不再询问(可在设置中修改)")
                }
            }
        }
    }

    // The category picker is a separate Dialog composed alongside the main one, so it appears over
    // it while isShowImportDialog is true.
    if (isShowImportDialog) {
        // usePlatformDefaultWidth = false lets the content span the window width. The empty
        // onDismissRequest keeps outside taps from closing it, so only SelectImportCategory's
        // callbacks reset the flag. The next line pins the window to the bottom by casting
        // LocalView's parent to DialogWindowProvider, and it runs on each recomposition of this
        // content.
        Dialog({}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            ((LocalView.current.parent as DialogWindowProvider).window.setGravity(Gravity.BOTTOM))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val currentCategory = importPhotoDataState.value.selectedCategory
                // A copy is taken so that inserting the "all" entry with id "-1" at the front
                // leaves the view model's list untouched.
                val categoryList = importPhotoDataState.value.categoryList.toMutableList()
                categoryList.add(0, ImportCategory("-1", "全部"))
                // Choosing a category updates the view model, dispatches CMActionShowPhoto with
                // that category's id as tagId through collectBlocking, then closes the picker.
                // Choosing the prepended entry sends "-1" as the id.
                SelectImportCategory(
                    selectedCategory = currentCategory,
                    categoryList = categoryList, onSelectCategory = {
                        importPhotoViewModel.selectCategory(it)
                        collectBlocking(CMActionShowPhoto(tagId = it.id))
                        isShowImportDialog = false
                    }, onDismiss = {
                        isShowImportDialog = false
                    })
            }
        }
    }
}
