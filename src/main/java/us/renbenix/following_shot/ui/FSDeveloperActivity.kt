/*
 * Lists, for the order whose id comes in the "orderId" extra, the photos of that order that fail
 * each of four checks, with a title row above each group. The order id is set on the shared
 * FSOrderPhotoModel before listCurrentPhotoRx is called. The rows are built off the main thread
 * and handed to DeveloperAdapter on the main thread. Tapping a child view of a photo row reruns
 * the preview filter for that photo in the background and shows the result in a toast.
 */
package us.renbenix.following_shot.ui

import androidx.recyclerview.widget.RecyclerView
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.ProcessState
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.service.FSPhotoFilterManager
import us.renbenix.following_shot.ui.adapter.DeveloperAdapter
import java.io.File

/**
 * 主要用于看看还有没有丢的文件。
 */
class FSDeveloperActivity : FSViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer)
        val oId = intent.getStringExtra("orderId")
        FSOrderPhotoModel.instance.mOrderId = oId
        FSOrderPhotoModel.instance.listCurrentPhotoRx()
            .map { photos ->
                val items = ArrayList<MultiItemEntity>()

                // A photo lands here when no file exists at dstPath or its image size can't be
                // read.
                val unsynced = photos.filter {
                    checkPhoto(it.dstPath)
                }
                addItems("同步失败的照片", unsynced, items)

                // Any photo still broken, waiting or processing counts here, as does one whose
                // effect preview file is missing or unreadable. The checks are independent, so one
                // photo can appear under several titles.
                val unprocessed = photos.filter {
                    it.getProcessState() == ProcessState.broken || it.getProcessState() == ProcessState.waiting || it.getProcessState() == ProcessState.processing
                            || checkPhoto(it.dstEffectPreviewPath)
                }
                addItems("丢失的照片", unprocessed, items)

                // Photos whose uploadState is nope are left out; the rest count if the full-size
                // effect file at dstEffectPath is missing or unreadable.
                val bignoprocess = photos.filter {
                    it.uploadState != UploadState.nope && checkPhoto(it.dstEffectPath)
                }
                addItems("滤镜大图处理失败的照片", bignoprocess, items)

                // Every upload state other than ok and nope counts as a failed upload.
                val unuploaded = photos.filter {
                    it.uploadState != UploadState.ok && it.uploadState != UploadState.nope
                }
                addItems("上传失败的照片", unuploaded, items)
                items
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                // This block runs on the main thread because of observeOn. subscribeOn affects the
                // whole upstream wherever it sits in the chain, so the photo query and the map
                // above run on the io scheduler.
                val adapter = DeveloperAdapter(it)
                adapter.setOnItemChildClickListener { _, _, pos ->
                    val photo = adapter.data[pos] as DeveloperAdapter.DevMissedPhoto
                    // doOnSubscribe shows the dialog before the filter work starts.
                    // changePreviewFilter then runs on the io scheduler, and back on the main
                    // thread the dialog is dismissed and the result, turned into text, goes into
                    // the toast.
                    Observable.just(photo)
                        .doOnSubscribe { showLoadingDialog() }
                        .observeOn(Schedulers.io())
                        .map {
                            FSPhotoFilterManager.instance.changePreviewFilter(photo.photo)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            dismissLoadingDialog()
                            showToast("滤镜制作：" + it)
                        }
                }
                findViewById<RecyclerView>(R.id.dev_rv).adapter = adapter
                findViewById<RecyclerView>(R.id.dev_rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                dismissLoadingDialog()
            }
        // Called after the subscription is set up; the dialog stays until the list comes back on
        // the main thread and the block above dismisses it.
        showLoadingDialog()
    }

    /**
     * 检查是否丢失或损坏
     */
    private fun checkPhoto(path: String): Boolean {
        // True means the photo needs attention: either no file exists at path, or it exists but
        // checkBitmap can't read a size from it.
        return File(path).let {
            !it.exists() || checkBitmap(path)
        }
    }

    private fun checkBitmap(path: String): Boolean {
        // inJustDecodeBounds reads only the image header, so no pixel memory is allocated. When
        // the file can't be decoded the reported size is not positive, which the check below
        // treats as broken.
        val option = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, option)
        return option.outWidth <= 0 || option.outHeight <= 0
    }

    private fun addItems(title: String, missed: List<FSPhotoBean>, data: ArrayList<MultiItemEntity>) {
        // An empty group still gets a title row, with a suffix saying all photos are OK, so every
        // check appears in the list. For example, two failing photos give one title row and two
        // photo rows.
        if (missed.isNotEmpty()) {
            data.add(DeveloperAdapter.DevTitle(title))
            missed.forEach {
                data.add(DeveloperAdapter.DevMissedPhoto(it))
            }
        } else {
            data.add(DeveloperAdapter.DevTitle("$title: 全部照片OK"))
        }
    }
}
