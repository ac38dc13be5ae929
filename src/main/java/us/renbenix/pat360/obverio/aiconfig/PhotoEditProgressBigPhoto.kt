/*
 * Draws a small rounded badge showing how many AI retouch uses remain for the current order, with
 * a progress ring whose colour and icon depend on the task status. The widget function reads the
 * latest snapshot from AiFixProgressManager's state flow and passes it to the badge function
 * unless it is missing or still initialising. Tapping the badge opens the AI settings hybrid page
 * for the current order. The view class hosts the widget so it can sit in a classic view layout.
 */
package us.renbenix.pat360.obverio.aiconfig

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import image.ResImage
import progress.CircleProgress
import unnamed.ICMPageHybridDi
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.collectBlocking

@Composable
fun PhotoEditProgressBigPhoto(progressData: PhotoEditProgressData?) {

    // A null snapshot renders nothing, not even the empty pill.
    if (progressData == null) return

    val used = progressData.usedAiFixCount
    val total = progressData.totalAiFixCount

    // Fraction of the quota already used. For example, 10 used of 200 gives 0.05. The Long is
    // converted to Float first, so this is not integer division.
    val progress = used.toFloat() / total

    val context = LocalContext.current
    Row(
        modifier = Modifier
            .wrapContentSize()
            .background(color = Color(0xFF303030), shape = RoundedCornerShape(20.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .libClickable {
                // The Context captured from LocalContext is needed to build the hybrid action.
                openAiSettings(context)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box(
            contentAlignment = Alignment.TopStart, modifier = Modifier
        ) {
            // The return in the INIT branch leaves the whole composable because Row and Box take
            // inline lambdas, so in that state the spacer and the labels are not emitted either.
            when (progressData.progressStatus) {
                // 任务刚初始化时，不展示内容
                PhotoEditProgressStatus.INIT -> return

                PhotoEditProgressStatus.PROCESSING -> {
                    // Past 70% used the ring turns orange, otherwise it is green. For example, 150
                    // of 200 gives 0.75, which is orange.
                    if (progress > 0.7) {
                        CircleProgress(
                            process = progress,
                            lineColor = Color(0xFFFD7D24),
                        )
                    } else {
                        CircleProgress(
                            process = progress,
                            lineColor = Color(0xFF47D66E),
                        )
                    }
                }

                // Paused keeps the real used fraction on the ring and overlays a small centred
                // icon.
                PhotoEditProgressStatus.PAUSED -> {
                    CircleProgress(
                        process = progress,
                        lineColor = Color(0xFF1D6AFF)
                    )
                    ResImage(
                        id = R.drawable.ic_paused,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(5.dp)
                    )
                }

                // Both finished states draw a full ring whatever the counts are, with a stop icon
                // on top.
                PhotoEditProgressStatus.ALL_CONSUMED, PhotoEditProgressStatus.SETTLED -> {
                    CircleProgress(
                        process = 1f,
                        lineColor = Color(0xFFFF4B40)
                    )

                    ResImage(
                        id = R.drawable.ic_stopped,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(5.dp)
                    )
                }
            }

        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // The label follows the ring's status. Only INIT falls to the empty string, and this
            // point is never reached for INIT because of the earlier return.
            val tips = when (progressData.progressStatus) {
                PhotoEditProgressStatus.PROCESSING -> "精修剩余"
                PhotoEditProgressStatus.PAUSED -> "精修暂停"
                PhotoEditProgressStatus.SETTLED, PhotoEditProgressStatus.ALL_CONSUMED -> "精修停止"
                else -> ""
            }


            Text(
                text = tips, color = Color(0xFF787878), fontSize = 9.sp
            )
            // Remaining count is total minus used, so 200 minus 10 shows 190.
            Text(
                text = (total - used).toString(), color = Color.White, fontSize = 9.sp
            )

        }
    }
}

/**
 * Builds the settings URL from the current scope's order id and the login token, appends
 * autoNavigate=setting, and hands the resulting hybrid action to collectBlocking.
 */
private fun openAiSettings(context: Context) {

    val userData = CMStore.currentScope().orderId
    val token = CMStore.userState.login.token
    val url = ICMPageHybridDi.getAiSettingUrl2(userData, token)

    val action = CMActionHybrid(
        context, url = "$url&autoNavigate=setting"
    )
    collectBlocking(action)
}


@Composable
fun PhotoEditProgressBigPhotoWidget() {
    // collectAsState subscribes to the manager's flow, so each new snapshot recomposes the badge.
    val localLadder = AiFixProgressManager.progressState.collectAsState()
    val data = localLadder.value
    if (data == null || data.progressStatus == PhotoEditProgressStatus.INIT) return
    PhotoEditProgressBigPhoto(data)
}

@Composable
@Preview
fun PreviewPhotoEditProgressBitPhoto() {
    // Sample of 10 used out of 200 while processing, which gives a green ring at 0.05 with 190
    // remaining.
    PhotoEditProgressBigPhoto(
        progressData = PhotoEditProgressData(
            progressStatus = PhotoEditProgressStatus.PROCESSING,
            totalAiFixCount = 200,
            usedAiFixCount = 10,
            freePackCount = 10,
            minFaceRate = 0.0009f,
            aiScope = null
        )
    )
}

/**
 * The badge as a view: the photo page's top bar (TopBarDarkBinding.progressView) shows the AI
 * retouch progress of the current order.
 */
class PhotoEditProgressBigPhoto @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * AbstractComposeView calls this to build its content, so the view tracks the manager's
     * current snapshot and stays empty while it is null or INIT.
     */
    @Composable
    override fun Content() {
        PhotoEditProgressBigPhotoWidget()
    }
}
