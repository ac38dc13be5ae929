/*
 * Builds a full-screen photo search page for one order, driven by a PhotoSearchViewModel whose
 * view state is collected with lifecycle awareness. On first composition the order id and edit
 * mode are pushed into the view model. After that, typing in the numeric search field and checking
 * a tag call further search methods. The state's search params feed the tag row and the thumbnail
 * grid, and the grid reports its loaded items back through updatePhotoIds. Those ids drive the
 * result-count header or the empty view, and tapping a thumbnail opens the photo browser and then
 * closes this page.
 */
package app.photo3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import inputfield.SearchTextField
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo
import us.renbenix.pat360.obverio.thumbnailbase.grid.BasePhotoThumbnailRepository
import us.renbenix.pat360.obverio.thumbnailbase.grid.CMPhotoThumbnailGrid
import us.renbenix.pat360.obverio.thumbnailbase.tag.AbstractCMTagRepository
import us.renbenix.pat360.obverio.thumbnailbase.tag.CMPhotoTagRow

@Composable
fun PhotoSearchContent(
    orderId: String,
    thumbnailGridRep: BasePhotoThumbnailRepository,
    tagRep: AbstractCMTagRepository,
    pps: CMPostProcessingSource,
    photoEditMode: CMThumbPhotoEditMode,
    getImageModel: (CMPhoto)->Any?,
    closePage: () -> Unit
) {
    // The context is captured here because the router call inside the item click handler needs it
    // and runs outside composition.
    val context = LocalContext.current
    val viewModel = viewModel(PhotoSearchViewModel::class)
    // Every read of state.value below subscribes the composable, so any new view state recomposes
    // the header, tag row and grid together.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // The Unit key runs this block once per entry into composition, setting the order before the
    // edit mode. If a new orderId is passed while the page stays composed, the search is not
    // rerun.
    LaunchedEffect(Unit) {
        viewModel.searchByOrderId(orderId)
        viewModel.searchByEditMode(photoEditMode)
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
        .libClickable {
            // nothing click
        }
    ) {
        Column {
            Spacer(modifier = Modifier.height(40.dp))
            // 标题栏
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back arrow only invokes closePage; it does not clear the view model's search
                // state.
                Image(
                    painter = painterResource(R.drawable.svg_back),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(44.dp)
                        .libClickable {
                            closePage.invoke()
                        },
                    contentScale = ContentScale.Inside
                )
                Box(modifier = Modifier.weight(1f)) {
                    val options = KeyboardOptions(keyboardType = KeyboardType.Number)
                    // The field is controlled: it shows the name held in state, or an empty string
                    // when the name or its value is null. Typed text therefore appears only once
                    // searchByName has produced a new state.
                    val text = state.value.searchParams.name?.value?.toString() ?: ""
                    // The hint asks for at least three digits, and the keyboard is numeric. The
                    // shown code passes every change straight to searchByName without checking its
                    // length.
                    SearchTextField(
                        text,
                        "请输入至少3位数字",
                        singleLine = true,
                        keyboardOptions = options,
                        onValueChange = {
                            viewModel.searchByName(it)
                        }
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The photo ids come back from the grid's onItemsChanged. If the grid reports 7 items,
            // the header reads the found text, a highlighted 7, then the photos suffix. With zero
            // ids and a non-empty name, the empty view fills the remaining column height through
            // weight. With zero ids and an empty name, neither is shown.
            if (state.value.photoIds.isNotEmpty()) {
                Row {
                    Spacer(modifier = Modifier.width(18.dp))
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color.Black)) {
                                append("搜索到")
                            }
                            withStyle(SpanStyle(color = Color(0xFF4071F6))) {
                                append(state.value.photoIds.size.toString())
                            }
                            withStyle(SpanStyle(color = Color.Black)) {
                                append("张照片")
                            }
                        }
                    )
                }
            } else if ((state.value.searchParams.name?.value?.toString() ?: "").isNotEmpty()) {
                // 无搜索结果
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_search_empty),
                        contentDescription = ""
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = "没有搜索到相关照片",
                        color = Color(0xFF999EA8)
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row {
                Spacer(modifier = Modifier.width(12.dp))
                // Checking a tag forwards only its tagId to the view model. The row reads the same
                // searchParams, so its checked state follows the view model.
                CMPhotoTagRow.Content(params = state.value.searchParams,
                    rep = tagRep,
                    onCheckedTagChanged = { tagVo ->
                        viewModel.searchByTag(tagVo.tagId)
                    }
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // On item click, the pending ids of the current store scope are read. If they are
            // null, the handler returns without doing anything. Otherwise the photo's position
            // among them is stored as the current photo; indexOf yields -1 when the id is absent.
            // The router, by contrast, receives the grid's own index.
            CMPhotoThumbnailGrid.showThumbnailGrid(
                params = state.value.photoGridShownParams,
                pps = pps,
                repository = thumbnailGridRep,
                getImageModel = getImageModel,
                onItemsChanged = {
                    viewModel.updatePhotoIds(it)
                },
                itemClick = { photo, index ->
                    val photoIds = CMStore.currentScope().pendingIds.bo
                    val standrdIds = photoIds ?: return@showThumbnailGrid
                    val photoIndex = standrdIds.indexOf(photo.photoId)
                    CMStore.currentScope().currentPhoto.update(
                        CMCurrentPhotoVo.byCode(photoIndex, photo.photoId)
                    )

                    CMRouter.openPhotoBrowse(context, orderId, index, null, null, 0) { resultCode, intent ->

                    }

                    scope.launch {
                        // The page closes 500 ms after the browser is opened. The job runs in the
                        // composition's scope, so if the composable leaves composition first, the
                        // delay is cancelled and closePage is not called.
                        delay(500)
                        closePage.invoke()
                    }
                }
            )
        }
    }
}
