/*
 * Shows a bottom sheet under a preview bitmap with four action tiles and a cancel link, and sends
 * each tap to a handler that starts the work and then calls dismiss right away. Every save or
 * share first writes the bitmap to a fresh JPEG in the cache's comparison folder through
 * prepareShareImage, on an IO coroutine tied to the activity's lifecycleScope, and then hands that
 * path to the gallery or to ShareHelper. The save path also updates the photo's database row by
 * photoId. A null bitmap or photo makes a handler return without launching anything, yet dismiss
 * still runs.
 */
package app.quanovel.ui

import aiprocess.saveBitmap
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import app.media.saveImageToGallery
import androidx.activity.compose.LocalActivity
import app.share.ShareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack16
import us.renbenix.cm.wdiget.v7.compose.LibTextGray12
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.domaincoreui.R
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import java.io.File

@Composable
fun PhotoComparisonPreview(photo: CMPhoto?, bitmap: Bitmap?, dismiss: () -> Unit) {
    // LocalActivity may be null or some other Activity type, and this cast throws in either case,
    // so the preview must be hosted by a FragmentActivity.
    val activity = LocalActivity.current as FragmentActivity
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without a bitmap, a weighted spacer takes the image's place so the white panel still
        // sits at the bottom of the screen.
        if (bitmap == null) {
            Spacer(modifier = Modifier.weight(1f))
        } else {
            // weight(1f) gives the image all the height left after the panel is measured, and
            // fillMaxHeight lets it scale within that slot.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .padding(20.dp, 0.dp)
                    .fillMaxHeight()
                    .weight(1f)
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            // SpaceAround spreads the four tiles with equal gaps. From left to right they call
            // onSaveClick, onWeChatClick, onXhsClick and onMomentsClick.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.libClickable {
                        onSaveClick(activity, bitmap, photo, dismiss)
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(R.drawable.svg_download2),
                        contentDescription = "",
                    )
                    Spacer(Modifier.height(6.dp))
                    LibTextGray12(text = "保存照片")
                }
                Column(
                    modifier = Modifier.libClickable {
                        // This tile passes photo before bitmap, the reverse of onSaveClick's
                        // order. The handler ends in ShareHelper.postToXhs with randomly chosen
                        // caption text.
                        onWeChatClick(
                            activity,
                            photo,
                            bitmap,
                            dismiss
                        )
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(R.drawable.svg_xhs),
                        contentDescription = ""
                    )
                    Spacer(Modifier.height(6.dp))
                    LibTextGray12(text = "小红书")
                }
                Column(
                    modifier = Modifier.libClickable {
                        // onXhsClick shares through ShareHelper.shareInternal with no scene
                        // argument, while the moments tile below passes the timeline scene.
                        onXhsClick(
                            activity,
                            photo,
                            bitmap,
                            dismiss
                        )
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(R.drawable.svg_wx),
                        contentDescription = "",
                    )
                    Spacer(Modifier.height(6.dp))
                    LibTextGray12(text = "微信好友")
                }
                Column(
                    modifier = Modifier.libClickable {
                        onMomentsClick(
                            activity,
                            photo,
                            bitmap,
                            dismiss
                        )
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(R.drawable.svg_friend_circle),
                        contentDescription = ""
                    )
                    Spacer(Modifier.height(6.dp))
                    LibTextGray12(text = "朋友圈")
                }

            }
            Spacer(Modifier.height(10.dp))
            // remember keyed on dismiss keeps one lambda instance across recompositions and builds
            // a new one only when a different dismiss is passed in.
            val cancelClick = remember(dismiss) { { onCancelClick(dismiss) } }
            LibTextBlack16(
                text = "取消",
                modifier = Modifier
                    .padding(10.dp)
                    .libClickable(cancelClick),
            )
            Spacer(Modifier.height(25.dp))
        }
    }
}

/**
 * The save runs in the background, so dismiss happens at once. The success toast is shown by the
 * save after the file is written, and not when the save is skipped for a null bitmap or photo.
 */
private fun onSaveClick(
    activity: FragmentActivity,
    bitmap: Bitmap?,
    photo: CMPhoto?,
    dismiss: () -> Unit
) {
    saveAndMarkExported(activity, bitmap, photo)
    dismiss()
}

private fun onMomentsClick(
    activity: FragmentActivity,
    photo: CMPhoto?,
    bitmap: Bitmap?,
    dismiss: () -> Unit
) {
    // Only the photo's name is passed on, and it is used only in a null test, so a photo without a
    // name stops the share.
    shareImageToMoments(activity, photo?.name, bitmap)
    dismiss()
}

private fun onWeChatClick(
    activity: FragmentActivity,
    photo: CMPhoto?,
    bitmap: Bitmap?,
    dismiss: () -> Unit
) {
    shareImageWithRandomText(activity, photo?.name, bitmap)
    dismiss()
}

