/*
 * Static Android helpers for one app module. They compose share posters and stacked images on a
 * Canvas, and they decode, scale and rotate bitmaps. Other helpers compute a file ETAG from its
 * SHA-1, format timestamps, check network, process and device state, launch a mini program page,
 * and turn upload errors into listener callbacks. Most methods are independent and stateless: the
 * only mutable field is lastClickTime, which isFastClick reads and rewrites on every call. Some
 * helpers delegate to others: scaleBitmap(source, maxLength, orientation) goes through
 * scaleBitmapEx to scaleBitmapExs, and getQETAG goes through getFileSHA1.
 */
package us.renbenix.pat360.obverio

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.system.ErrnoException
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.regex.Pattern

import retrofit2.HttpException

import us.renbenix.mix.toolkit.utils.BitmapUtils
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.bean.CMOrderShare
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.dialog.CMDialogOTG
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.presenter.CMBasePresenter
import us.renbenix.pat360.obverio.ui.CMBaseActivity
import us.renbenix.pat360.obverio.view.RoundImageView

/**
 * A Kotlin object has a single instance, so lastClickTime is shared by every caller of
 * isFastClick.
 */
object CMUtils {
    //微信小程序-跳转新建订单页面
    const val WEI_XIN_NEW_ORDER = "pages/home/Home?openType=create&token="
    //微信小程序-跳转充值
    const val WEI_XIN_RECHARGE_BU = "pages/home/Home?openType=pricing&token="
    //微信小程序-跳转相册页
    const val WEI_GALLERY_SETTING = "pages/home/Home?openType=gallerySetting&orderId=%s&token="

    /**
     * Returns a RelativeLayout holding a RoundImageView filled by Glide, with an empty ImageView
     * added after it. RelativeLayout draws later children on top, so the empty view covers the
     * image. Both children receive the same LayoutParams object.
     */
    fun getImageView(context: Context, url: String): View {
        val rootView = RelativeLayout(context)
        val imageView = RoundImageView(context)

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        imageView.layoutParams = layoutParams
        // Glide loads asynchronously, so the image appears some time after this method has
        // returned the view.
        Glide.with(context).load(url).into(imageView)
        val view = ImageView(context)
        view.layoutParams = layoutParams

        rootView.addView(imageView)
        rootView.addView(view)
        return rootView
    }

