/*
 * Shows an album's detail panel over a dimmed backdrop. CMAlbumDetailComponent collects the order
 * and staff state of the current CMStore scope and passes them to Body. Body lays out the title,
 * subtitle, deadline, place, a copy-link row for the control URL, and lists of photographers and
 * retouchers. The backdrop's click handler and a pending flag in persistence both end in the
 * callback given to setClose; the flag schedules it after three seconds. Until setClose is called,
 * neither path does anything. Private helpers copy the link to the clipboard, open the
 * error-report dialog and draw the repeated title, info and member rows.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valravia.featureerrorreport.ui.ErrorReportDialogFragment
import kotlinx.coroutines.delay
import photocount.PhotoStaff
import us.renbenix.cm.wdiget.v7.compose.LibMaskedLazyRow
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

class CMAlbumDetailComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs), CMComponentEventHandler {
    /**
     * Built on the first Content() call. The lifecycle-aware collectors recompose Body whenever
     * the order or staff flow emits. The lambda reads closeAction each time it runs, so a callback
     * set after construction still takes effect.
     */
    private val composeView: ComposeView by lazy {
        ComposeView(context).apply {
            setContent {
                val order by CMStore.currentScope().orderStore.getOrderState().collectAsStateWithLifecycle()
                val staffs by CMStore.currentScope().orderStore.getStaffState().collectAsStateWithLifecycle()
                Body(order, staffs) { closeAction?.invoke() }
            }
        }
    }

    /**
     * Stays null until setClose; every caller uses ?.invoke, so a close request before then is
     * silently dropped.
     */
    private var closeAction: (() -> Unit)? = null

    @Composable
    override fun Content() {
        // In a layout preview isInEditMode is true, and the store is never touched there.
        if (!isInEditMode) {
            // A pending close request closes the detail automatically after a short delay
            if (CMStore.currentScope().persistence.showAlbumDetailState.isEnabled) {
                // Clearing the flag consumes the request, so a later pass through this code does
                // not schedule a second close unless something sets the flag again.
                CMStore.currentScope().persistence.showAlbumDetailState.setEnabled(false)
                LaunchedEffect(Unit) {
                    // 3_000 ms is three seconds; closeAction is read after the wait, so it uses
                    // whatever callback is set at that moment.
                    delay(3_000)
                    closeAction?.invoke()
                }
            }
        }

        composeView.Content()
    }

    /**
     * The one callback serves both the backdrop click and the delayed auto-close.
     */
    fun setClose(close: () -> Unit) {
        closeAction = close
    }

}

/**
 * Only the final text carries the click handler; the labels, divider and icon are inert.
 */
@Composable
private fun AlbumPermissionWidget(onClick: ()->Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "照片审核",
            style = TextStyle(
                color = Color(0xFF686C78),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
            )
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = "已开启",
            style = TextStyle(
                color = Color(0xFF1D2129),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
            )
        )

        // Padding comes before width and height, so the 1dp × 12dp bordered strip gets 8dp of
        // empty space on each side and acts as a vertical divider.
        Spacer(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .width(1.dp)
                .height(12.dp)
                .border(1.dp, color = Color(0x0F000000))
        )
        Image(
            painter = painterResource(R.drawable.ic_album_permissions_url),
            contentDescription = "相册权限链接",
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = "复制链接",
            modifier = Modifier.libClickable(onClick),
            style = TextStyle(
                color = Color(0xFF367DF7),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
            )
        )
    }
}

/**
 * Renders the panel from possibly null inputs. A null bo gives an empty title and hides the
 * optional rows. A null list hides both staff sections.
 */