private fun onXhsClick(
    activity: FragmentActivity,
    photo: CMPhoto?,
    bitmap: Bitmap?,
    dismiss: () -> Unit
) {
    shareImageToXhs(activity, photo?.name, bitmap)
    dismiss()
}

private fun onCancelClick(dismiss: () -> Unit) {
    dismiss.invoke()
}

/**
 * Each call writes to a new temp file, so save and share targets running together do not
 * overwrite each other's image.
 */
fun prepareShareImage(activity: FragmentActivity, bitmap: Bitmap): String {
    // 保存照片到文件
    fun saveTempImage(): String {
        // mkdirs returns false when the folder already exists, and that result is ignored;
        // createTempFile throws on its own if the folder is missing.
        val dir = File(activity.cacheDir, "comparison")
        dir.mkdirs()
        // createTempFile builds a unique name from the shareTemp prefix, a generated number and
        // the .jpg suffix, and creates the empty file. Nothing here deletes it afterwards.
        val path = File.createTempFile("shareTemp", ".jpg", dir).path
        // The bitmap is written on whatever thread calls prepareShareImage. Every caller shown
        // here runs it inside an IO coroutine.
        bitmap.saveBitmap(path)
        return path
    }
    return saveTempImage()
}

private fun saveAndMarkExported(
    activity: FragmentActivity,
    bitmap: Bitmap?,
    photo: CMPhoto?
) {
    // Both inputs are required: the bitmap to write and the photo for its photoId.
    if (bitmap == null || photo == null) {
        return
    }
    // Disk writes and the database update run on Dispatchers.IO. The coroutine belongs to the
    // activity's lifecycleScope, so it is cancelled when the activity is destroyed.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        val path = prepareShareImage(activity, bitmap)
        // saveImageToGallery reports success as a Boolean, and that result decides only whether
        // the toast appears.
        val saved = File(path).saveImageToGallery(activity, "yipai")
        // The status update by photoId runs whether or not the gallery save succeeded.
        CMDataBase
            .getInstance()
            .photoDao()
            .updateQuanoVelStatus(photo.photoId)
        // The toast is shown from the main thread, so the coroutine switches there only after a
        // successful save.
        if (saved) withContext(Dispatchers.Main) {
            CMRouter.showToastAt("保存成功")
        }
    }
}

private fun shareImageToXhs(
    activity: FragmentActivity,
    fileName: String?,
    bitmap: Bitmap?
) {
    // fileName is only checked for null here, and the shared file uses a generated temp name.
    if (fileName == null || bitmap == null) {
        return
    }
    // shareInternal is called from the IO coroutine itself, unlike postToXhs in
    // shareImageWithRandomText, which is called after switching to Main.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        val path = prepareShareImage(activity, bitmap)
        ShareHelper.shareInternal(activity, path)
    }
}

private fun shareImageToMoments(
    activity: FragmentActivity,
    fileName: String?,
    bitmap: Bitmap?
) {
    if (fileName == null || bitmap == null) {
        return
    }
    activity.lifecycleScope.launch(Dispatchers.IO) {
        val path = prepareShareImage(activity, bitmap)
        // WXSceneTimeline is the WeChat SDK scene value for posting to Moments, as opposed to a
        // chat with a friend.
        ShareHelper.shareInternal(activity, path, SendMessageToWX.Req.WXSceneTimeline)
    }
}

private fun shareImageWithRandomText(
    activity: FragmentActivity,
    fileName: String?,
    bitmap: Bitmap?
) {
    if (fileName == null || bitmap == null) {
        return
    }
    // texts holds four captions and reviews holds two. Each share picks one of each independently
    // with random(), giving 4 × 2 = 8 possible pairings.
    val texts = arrayOf(
        "照片直播，这样拍更出片！",
        "照片直播有了这个特效，还用什么旋涡滤镜？",
        "照片直播原来还可以有这种效果。",
        "一拍即传这个功能确实好用，一键出片！"
    )
    val reviews = arrayOf(
        "苦练多年的摇摄跟焦就这样破防了，闪光灯后帘同步也凉凉，这下现场终于不用整这些了，小手那么一点，要啥有啥呱呱棒  👍",
        "太牛了，特别适合我们拍摄运动摄影，大量的模糊照片，有了这个功能太方便了！",
    )

    activity.lifecycleScope.launch(Dispatchers.IO) {
        val path = prepareShareImage(activity, bitmap)
        bitmap.saveBitmap(path)
        // The file path is ready before the switch to Main, where postToXhs receives the path and
        // both chosen strings.
        withContext(Dispatchers.Main) {
            val text = texts.random()
            val reivew = reviews.random()
            ShareHelper.postToXhs(activity, path, text, reivew)
        }
    }
}