    /**
     * 设备不支持USB Host时弹出OTG提示框
     */
    fun checkOTG(activity: CMBaseActivity) {
        // Nothing happens on devices that report USB host support; the dialog is only for devices
        // without it.
        if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
            // Looking the dialog up by tag first keeps repeated calls from stacking a second copy
            // of the dialog.
            var fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_OTG")
            if (fragment == null) {
                fragment = CMDialogOTG()
                fragment.show(activity.supportFragmentManager, "FRAGMENT_OTG")
            } else {
                // Whatever fragment is registered under this tag must be a CMDialogOTG, otherwise
                // the cast throws ClassCastException.
                val otg = fragment as CMDialogOTG
                if (!otg.isVisible) {
                    otg.show(activity.supportFragmentManager, "FRAGMENT_OTG")
                }
            }
            // The listener is set on both a new and a reused dialog, so the button always acts on
            // the activity passed in this call.
            fragment.setOnBtnClickListener(object : CMDialogOTG.OnBtnClickListener {
                override fun onBtnSupportTable() {
                    CMLaunchManager.toWebActivity(activity, CMApi.EQUIPMENT)
                }

                override fun onBtnKnowClick() {

                }
            })
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * that network's isAvailable flag.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context != null) {
            val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable
            }
        }
        return false
    }

    /**
     * 读取DCIM目录下以订单号命名的图片
     */
    fun getPhotoFilePath(orderId: String): Bitmap? {
        // The file name is the order id plus ".jpg" in the public DCIM root, so orderId "A1" maps
        // to DCIM/A1.jpg. BitmapFactory.decodeFile can still return null when the file is not a
        // decodable image.
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/" + orderId + ".jpg"
        return if (File(path).exists()) {
            BitmapFactory.decodeFile(path)
        } else null
    }

    /**
     * 根据order和二维码Bitmap，生成长图
     */
    fun drawBitmap(order: CMOrderShare, shareOrderBitmap: Bitmap): Bitmap {
        // Draws onto a fixed 1000×1200 canvas. Text fills the upper half and the QR bitmap sits in
        // the lower half.
        val titlePaint = Paint()
        val qrcodeOriginPaint = Paint()
        val tempBitmap = Bitmap.createBitmap(1000, 1200, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(tempBitmap)
        //1,背景色
        val mode = PorterDuff.Mode.SRC
        canvas.drawColor(Color.WHITE, mode)
        // The QR top is 600 + 30 = 630 and it is centred horizontally. For example, a 400 px wide
        // QR gets left = (1000 − 400) / 2 = 300. A QR taller than 570 px is cut off at the bottom
        // edge.
        val heightDelta = 1200 / 2
        val qrCodeLeft = (1000 - shareOrderBitmap.width) / 2f
        val qrCodeTop = 30f + heightDelta
        //2,画二维码
        canvas.drawBitmap(shareOrderBitmap, qrCodeLeft, qrCodeTop, qrcodeOriginPaint)
        //3,文本
        titlePaint.color = Color.BLACK
        titlePaint.textSize = 38f
        titlePaint.isFilterBitmap = true
        titlePaint.isAntiAlias = true
        //上部间隔符
        val topInterval = "--------- 活动主题 ---------"
        // Each centred line uses x = (1000 − text width) / 2, measured at the paint's current text
        // size.
        var interWidth = titlePaint.measureText(topInterval, 0, topInterval.length)
        canvas.drawText(topInterval, ((1000 - interWidth) / 2.toDouble()).toFloat(), 150f, titlePaint)
        //活动主题
        titlePaint.textSize = 55f
        val theme = order.theme
        // The theme is measured after the size changes to 55, so its centring matches the larger
        // font.
        interWidth = titlePaint.measureText(theme, 0, theme.length)
        canvas.drawText(theme, ((1000 - interWidth) / 2.toDouble()).toFloat(), 250f, titlePaint)
        //地点
        titlePaint.textSize = 38f
        // Place and time are left-aligned at x = 130, with baselines at 450 and 500.
        val place = "地点: " + order.place
        canvas.drawText(place, 130f, 450f, titlePaint)
        //时间
        val time = "时间: " + order.bookDate
        canvas.drawText(time, 130f, 500f, titlePaint)
        //微信识别二维码提示
        var hint = "微信长按识别二维码，进入"
        var hintPhoto = "照片直播相册"
        // The combined width of both hint parts is used to centre them as a single line. The width
        // of the first part alone later offsets the start of the red second part.
        var hintLen = titlePaint.measureText(hint + hintPhoto, 0, hint.length + hintPhoto.length)
        val hintPhotoLen = titlePaint.measureText(hint, 0, hint.length)

        canvas.drawText(hint, ((1000 - hintLen) / 2.toDouble()).toFloat(), 1100f, titlePaint)
        titlePaint.color = Color.RED
        // The red segment begins exactly where the black segment ends: the line start plus the
        // first part's width.
        canvas.drawText(hintPhoto, (1000 - hintLen) / 2 + hintPhotoLen, 1100f, titlePaint)
        canvas.save()
        canvas.restore()
        return tempBitmap
    }

    /**
     * 计算文件的ETAG：0x16加上文件SHA1，做URL安全的Base64编码
     * @param raw
     * *
     * @return
     */
    fun getQETAG(raw: String): String? {
        val sha1: ByteArray?
        try {
            // A missing or unreadable file raises an IOException from getFileSHA1. That case is
            // reported to the crash service and the method returns null.
            sha1 = CMUtils.getFileSHA1(raw)
        } catch (e: IOException) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
            return null
        }

        // getFileSHA1 returns null when SHA-1 is unavailable, and that case becomes an
        // IllegalArgumentException here.
        if (sha1 == null) {
            throw IllegalArgumentException("SHA1 must not be empty!")
        }

        val SHA1_LENGTH = 20
        if (sha1.size != SHA1_LENGTH) {
            throw IllegalArgumentException("SHA1 length must be " + SHA1_LENGTH + "! Current length:" + sha1.size)
        }
        // The buffer is 21 bytes: the 0x16 prefix byte followed by the 20-byte digest.
        val buffer = ByteArray(1 + SHA1_LENGTH)
        buffer[0] = 0x16.toByte()
        System.arraycopy(sha1, 0, buffer, 1, SHA1_LENGTH)
        // URL_SAFE replaces + and / with - and _, and NO_WRAP omits line breaks. 21 bytes encode
        // to exactly 28 characters with no padding.
        return Base64.encodeToString(buffer, Base64.URL_SAFE or Base64.NO_WRAP)
    }


    /**
     * 获得SHA1

     * @param filename
     * *
     * @return
     * *
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun getFileSHA1(filename: String): ByteArray? {
        // The FileInputStream is opened before the try block, so FileNotFoundException goes
        // straight to the caller. Once the stream is open, finally closes it on every path.
        val file = File(filename)
        val inStream = FileInputStream(file)
        var digest: ByteArray? = null
        try {
            val sha1 = MessageDigest.getInstance("SHA-1")
            val buffer = ByteArray(64 * 1024)
            // The file is hashed in 64 KiB chunks until read returns -1, so memory use does not
            // grow with file size.
            var bytesRead = inStream.read(buffer)
            while (bytesRead > 0) {
                sha1.update(buffer, 0, bytesRead)
                bytesRead = inStream.read(buffer)
            }
            digest = sha1.digest()
        } catch (e: NoSuchAlgorithmException) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
            throw e
        } finally {
            inStream.close()
        }
        return digest
    }


    /**
     * Treats time as seconds since the epoch written in decimal. parseInt throws
     * NumberFormatException for non-digits or values beyond Int range. The result is formatted in
     * the default time zone; "86400" gives 1970年01月02日00时00分 in UTC.
     */
    fun getTime(time: String): String {
        val sdr = SimpleDateFormat("yyyy年MM月dd日HH时mm分")
        val lcc = java.lang.Long.valueOf(time)
        val i = Integer.parseInt(time)
        return sdr.format(Date(i * 1000L))
    }

    /**
     * Same conversion as getTime(String), with the format "yyyy-MM-dd HH:mm". For example, "0"
     * gives 1970-01-01 00:00 in UTC.
     */
    fun getTimeString(time: String): String {
        val sdr = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val i = Integer.parseInt(time)
        return sdr.format(Date(i * 1000L))
    }

    /**
     * 打开微信小程序的指定页面
     */
    fun weiXinAlias(context: Context, path: String) {
        // Builds a launch request for the configured mini program and sends it. path is a page
        // path such as the WEI_XIN_ constants, which end in "token=".
        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")

        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id

        req.path = path //这个路径传请登录的 token

        // 正式版:0，测试版:1，体验版:2
        req.miniprogramType = 0
        iwxapi.sendReq(req)
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. The input bitmap is recycled
     * here, so the caller must not draw or read it afterwards.
     */
    fun bitmapToArray(s: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        s.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray()
        s.recycle()
        return b
    }

    /**
     * 图片绘制合成
     * b1和b2合并到一张图上
     * @param b1
     * *
     * @param b2
     * *
     * @return
     */
    fun splitBitmap(b1: Bitmap, b2: Bitmap): Bitmap {
        //创建同样大小的位图
        val bitmap = Bitmap.createBitmap(Math.max(b1.width, b2.width), b1.height + b2.height, Bitmap.Config.ARGB_8888)
        //创建新的画布作为画板
        val canvas = Canvas(bitmap)
        //把位图画到画布上
        canvas.drawBitmap(b1, 0f, 0f, null)
        // b2 is drawn directly under b1, and the canvas is as wide as the wider input. For
        // example, 100×50 and 80×30 give a 100×80 bitmap, with a transparent 20 px strip beside
        // b2.
        canvas.drawBitmap(b2, 0f, b1.height.toFloat(), null)

        return bitmap
    }


    //从URL 获取图片
    fun getBitmapFromURL(imageUrl: String): Bitmap? {
        // The connection blocks the calling thread, so this must run off the main thread. Any
        // exception, or a stream that does not decode, yields null. use closes the stream even
        // when decoding throws.
        var bitmap: Bitmap? = null
        try {
            val url = URL(imageUrl)

            val connection = url.openConnection()

            connection.doInput = true

            connection.connect()

            connection.inputStream.use { input ->
                bitmap = BitmapFactory.decodeStream(input)
            }


        } catch (e: Exception) {

            BSLog.`is`(e.toString())
            CrashReport.postCatchedException(e)
        }


        return bitmap


    }

    /**
     * 缩放Bitmap图片，宽高按同一比例缩放到指定宽度
     * @param bitmap
     */
    fun scaleBitmap(bitmap: Bitmap, screenWidth: Float): Bitmap {
        // One factor, newWidth / width, is applied to both axes, which keeps the aspect ratio. For
        // example, 2000×1000 scaled to 1000 uses 0.5 and gives 1000×500. The source bitmap is left
        // untouched.
        val width = bitmap.width
        val height = bitmap.height
        //设置想要的大小
        val newWidth = screenWidth
        //计算压缩的比率
        val scaleWidth = newWidth / width

        //获取想要缩放的matrix
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleWidth)

        //获取新的bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }


    /**
     * 图片绘制
     */
    fun drawBitmapShare(shareInfo: ShareInfo, banner: Bitmap, qrCode: Bitmap, time: String): Bitmap {
        // Builds the poster from top to bottom. Layout order is banner, title, subtitle, optional
        // place and time rows, divider, QR in a white box, then a hint. The total height is summed
        // first because the bitmap must be allocated at its final size.
        val textDefaultColor = Color.parseColor("#333333")
        val textGrayColor = Color.parseColor("#999999")
        val locationIcon: Bitmap?
        val timeIcon: Bitmap?

        val bannerWidth = banner.width
        BSLog.i("banner 宽度 $bannerWidth")
        val bannerPaint = Paint()

        /**
         builder of activity title bitmap
         */
        //设置title的画笔属性
        val titleTextPaint = TextPaint()
        titleTextPaint.typeface = Typeface.DEFAULT_BOLD
        titleTextPaint.color = textDefaultColor
        titleTextPaint.isAntiAlias = true
        titleTextPaint.isFilterBitmap = true
        titleTextPaint.textSize = 30f
        // Title and subtitle wrap at bannerWidth − 100, matching the 50 px left offset applied at
        // draw time plus 50 px on the right.
        val titleStaticLayout = StaticLayout(shareInfo.shareTitle, titleTextPaint, bannerWidth - 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)

        /**
         builder of subtitle bitmap
         */
        //设置subtitle的画笔属性
        val subtitleTextPaint = TextPaint()
        subtitleTextPaint.typeface = Typeface.DEFAULT
        subtitleTextPaint.color = textGrayColor
        subtitleTextPaint.isAntiAlias = true
        subtitleTextPaint.isFilterBitmap = true
        subtitleTextPaint.textSize = 25f
        val charSequence = shareInfo.subtitle
        val subtitleStaticLayout = StaticLayout(charSequence, subtitleTextPaint, bannerWidth - 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)


        /**
         builder of title\place\time bitmap
         */
        var finalBitmapHeight: Int//最终生产图的高度
        val bannerHeight = banner.height//banner的高度
        // titleHeight is derived from the subtitle layout, plus 30, or 0 when the subtitle is
        // empty. subTitleHeight is derived from the title layout, plus 50.
        val titleHeight = if (charSequence.isEmpty()) 0 else subtitleStaticLayout.height + 30//如果sub的内容为空，则不显示高度，且与title间距为0
        val subTitleHeight = titleStaticLayout.height + 50
        val placeHeight = if (shareInfo.place.isEmpty()) 0 else 70
        // The time row reserves 0 when endTime is empty, 70 when place is empty, and 50 otherwise.
        val timeHeight = if ((shareInfo.endTime.isEmpty())) 0 else if (shareInfo.place.isEmpty()) 70 else 50//如果时间为空，则不显示高度，如果时间存在，但是地点为空，则显示与标题之间的间距为70，否则为50
        // Example: banner 500, title layout 40 (giving 90), empty subtitle (0), place set (70) and
        // time set (50) sum to 710.
        finalBitmapHeight = bannerHeight + subTitleHeight + titleHeight + placeHeight + timeHeight




        /**
         builder of qrCode bitmap
         */
        val qrCodePaint = Paint()
        val qrCodeBackgroundPaint = Paint()
        val borderPaint = Paint()
        val whiteColor = Color.WHITE
        val borderColor = Color.parseColor("#ebebeb")
        //确定画笔基本属性设置
        borderPaint.color = borderColor
        borderPaint.strokeWidth = 2f
        //二维码边框矩形
        qrCodeBackgroundPaint.color = whiteColor

        // Adds fixed gaps of 50 + 50 above the QR and 50 + 20 + 50 below it. Together with a 300
        // px QR, the example grows from 710 to 1230.
        finalBitmapHeight += 50//高度+50
        finalBitmapHeight += 50//高度+50
        //二维码
        finalBitmapHeight += qrCode.height//高度+qrCode的高度
        finalBitmapHeight += 50//高度+50
        finalBitmapHeight += 20//高度+20
        finalBitmapHeight += 50//高度+50


        val hintColor = Color.parseColor("#a4a4a4")
        val infoColor = Color.rgb(51, 51, 51)
        val hintPaint = Paint()
        hintPaint.color = Color.BLACK
        hintPaint.typeface = Typeface.DEFAULT_BOLD
        hintPaint.color = hintColor
        hintPaint.textSize = 20f
        hintPaint.isFilterBitmap = true
        hintPaint.isAntiAlias = true

        val infoPaint = Paint()
        infoPaint.color = infoColor
        infoPaint.textSize = 20f
        infoPaint.isAntiAlias = true
        infoPaint.isFilterBitmap = true


        /**
         draw paints 绘制到bitmap
         */
        val shareBitmap = Bitmap.createBitmap(bannerWidth, finalBitmapHeight, Bitmap.Config.ARGB_8888)
        val shareCanvas = Canvas(shareBitmap)

        //背景色
        val colorGarden = Color.parseColor("#f7f7f7")
        val mode = PorterDuff.Mode.SRC
        // SRC mode overwrites every pixel with the background colour rather than blending over
        // transparent pixels.
        shareCanvas.drawColor(colorGarden, mode)
        //2 banner覆盖到背景图
        shareCanvas.drawBitmap(banner, 0f, 0f, bannerPaint)
        val startX = 50f
        val positionIconWidth = 40f
        val verticalMargin = 10f
        val textStartX = startX + 20 //地点和时间的文字开始位置


        //3地点绘制
        val placeTextY = bannerHeight + subTitleHeight + titleHeight + positionIconWidth
        if (shareInfo.place.isNotEmpty()) {
            locationIcon = BitmapFactory.decodeResource(FwApp.sApp.resources, R.drawable.icon_share_place)
            if (locationIcon != null) {
                shareCanvas.drawBitmap(locationIcon, startX, placeTextY, infoPaint)
            }
            shareCanvas.drawText(shareInfo.place, textStartX, placeTextY + 15, infoPaint)
        }

        //4时间绘制
        val timeTextY = if (placeHeight == 0) bannerHeight + subTitleHeight + titleHeight + placeHeight + positionIconWidth else bannerHeight + subTitleHeight + titleHeight + placeHeight + verticalMargin
        if (shareInfo.endTime.isNotEmpty()) {
            timeIcon = BitmapFactory.decodeResource(FwApp.sApp.resources, R.drawable.icon_share_date)
            if (timeIcon != null) {
                shareCanvas.drawBitmap(timeIcon, startX, timeTextY, infoPaint)
            }
            shareCanvas.drawText(shareInfo.endTime, 0, shareInfo.endTime.length, textStartX, timeTextY + 15, infoPaint)
        }
        //5文字之下的分割线
        val lineTop = bannerHeight + subTitleHeight + titleHeight + placeHeight + timeHeight + 40//分割线的起点（距离上部40个单位）
        shareCanvas.drawLine(0f, lineTop.toFloat(), 0f + bannerWidth, lineTop.toFloat(), borderPaint)
        //6绘制背景矩形和QR
        val qrStart = lineTop + 80//qr开始位置距离线80

        // The white box pads the QR by 20 px on every side. Its vertical extent is derived from
        // qrCode.width. In the example the box spans 810 to 1150 when qrStart is 830.
        val rectLeft = (bannerWidth - qrCode.width) / 2 - 20
        val rectTop = qrStart - 20f
        val rectRight = (qrCode.width + bannerWidth) / 2 + 20
        val rectBottom = qrStart + qrCode.width + 20f
        val qrBackgroundRect = Rect(rectLeft, rectTop.toInt(), rectRight, rectBottom.toInt())
        shareCanvas.drawRect(qrBackgroundRect, qrCodeBackgroundPaint)
        //qr绘制到背景矩形中
        shareCanvas.drawBitmap(qrCode, (bannerWidth - qrCode.width) / 2f, 0f + qrStart, qrCodePaint)
        //7 qr下的提示语
        val hint = "【识别图中二维码，关注现场相册】"
        val len = hintPaint.measureText(hint, 0, hint.length)
        // The hint baseline is 40 px under the box, which is 1190 in the example. That stays
        // inside the 1230 px height reserved earlier.
        val hintTop = rectBottom + 40//提示语据二维码底部40个单位
        shareCanvas.drawText(hint, ((bannerWidth.toFloat() - len) / 2.toDouble()).toFloat(), hintTop, hintPaint)

        //8图片偏移到banner之下
        shareCanvas.translate(50f, (bannerHeight + 50).toFloat())
        //9图片上的文字——标题和Sub标题
        titleStaticLayout.draw(shareCanvas)
        // The subtitle starts at least 75 px below the title's top, even when the title layout is
        // shorter than that.
        shareCanvas.translate(0f, Math.max(75f, titleStaticLayout.height.toFloat()))
        subtitleStaticLayout.draw(shareCanvas)
        shareCanvas.save()
        shareCanvas.restore()

        return shareBitmap
    }


    /**
     * <p></p>
     * @param  nameAndType 名字加后缀，如123456.jpg
     *
     * @return  返回不加后缀的名字
     */
    fun getNameOnly(nameAndType: String): String {
        // Keeps only the part before the first dot. "a.b.jpg" gives "a", a name with no dot is
        // returned unchanged, and ".jpg" gives an empty string.
        return nameAndType.split(".")[0]
    }

    fun autoBuildRawCachePath(name: String): String {
        // Joins Config.RAW_PATH and name with the platform separator; nothing is created on disk.
        return Config.RAW_PATH + File.separator + name
    }


    /**
     * <p></p>
     * @param filePath 原始图path，通过这个path构建bitmap，内存不足时按inSampleSize=2再解码一次
     *
     * @return  返回bitmap
     */
    fun getBitmap(filePath: String): Bitmap? {
        //将文件转化为bit
        try {
            // The first attempt decodes at full size. After an OutOfMemoryError, inSampleSize 2
            // halves each dimension, so a 4000×3000 file becomes 2000×1500. The retry only catches
            // Exception, so a second OutOfMemoryError propagates.
            return BitmapFactory.decodeFile(filePath)
        } catch (e: OutOfMemoryError) {
            try {
                val opts = BitmapFactory.Options()
                opts.inSampleSize = 2
                return BitmapFactory.decodeFile(filePath, opts)
            } catch (ex: Exception) {
                BSLog.e(e.message, e)
                CrashReport.postCatchedException(ex)
                return null
            }

        }

    }


    /**
     * <p>获取手机型号</p>
     * @return String
     */
    fun getSystemModel(): String {
        return Build.MODEL

    }

    /**
     * Read from Build.BRAND on every access; nothing is cached.
     */
    val deviceBrand: String
        get() = Build.BRAND

    /**
     * <p>判断是否为主进程</p>
     * @param context 上下文
     * @return boolean
     */
    fun isMainProcess(context: Context): Boolean {
        // Compares the package name with this process's name. Only the default main process
        // carries a name equal to the package name.
        return context.packageName == getProcessName(context)
    }

    fun getProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses ?: return null
        // Returns the name of the running-process entry whose pid matches ours. It returns null
        // when the list is null or no entry matches.
        return runningAppProcesses.firstOrNull { it.pid == android.os.Process.myPid() && it.processName != null }?.processName
    }

    /**
     * <p>获取拍摄进度百分比</p>
     * @param totalCount 总数量
     * @param currentCount 当前数量
     * @return String
     */
    fun getPercentage(totalCount: Long, currentCount: Long): String {
        // Formats with one decimal place and no forced leading zero: 1 of 3 gives "33.3", and 1 of
        // 1000 gives ".1". A totalCount of 0 divides by zero in float, which yields infinity or
        // NaN rather than an exception.
        val df = DecimalFormat(".0")
        return df.format(currentCount / (totalCount * 1.0f) * 100)
    }

    /**
     * <p>防快速点击</p>
     * @return boolean
     */
    private var lastClickTime: Long = 0
    fun isFastClick(): Boolean {
        val timeNow = System.currentTimeMillis()
        // Returns true when at least 300 ms have passed since the previous call. Every call
        // updates lastClickTime, even when it returns false, so taps every 200 ms return false
        // after the first.
        val isAllowClick = timeNow - lastClickTime >= 300//两次间隔大于300返回true
        lastClickTime = timeNow
        return isAllowClick
    }

    /**
     * <p>当前时间转字符串</p>
     * @return 格式化的时间
     */
    fun getTime(): String {
        // Produces a name-friendly stamp without colons or spaces, for example
        // 2000_01_02_03-04-05. Its resolution is one second.
        val format = SimpleDateFormat("yyyy_MM_dd_HH-mm-ss")
        return format.format(Date(System.currentTimeMillis()))
    }

    /**
     * <p>截屏</p>
     * @return 窗口的DrawingCache
     */
    fun captureBitmap(activity: CMBaseActivity): Bitmap {
        val view = activity.window.decorView
        // The drawing cache stays enabled on the decor view after this returns.
        view.isDrawingCacheEnabled = true
        return view.drawingCache
    }

    /**
     * <p>保存到相机</p>
     * @return path 返回地址
     */
    fun localPhotoToAlbum(bitmap: Bitmap, context: Context): String {
        // The file name comes from getTime(), so two saves within the same second target the same
        // path. The media scan broadcast makes the new JPEG visible to gallery apps.
        val destAppFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/" + getTime() + ".jpg"
        BitmapUtils.saveBitmap2JpegFile(bitmap, destAppFileName, true)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + destAppFileName)))
        return destAppFileName
    }


    /**
     * <p>dip/dp转像素</p>
     * @param dp dip/dp值
     * @return 像素值
     */
    fun dpToPixel(context: Context, dp: Float): Int {
        val metrics = context.resources.displayMetrics
        // The result is truncated toward zero. At density 1.5, 10.3 dp gives 15.45, which returns
        // 15.
        val px = dp * (metrics.density)
        return px.toInt()
    }

    /**
     * <p>删除文件和数据库图片</p>
     */
    fun deleteBitmapFile(string: String, context: Context) {
        val file = File(string)
        // Deletes the MediaStore rows whose DATA column equals the path, then the file itself.
        // Each step runs even if the other finds nothing.
        context.contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                arrayOf(string))
        file.delete()
    }


    /**
     * <p></p>
     *
     * @param source 原始图
     * @param maxLength 缩放后的最长边
     * @param orientation 原始图的角度
     * @return
     */
    fun scaleBitmap(source: Bitmap, maxLength: Int, orientation: Int): Bitmap? {
        // Delegates to scaleBitmapEx with recycle set to true.
        return scaleBitmapEx(source, maxLength, orientation, true)
    }

    fun scaleBitmapEx(source: Bitmap?, maxLength: Int, orientation: Int, recycle: Boolean): Bitmap? {
        if (maxLength in 5001..9) {
            throw IllegalArgumentException("length must between [10,5000],but value is:" + maxLength)
        }
        if (source == null)
            return null

        val w = source.width
        val h = source.height

        // The scale factor comes from the longer side: width for landscape or square images,
        // height otherwise. For example, 4000×3000 with maxLength 2000 gives 0.5 and a 2000×1500
        // result.
        if (w >= h) {
            val scale = maxLength.toFloat() / w

            // The source is returned as-is only when its longer side already equals maxLength and
            // no rotation is requested. Any other case builds a new bitmap, including upscaling
            // smaller images.
            if (Math.max(w, h) != maxLength || orientation != 0)
                return scaleBitmapExs(source, scale, scale, orientation, recycle)
            else
                return source
        } else {
            val scale = maxLength.toFloat() / h

            if (Math.max(w, h) != maxLength || orientation != 0)
                return scaleBitmapExs(source, scale, scale, orientation, recycle)
            else
                return source
        }
    }

    /**
     * @param source
     * @param scaleW 宽度缩放倍数
     * @param scaleH 高度缩放倍数
     * @param angle 需要旋转的角度
     * @param recycle 是否回收
     */
    fun scaleBitmapExs(source: Bitmap?, scaleW: Float, scaleH: Float, angle: Int, recycle: Boolean): Bitmap? {
        if (source == null)
            return null

        val result: Bitmap

        val m = Matrix()
        m.postScale(scaleW, scaleH)
        if (angle != 0) {
            // Rotation is applied after scaling. Bitmap.createBitmap shifts the transformed bounds
            // back to the origin, and a 90° turn swaps width and height, so 2000×1500 becomes
            // 1500×2000.
            m.postRotate(angle.toFloat())
        }
        // The source is not recycled here. createBitmap may return the source object itself when
        // the matrix leaves it unchanged.
        result = Bitmap.createBitmap(source, 0, 0, source.width, source.height, m, true)

        return result
    }


    fun parseException(it: Throwable?, photo: CMPhoto, uploadType: CMPhoto.UploadType, listenerList: ConcurrentLinkedQueue<OnPhotoUploadListener>) {
        // ConnectException is a subclass of SocketException, so this branch must stay before the
        // SocketException check. Otherwise connection failures would fall into the second branch.
        // Each branch notifies every listener with progress 0.
        if (it is HttpException || it is ConnectException) {
            for (listener in listenerList) {
                listener.onUpload(0.0f, photo, uploadType, UploadEntity(2, "网络链接失败，请检查网络链接", 999.00))
            }
        } else if (it is SocketTimeoutException || it is SocketException) {
            for (listener in listenerList) {
                listener.onUpload(0.0f, photo, uploadType, UploadEntity(3, "上传请求超时，网络不稳定", 999.00))
            }
        } else if (it is ErrnoException || it is UnknownHostException) {
            for (listener in listenerList) {
                listener.onUpload(0.0f, photo, uploadType, UploadEntity(5, "网络问题，域名解析失败", 999.00))
            }
        } else {
            for (listener in listenerList) {
                listener.onUpload(0.0f, photo, uploadType, UploadEntity(1, "", 999.00))
            }
        }

    }


    /**
     * 是否包含emoji表情
     */
    fun containsEmoji(source: String): Boolean {
        // Returns true as soon as one char fails isEmojiCharacter; an empty string returns false.
        val len = source.length
        if (len > 0) {
            for (i in 0..len - 1) {
                val codePoint = source[i]
                if (!isEmojiCharacter(codePoint)) {
                    return true
                }
            }
        }
        return false
    }

    private fun isEmojiCharacter(codePoint: Char): Boolean {
        // The check works on single UTF-16 chars. Surrogate halves (D800–DFFF) lie outside the
        // accepted ranges, so characters beyond the BMP, such as most emoji, make containsEmoji
        // return true. Control characters below 0x20 other than 0, tab, LF and CR do the same.
        return codePoint == 0x0.toChar() ||
                codePoint == 0x9.toChar() ||
                codePoint == '\n' ||
                codePoint == '\r' ||
                codePoint >= 0x20.toChar() && codePoint <= 0xD7FF.toChar() ||
                codePoint >= 0xE000.toChar() && codePoint <= 0xFFFD.toChar() ||
                codePoint.toInt() >= 0x10000 && codePoint.toInt() <= 0x10FFFF
    }


    fun showToast(activity: Activity, string: String) {
        // Inflates a custom layout instead of using Toast.makeText. The gravity offsets shift the
        // toast 12 px right and 20 px down from centre.
        val toastView = activity.layoutInflater.inflate(R.layout.cm_photo_toast, null)
        val photoToast = toastView.findViewById<TextView>(R.id.photo_toast_text)
        photoToast.text = string
        val toast = Toast(activity.applicationContext)
        toast.setGravity(Gravity.CENTER, 12, 20)
        toast.duration = Toast.LENGTH_LONG
        toast.view = toastView
        toast.show()

    }

    /**
     * 即数值字符串中的字符是否全是数字
     */
    fun isNumeric(str: String): Boolean {
        // Checks from the last char backwards. An empty string returns true. Character.isDigit
        // also accepts non-ASCII digits, while signs and decimal points fail the check.
        for (i in str.length - 1 downTo 0) {
            val chr = str[i]
            if (!Character.isDigit(chr))
                return false
        }
        return true
    }


    /**
     * 正则表达式：验证整数

     * @param phone 待校验整数
     */
    fun isInteger(phone: String): Boolean {
        // Allows one optional sign followed by zero or more digits. "-12" and "+7" match, "12a"
        // does not, and "" and "-" also match because of the *.
        var regex = "^[-\\+]?[\\d]*$"
        var p = Pattern.compile(regex)
        var m = p.matcher(phone)
        return m.matches()
    }

    fun formatDecimal1(priceField: Float, df: DecimalFormat): String {
        // All formatting comes from the supplied DecimalFormat, so rounding and digits are set by
        // the caller.
        return df.format(priceField)
    }

    /**
     * 正则表达式：验证中文

     * @param chinese 待校验
     */
    fun isContainChinese(chinese: String): Boolean {
        //简单判断
        if (chinese.isEmpty()) {
            // An empty string counts as containing Chinese.
            return true
        }
        // find() succeeds on any single match, so "abc中" returns true. The | and backslash-escaped
        // marks inside the brackets are literal class members, so a plain | also matches.
        val p = Pattern.compile("[\u4e00-\u9fa5|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]")
        val m = p.matcher(chinese)
        return m.find()
    }






    @SuppressLint("MissingPermission")
    /**
     * 手机震动
     */
    fun startVibrator(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 26 and above use a one-shot effect of 1000 ms at amplitude 100 on the 1–255 scale.
        // Older releases use the long-only vibrate call. Either path needs the VIBRATE permission.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //震动 播放1s
            vibrator.vibrate(VibrationEffect.createOneShot(1000, 100))
        } else {
            //震动 播放1s
            vibrator.vibrate(1000)
        }

    }

    //判断坐标是否落在View的范围内
    fun touchEventInView(v: View?, x: Float, y: Float): Boolean {
        var touchFinish = false
        if (v == null) {
            return false
        }
        val location = IntArray(2)
        // Compares against the view's on-screen bounds, so x and y must be screen coordinates such
        // as MotionEvent raw values. Edges are inclusive: a 50×40 view at (100,200) accepts x
        // 100–150 and y 200–240.
        v.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + v.measuredWidth
        val bottom = top + v.measuredHeight

        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true
        }
        return false
    }

    fun isSameDay(time1: Long, time2: Long): Boolean {
        // Compares local calendar dates in the default time zone, not 24-hour windows. For
        // example, 23:59 and 00:01 on consecutive days return false.
        val sdf = SimpleDateFormat("yyyyMMdd")
        val s1 = sdf.format(Date(time1))
        val s2 = sdf.format(Date(time2))
        if (s1 == s2) {
            return true
        }
        return false
    }
    fun getDayForWeek(time: Long) : Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val cal : Calendar = Calendar.getInstance()
        cal.time = Date(time)
        // Calendar numbers days Sunday = 1 through Saturday = 7. This maps them to Monday = 1
        // through Sunday = 7, so Sunday becomes 7 and Monday becomes 1.
        var week : Int = if (cal.get(Calendar.DAY_OF_WEEK) != 1) cal.get(Calendar.DAY_OF_WEEK)-1 else 7
        return week
    }
    fun keepBitmap(bitmap: Bitmap, context: Context) {
        // The current millisecond time becomes the saved name. The save runs on the io scheduler
        // and the success toast on the main thread; errors are only printed.
        val path = System.currentTimeMillis()
        Observable.just(bitmap).observeOn(Schedulers.io())
                .map { t: Bitmap ->
                    CMFilter.localPhotoControl(bitmap, path.toString(), context)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Toast.makeText(context, "保存照片成功。", Toast.LENGTH_SHORT).show()

                }, { it.printStackTrace() })
    }

    fun toStorage(presenter: CMBasePresenter<*, *>, activity: CMBaseActivity): Boolean {
        var storageInfo = false
        // Requests both storage permissions and registers the subscription with the presenter so
        // it can be disposed with it. The method returns whatever storageInfo holds when subscribe
        // returns; a result delivered later only updates the local variable.
        val disposable = RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean -> storageInfo = aBoolean }
        presenter.addDisposable(disposable)
        return storageInfo
    }
}