@Composable
fun Body(
    bo: CMOrderBo?,
    list: List<CMOrderStaffEntity>?,
    clickOutside:() -> Unit
) {
    // If the hosting activity is not a FragmentActivity, this is null and the report link does
    // nothing.
    val activity = LocalActivity.current as? FragmentActivity
    // Role filtering splits one staff list into two; staff with any other role appear in neither
    // section.
    val retouchers = list?.filter { data ->
        data.role == CMOrderStaffRole.RETOUCHER
    }
    val photographers = list?.filter { data ->
        data.role == CMOrderStaffRole.PHOTOGRAPHER
    }

    // The box fills the screen with black at alpha 0x66, about 40%, and sends clicks on it to
    // clickOutside.
    Box(
        modifier = Modifier
            .background(Color(0x66000000))
            .fillMaxWidth()
            .fillMaxHeight()
            .libClickable(clickOutside),
        contentAlignment = Alignment.TopStart
    ) {
        // startY and endY are in pixels, so the grey-to-white fade covers only the top 70px of the
        // panel. Below that it is plain white with rounded bottom corners.
        Column(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFF4F6F8),
                            Color(0xFFFFFFFF),
                        ),
                        startY = 0f,
                        endY = 70f
                    ),
                    shape = RoundedCornerShape(
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                    )
                )
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                TitleWidget(title = "相册信息")
                // The weighted spacer takes all spare width, pushing the report link to the right
                // edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "上报问题",
                    modifier = Modifier.libClickable { showErrorReport(activity) },
                    style = TextStyle(
                        color = Color(0xFF1664FF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                    )
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            val title = bo?.title ?: ""
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                )
            )
            // This is true only for a non-empty subtitle; when bo is null, the safe call yields
            // null and isNullOrEmpty() hides the row.
            if (!bo?.subtitle.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = bo?.subtitle ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
            // The end time is shown as the raw string with no formatting; an empty string hides
            // the row.
            bo?.endTime
                ?.takeIf { it.isNotEmpty() }
                ?.let { deadline ->
                    Spacer(modifier = Modifier.height(12.dp))
                    InfoWidget(deadline)
                }
            // Same rule as the end time: any non-empty place string is shown verbatim.
            bo?.place
                ?.takeIf { it.isNotEmpty() }
                ?.let { place ->
                    Spacer(modifier = Modifier.height(8.dp))
                    InfoWidget(place)
                }
            // The background follows the padding, so only the inner 1dp strip is coloured. The
            // divider takes 41dp of height in total: 20 + 1 + 20.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp)
                    .height(1.dp)
                    .background(color = Color(0x0F000000))
            )
            TitleWidget(title = "工作人员")
            // Any non-null controlUrl shows the row, even an empty one. The context is captured
            // here because copyLink runs in a click handler, outside composition, where
            // LocalContext cannot be read.
            bo?.controlUrl
                ?.let { link ->
                    val ctx = LocalContext.current
                    Spacer(modifier = Modifier.height(16.dp))
                    AlbumPermissionWidget { copyLink(ctx, link) }
                }

            // Missing uid, nickname or avatar become empty strings. An all-empty result is dropped
            // by takeIf, so the section appears only with at least one photographer.
            photographers?.map { item -> PhotoStaff(item.uid ?: "", item.nickname ?: "", item.avatar ?: "") }
                ?.takeIf { it.isNotEmpty() }
                ?.let { data ->
                    Spacer(modifier = Modifier.height(16.dp))
                    MemberList("摄影师", data)
                }

            // Same mapping and empty check as for photographers, under the retoucher label.
            retouchers?.map { item -> PhotoStaff(item.uid ?: "", item.nickname ?: "", item.avatar ?: "") }
                ?.takeIf { it.isNotEmpty() }
                ?.let { data ->
                    Spacer(modifier = Modifier.height(16.dp))
                    MemberList("修图师", data)
                }
        }
    }
}

/**
 * The link goes onto the clipboard as a raw URI clip labelled "Label". Uri.parse does not validate
 * the string, so any text is copied, and the toast is shown afterwards.
 */
private fun copyLink(ctx: Context, link: String) {
    val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData = ClipData.newRawUri("Label", Uri.parse(link))
    clipboard.setPrimaryClip(clip)
    CMRouter.showToastAt("链接复制成功")
}

/**
 * Does nothing without a FragmentActivity. The dialog is shown with its simple class name as the
 * fragment tag.
 */
private fun showErrorReport(activity: FragmentActivity?) {
    activity?.let {
        ErrorReportDialogFragment.newInstance("")
            .show(it.supportFragmentManager, ErrorReportDialogFragment::class.simpleName)
    }
}

/**
 * Section heading with a 2dp × 12dp accent bar, then 6dp of space before the title.
 */
@Composable
private fun TitleWidget(title: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Spacer(
            modifier = Modifier
                .width(2.dp)
                .height(12.dp)
                .background(color = Color(0x99367DF7), shape = RoundedCornerShape(2.dp))
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = title,
            style = TextStyle(
                color = Color(0xFF333333),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
            )
        )
    }
}

/**
 * A 4dp square with a 2dp corner radius draws a round bullet before the text.
 */
@Composable
private fun InfoWidget(info: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Spacer(
            modifier = Modifier
                .width(4.dp)
                .height(4.dp)
                .background(color = Color(0xFF777F8A), shape = RoundedCornerShape(2.dp))
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = info,
            style = TextStyle(
                color = Color(0xFF333333),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
            )
        )
    }
}

/**
 * Label followed by a horizontal row of avatar-and-nickname items, one per entry in list.
 */
@Composable
private fun MemberList(title: String, list: List<PhotoStaff>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            style = TextStyle(
                color = Color(0xFF686C78),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
            )
        )
        Spacer(modifier = Modifier.width(22.dp))
        LibMaskedLazyRow(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Lazy-list keys must be unique within the row, so each key joins the uid with the
            // member's position. Staff with a null uid all map to "" upstream.
            itemsIndexed(
                items = list,
                key = { index, staff ->
                    "${staff.uid}#$index"
                }
            ) { _, item ->
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The loader is remembered against the context, so each item keeps one
                    // ImageLoader across recompositions instead of building a new one. The avatar
                    // is cropped into a 16dp circle.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(item.avatar)
                            .crossfade(true)
                            .build(),
                        contentDescription = "用户头像",
                        imageLoader = LocalContext.current.let { remember(it) { ImageLoader(it) } },
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Box(contentAlignment = Alignment.TopStart) {
                        Text(
                            text = item.nickname,
                            style = TextStyle(
                                color = Color(0xFF1D2129),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                            )
                        )
                    }
                }
            }
        }
    }
}
