/*
 * Wraps Picasso requests for app resources, URLs and local files. All of them except
 * displayForFilterAdapter decode as RGB_565. File paths are turned into "file:" URIs, and
 * clearCacheByPath invalidates the same URIs so they match the cached loads. Blurred loads go
 * through BlurTransformation and bounded previews through FSPreviewTransformation. preLoadFile
 * blocks its caller until two fetches finish. The Callback interface relays a load's outcome to
 * callers.
 */
package us.renbenix.following_shot.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.util.concurrent.CountDownLatch
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.bean.FSPhotoBean

object ImagePool {

    /**
     * Read once when the object is first used. The centered preload below crops and resizes to
     * this square, so a later request for the same file with matching options can be served from
     * Picasso's cache.
     */
    private val mPreSize = FwApp.sApp.resources.getDimensionPixelSize(R.dimen.preview_size)

    // 最大长度
    private var MAX_LENGTH = 1080

    /**
     * 应用资源的展示
     */
    fun loadRes(id: Int, imgView: ImageView) {
        Picasso.with(FwApp.sApp)
                .load(id)
                .config(Bitmap.Config.RGB_565)
                .into(imgView)
    }

    /**
     * Each call builds a new BlurTransformation, but all instances reuse one RenderScript context.
     * The constant "blur" key keeps the blurred result cached separately from the plain one.
     */
    fun loadResWithBlur(id: Int, imgView: ImageView) {
        Picasso.with(FwApp.sApp)
                .load(id)
                .config(Bitmap.Config.RGB_565)
                .transform(BlurTransformation(imgView.context))
                .into(imgView)
    }

    /**
     * URL图片的展示
     */
    fun loadUrl(url: String, imgView: ImageView) {
        // An empty URL issues no request and leaves the view as it was, because Picasso rejects an
        // empty path string.
        if (url.isNotEmpty()) {
            Picasso.with(FwApp.sApp)
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .into(imgView)
        }
    }

    fun loadUrlWithBlur(url: String, imgView: ImageView) {
        if (url.isNotEmpty()) {
            Picasso.with(FwApp.sApp)
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .transform(BlurTransformation(imgView.context))
                    .into(imgView)
        }
    }

