/*
 * Renders the top toolbar of a photo-thumbnail screen: a white title row with a filter toggle, an
 * optional import button, and search and browse-mode buttons, with a drop-down panel beneath it.
 * One remembered expandType picks which panel is open (none, filter or browse mode). Each toggle
 * opens or closes its own panel and replaces the other one; new search text or a panel's own
 * dismissal resets it to None. The toolbar view model supplies the title, the star marker and the
 * edit mode, and it is initialised with the filter view model's state. Vertical flicks on the bar
 * switch the store's display-info widget state on or off.
 */
package us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.view

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import kotlin.math.absoluteValue

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import us.renbenix.cm.wdiget.v7.compose.LibTextBlack14
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.photosearch.CMPhotoSearchFragment
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.view.browsetype.PhotoBrowseTypeMenu
import us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.vm.CMThumbPhotosMenuToolBarViewModel
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenu
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.filtermenu.CMThumbPhotosMenuToolBarViewModel as FilterMenuViewModel
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds
import us.renbenix.pat360.obverio.redux.awaitResultBlocking
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import app.ui.fragments.showFragment

@Composable
fun CMThumbPhotoMenuToolBar(
    model: CMThumbPhotosMenuToolBarViewModel? = null,
    searchText: SharedFlow<String>? = null
) {
    val activity = LocalActivity.current as? FragmentActivity
    // A model passed in, as the preview does, is used as is; otherwise viewModel() gives the
    // instance scoped to the current owner, so recompositions reuse it.
    val vm = model ?: viewModel(CMThumbPhotosMenuToolBarViewModel::class)
    val viewState by vm.viewState.collectAsStateWithLifecycle()
    // Held with remember only, so the open panel lives as long as this composition and is not
    // saved across a configuration change; the title, arrow and browse icon all read and write
    // this one value.
    var expandType by remember { mutableStateOf(CMThumbPhotosMenuToolBarViewModel.ExpandType.None) }
    // Keyed on Unit, so init() runs once each time this composable enters composition, not on
    // every recomposition.
    // The filter panel's lists (camera stands, uploaders, upload states with their counts) also
    // name the bar's title; its menu model closes the panel when an upload state is chosen.
    val filterVm = viewModel(PhotoStatusFilterMenuViewModel::class)
    val filterMenuVm = viewModel(FilterMenuViewModel::class)
    // init runs before collectPhotoStatus in the same coroutine, so the toolbar model is wired to
    // the filter state before photo counts start flowing in.
    LaunchedEffect(Unit) {
        vm.init(filterVm.viewState)
        filterVm.photoStatusListener.collectPhotoStatus(filterVm.photoCountState)
    }

    // The check happens at composition and the effect is keyed on Unit, so a flow passed in later,
    // or a different one, is not collected until this composable re-enters composition.
    if (searchText != null) {
        // Any new search text collapses the expanded menu
        LaunchedEffect(Unit) {
            searchText.onEach {
                expandType = CMThumbPhotosMenuToolBarViewModel.ExpandType.None
            }.launchIn(this)
        }
    }


    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .fillMaxWidth()
            .wrapContentHeight()
            .pointerInput(Unit) {
                // dragAmount is the delta of a single pointer event, not of the whole gesture, so
                // only fast vertical movement passes the 50 px threshold. Each event that passes
                // it sets the state again and consumes the change.
                detectDragGestures { change, dragAmount ->
                    if (dragAmount.y.absoluteValue > 50 && dragAmount.y > 0) {
                        CMStore.currentScope().persistence.displayInfoWidgetState.setEnabled(true)
                        change.consume()
                    } else if (dragAmount.y.absoluteValue > 50 && dragAmount.y < 0) {
                        CMStore.currentScope().persistence.displayInfoWidgetState.setEnabled(false)
                        change.consume()
                    }
                }

            },
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .wrapContentHeight()
                // click handler intentionally does nothing
                .libClickable {

                }
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(16.dp))
                // The star marker only appears while the view state reports isCheckRatingOrLock;
                // the title's start padding keeps the same gap whether or not the marker is shown.
                if (viewState.isCheckRatingOrLock) {
                    Image(
                        painter = painterResource(R.drawable.svg_star_on),
                        contentDescription = "",
                        modifier = Modifier.size(12.dp),
                    )
                }


                LibTextBlack14(
                    modifier = Modifier
                        .padding(start = 4.dp, top = 10.dp, bottom = 10.dp)
                        .libClickable {
                            expandType = when (expandType) {
                                CMThumbPhotosMenuToolBarViewModel.ExpandType.FilterType -> CMThumbPhotosMenuToolBarViewModel.ExpandType.None
                                else -> CMThumbPhotosMenuToolBarViewModel.ExpandType.FilterType
                            }
                        },
                    text = viewState.title,
                    color = when (expandType) {
                        // The title and arrow change colour and icon together, based only on
                        // whether the filter panel is open.
                        CMThumbPhotosMenuToolBarViewModel.ExpandType.FilterType -> Color(0xFF367DF7)
                        else -> Color.Black
                    }
                )
                Image(
                    painter = painterResource(
                        id = when (expandType) {
                            CMThumbPhotosMenuToolBarViewModel.ExpandType.FilterType -> R.drawable.svg_collapse_blue2
                            else -> R.drawable.svg_expand_gray2
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 10.dp)
                        .libClickable {
                            expandType = when (expandType) {
                                CMThumbPhotosMenuToolBarViewModel.ExpandType.FilterType -> CMThumbPhotosMenuToolBarViewModel.ExpandType.None
                                else -> CMThumbPhotosMenuToolBarViewModel.ExpandType.FilterType
                            }
                        },
                )

                Spacer(modifier = Modifier.weight(1f))

                val context = LocalContext.current
                // The import button is built only in PhotographerMode; in other modes the weight
                // spacer pushes search and browse-mode to the end.
                if (viewState.photoEditMode == CMThumbPhotoEditMode.PhotographerMode) {
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .background(
                                color = Color(0xFFF5F6F8),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 6.dp)
                            .libClickable {
                                // A null import state or processedCount >= totalCount means no
                                // import is running, so the import page opens; with processedCount
                                // 3 of totalCount 10 a toast is shown instead and nothing opens.
                                if (CMStore.currentScope().photoSync.importState.value.let { it == null || it.processedCount >= it.totalCount }) {
                                    CMRouter.openCameraImportPage(context as FragmentActivity)
                                } else {
                                    CMRouter.showToast("当前正在导入照片中,请等待导入完成后重试")
                                }

                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.svg_import_photo),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                        LibTextBlack14(
                            text = "导入",
                            modifier = Modifier.padding(start = 5.dp)
                        )
                    }

                }

                Image(
                    painter = painterResource(R.drawable.svg_search_black),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .fillMaxHeight()
                        .padding(horizontal = 5.dp)
                        .libClickable {
                            // The activity passed here is the one taken from LocalActivity at the
                            // top, which may be null after the safe cast.
                            showFragment(CMPhotoSearchFragment(), activity)
                        },
                )

                // 切换浏览模式
                Image(
                    painter = painterResource(
                        when (expandType) {
                            CMThumbPhotosMenuToolBarViewModel.ExpandType.BrowseType -> {
                                R.drawable.svg_browser_mode_checked
                            }

                            else -> R.drawable.svg_browser_mode
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .libClickable {
                            // Works like the filter toggle: it opens the browse panel from None or
                            // FilterType, and closes it when it is already open.
                            expandType = when (expandType) {
                                CMThumbPhotosMenuToolBarViewModel.ExpandType.BrowseType -> CMThumbPhotosMenuToolBarViewModel.ExpandType.None
                                else -> CMThumbPhotosMenuToolBarViewModel.ExpandType.BrowseType
                            }
                        }
                        .fillMaxHeight()
                        .padding(horizontal = 5.dp),
                )
                Spacer(modifier = Modifier.width(10.dp))
            }

            // The selected panel is drawn under the toolbar row inside the same Column, so opening
            // it makes the bar taller.
            when (expandType) {
                CMThumbPhotosMenuToolBarViewModel.ExpandType.None -> {
                }

                CMThumbPhotosMenuToolBarViewModel.ExpandType.FilterType -> {
                    Divider(
                        modifier = Modifier
                            .background(Color(0xFFFAFAFA))
                            .height(0.3.dp),
                    )

                    // This branch enters composition each time the filter panel opens, so the
                    // Unit-keyed effect restarts on every opening and is cancelled when the branch
                    // leaves. setShownMenu runs before the wait; if the order were reversed and
                    // the menu state were already None, first{} would return at once and the panel
                    // would close immediately.
                    LaunchedEffect(Unit) {
                        filterMenuVm.setShownMenu(FilterMenuViewModel.CMThumbPhotoTopToolBarMenuType.FilterOption)
                        // Suspends until the menu model reports no menu shown, then collapses the
                        // toolbar's own state so the two stay in step.
                        filterMenuVm.viewState.first { it.currentToolBarMenu == FilterMenuViewModel.CMThumbPhotoTopToolBarMenuType.None }
                        expandType = CMThumbPhotosMenuToolBarViewModel.ExpandType.None
                    }
                    // The lambda queries photo ids with rating > 0 or is_locked = '1' for the
                    // current serial number, and blocks the calling thread until the result
                    // arrives. A failed or null result becomes an empty list and so returns false;
                    // any matching id returns true.
                    PhotoStatusFilterMenu(filterVm, filterMenuVm) {
                        // The star/lock filter is offered only while the album's camera has a rated or locked photo.
                        CMActionSelectAllPhotoIds(null, { _, sql -> sql.append(" and (rating > 0 or is_locked = '1')") },
                            sn = CMStore.currentScope().rootHolder.getSerialNumber()).awaitResultBlocking().getOrNull().orEmpty().isNotEmpty()
                    }
                }

                CMThumbPhotosMenuToolBarViewModel.ExpandType.BrowseType -> {
                    Divider(
                        modifier = Modifier
                            .background(Color(0xFFFAFAFA))
                            .height(0.3.dp)
                    )
                    // The browse panel reports its own close through onDismiss, which resets the
                    // shared state to None.
                    PhotoBrowseTypeMenu(
                        onDismiss = {
                            expandType = CMThumbPhotosMenuToolBarViewModel.ExpandType.None
                        }
                    )
                }
            }
        }
    }
}

@Composable
@Preview
fun PreCMThumbPhotoMenuToolBar() {
    // The preview model is built once and filled by buildPreviewData. The filter view models
    // inside the toolbar are still obtained through viewModel().
    val vm = remember {
        CMThumbPhotosMenuToolBarViewModel().apply {
            buildPreviewData()
        }
    }
    CMThumbPhotoMenuToolBar(vm)
}