    /**
     * Runs two fetches in sequence: a center-cropped square first, then the full image. Each latch
     * is counted down on both success and error, so await returns even when the file fails to
     * decode. The awaits have no timeout, and Picasso posts its callbacks to the main thread, so
     * calling this on the main thread would never return.
     */
    @Throws(InterruptedException::class)
    fun preLoadFile(path: String) {
        // layout center
        val centerLatch = CountDownLatch(1)
        Picasso.with(FwApp.sApp)
                .load("file:" + path)
                .config(Bitmap.Config.RGB_565)
                .centerCrop()
                .resize(mPreSize, mPreSize)
                .fetch(object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        centerLatch.countDown()
                    }

                    override fun onError() {
                        centerLatch.countDown()
                    }
                })

        centerLatch.await()

        // preload none center
        val fullLatch = CountDownLatch(1)
        Picasso.with(FwApp.sApp)
                .load("file:" + path)
                .config(Bitmap.Config.RGB_565)
                .fetch(object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        fullLatch.countDown()
                    }

                    override fun onError() {
                        fullLatch.countDown()
                    }
                })

        fullLatch.await()
    }

    /**
     * 路径图片的展示
     */
    fun loadFile(path: String, imgView: ImageView) {
        if (path.isNotEmpty()) {
            Picasso.with(FwApp.sApp)
                    .load("file:" + path)
                    .config(Bitmap.Config.RGB_565)
                    .noFade()
                    .into(imgView)
        }
    }

    fun loadFile4Photo(path: String, imgView: ImageView) {
        if (path.isNotEmpty()) {
            // NO_CACHE skips the memory-cache lookup and NO_STORE keeps the result out of the
            // cache. A file rewritten at the same path is therefore shown with its new contents.
            Picasso.with(FwApp.sApp)
                    .load("file:" + path)
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .noFade()
                    .into(imgView)
        }
    }

    /**
     * Shows the file with its longer side capped at MAX_LENGTH and bypasses the memory cache. The
     * view stays transparent while loading and on failure. The Picasso callback is forwarded to
     * the caller's ImagePool.Callback, but only when the path is non-empty.
     */
    fun loadFile4PhotoChangeEft(path: String, imgView: ImageView, callback: ImagePool.Callback) {
        if (path.isNotEmpty()) {
            Picasso.with(FwApp.sApp)
                    .load("file:" + path)
                    .placeholder(android.R.color.transparent)
                    .error(android.R.color.transparent)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .transform(FSPreviewTransformation(MAX_LENGTH))
                    .into(imgView, object : com.squareup.picasso.Callback {
                        override fun onSuccess() {
                            callback.onSuccess()
                        }

                        override fun onError() {
                            callback.onError()
                        }
                    })
        }
    }

    fun loadFile(path: String, imgView: ImageView, size: Int) {
        if (path.isNotEmpty()) {
            // Picasso only accepts centerCrop after resize, so the size x size target is what
            // makes the crop possible.
            Picasso.with(FwApp.sApp)
                    .load("file:" + path)
                    .placeholder(R.color.tag_text_color)
                    .error(R.color.tag_text_color)
                    .config(Bitmap.Config.RGB_565)
                    .centerCrop()
                    .resize(size, size)
                    .into(imgView)
        }
    }


    /**
     * Drops any pending into() for this view so that a reused view does not later receive an older
     * image.
     */
    fun cancel(imgView: ImageView) {
        Picasso.with(FwApp.sApp).cancelRequest(imgView)
    }


    fun loadFileNoFade(path: String, imgView: ImageView, size: Int) {
        if (path.isNotEmpty()) {
            Picasso.with(FwApp.sApp)
                    .load("file:" + path)
                    .placeholder(R.color.tag_text_color)
                    .error(R.color.tag_text_color)
                    .config(Bitmap.Config.RGB_565)
                    .noFade()
                    .centerCrop()
                    .resize(size, size)
                    .into(imgView)
        }
    }

    /**
     * Same cache bypass as loadFile4Photo, with the longer side limited to 400 pixels.
     */
    fun loadFile4Dev(path: String, imgView: ImageView) {
        if (path.isNotEmpty()) {
            Picasso.with(FwApp.sApp)
                    .load("file:" + path)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.color.tag_text_color)
                    .error(R.color.tag_text_color)
                    .config(Bitmap.Config.RGB_565)
                    .noFade()
                    .transform(FSPreviewTransformation(400))
                    .into(imgView)
        }
    }

    fun loadFile4Effect(path: String, imgView: ImageView, size: Int) {
        if (path.isNotEmpty()) {
            Picasso.with(FwApp.sApp)
                    .load("file:" + path)
                    .placeholder(android.R.color.transparent)
                    .error(android.R.color.transparent)
                    .config(Bitmap.Config.RGB_565)
                    .centerCrop()
                    .resize(size, size)
                    .into(imgView)
        }
    }

    fun displayForFilterAdapter(context: Context, path: String?, imageView: ImageView) {
        var path = path
        // A path made only of whitespace or control characters (every char <= ' ') is handled as
        // null.
        if (path != null && path.trim { it <= ' ' }.length == 0) {
            path = null
        }

        // fit() defers decoding until the view is measured and sizes the image to its bounds. The
        // context tag lets the requests for that screen be paused or cancelled as a group.
        Picasso.with(FwApp.sApp)
                .load("file:" + path)
                .placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .fit()
                .tag(context)
                .centerCrop()
                .into(imageView)
    }

    // 清楚缓存
    fun clearCacheByPath(path: String) {
        // Uses the same "file:" prefix as the loaders, so the invalidated entry matches what they
        // cached.
        Picasso.with(FwApp.sApp).invalidate("file:" + path)
    }

    fun clearCacheByPath(photo: FSPhotoBean) {
        // Clears all three files derived from one photo, so each is decoded fresh the next time it
        // is shown.
        clearCacheByPath(photo.dstEffectPath)

        clearCacheByPath(photo.dstPath)

        clearCacheByPath(photo.dstEffectPreviewPath)
    }

    /**
     * Callback that loadFile4PhotoChangeEft reports to, letting callers avoid depending on
     * Picasso's own callback type.
     */
    interface Callback {
        fun onSuccess()

        fun onError()
    }
}
