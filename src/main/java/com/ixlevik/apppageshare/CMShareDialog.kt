/*
 * Shows a bottom sheet that previews an image given by file path and offers ways to share or save
 * it. The title, content and filePath arguments are read once the view exists. Each button hands
 * imagePath (plus title and content for the Xiaohongshu post) to ShareHelper or to the copy flow,
 * then dismisses the dialog. Work that must outlive the dialog runs on the host activity's
 * lifecycleScope. Saving first shows a storage permission dialog, and only a granted result copies
 * the image into DCIM and scans it.
 */
package com.ixlevik.apppageshare

import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.ixlevik.apppageshare.databinding.ShareDialogBinding
import app.photo.showDialogWithButtons
import app.share.ShareHelper
import kotlinx.coroutines.launch
import app.logging.AppLogger
import us.renbenix.obverio.util.io.CopyFlowProvider
import us.renbenix.obverio.util.io.uniqueTargetFile
import us.renbenix.cm.wdiget.v7.view.widget.CMBottomDialogFragment
import us.renbenix.pat360.applib.router.CMRouter

@Router(path = "/share/shareDialog")
class CMShareDialog : CMBottomDialogFragment() {
    /**
     * Inflated on first access, which is onCreateView, with no parent; the same binding is then
     * reused for every view lookup.
     */
    private val binding: ShareDialogBinding by lazy { inflateBinding() }

    /**
     * These three are filled in onViewCreated; a missing argument leaves an empty string.
     */
    private var shareTitle: String = ""
    private var shareContent: String = ""
    private var imagePath: String = ""

    private fun inflateBinding(): ShareDialogBinding = ShareDialogBinding.inflate(LayoutInflater.from(context), null, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class's view is not used; the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareTitle = arguments?.getString("title") ?: ""
        shareContent = arguments?.getString("content") ?: ""
        imagePath = arguments?.getString("filePath") ?: ""
        try {
            // decodeFile returns null for a missing or undecodable file, which leaves the image
            // view empty; the catch keeps any other failure from skipping the button setup below.
            binding.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(imagePath))
        } catch (e: Exception) {
            Log.e("CMShareDialog", "vb.ivPhoto.setImageBitmap exception", e)
        }
        val activity = requireActivity()
        binding.btnXiaohongshu.setOnClickListener {
            shareToXiaohongshu(activity)
        }
        binding.btnShareExternal.setOnClickListener {
            shareImageExternal()
        }
        binding.btnShareInternal.setOnClickListener {
            shareImageInternal()
        }
        // 保存本地
        binding.btnSave.setOnClickListener {
            saveImageToGallery()
        }

        // 取消
        binding.btnCancel.setOnClickListener {
            onCancelClicked()
        }
    }

    private fun shareToXiaohongshu(activity: FragmentActivity) {
        // The activity's scope is used because dismiss() below runs at once, and the post must
        // keep running after the dialog is gone.
        activity.lifecycleScope.launch {
            val result = ShareHelper.postToXhs(activity, imagePath, shareTitle, shareContent)
            // A failure with any other error code shows nothing to the user.
            if (!result.isSuccess) {
                // Error codes reported as the app not being installed
                if (result.newErrorCode == -10000003 || result.newErrorCode == -20100001) {
                    CMRouter.showToast("小红书未安装")
                }
            }
        }
        dismiss()
    }

    private fun shareImageExternal() {
        val activity = requireActivity()
        ShareHelper.shareExternal(activity, imagePath)
        dismiss()
    }

    private fun shareImageInternal() {
        val activity = requireActivity()
        ShareHelper.shareInternal(activity, imagePath)
        dismiss()
    }

    private fun saveImageToGallery() {
        // The public DCIM directory is the copy destination; the copied file is given to the media
        // scanner.
        val path: String = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        ).absolutePath
        // 进行权限判断
        val activity = requireActivity()
        // The lambda receives whether the user granted the permission. dismiss() below runs
        // without waiting for that answer, so the callback works only through the activity.
        activity.showDialogWithButtons("开启存储权限以保存图片到本地") {
            onStoragePermissionResult(activity, path, it)
        }
        dismiss()
    }

    private fun onStoragePermissionResult(
        activity: FragmentActivity,
        path: String,
        granted: Boolean
    ) {
        if (granted) {
            // Nothing happens when permission is refused.
            activity.lifecycleScope.launch {
                val files = listOf(imagePath)
                // The copy takes this same free name in the folder, so the scan reaches the new copy.
                val target = File(imagePath).uniqueTargetFile(path).absolutePath
                CopyFlowProvider.copyFiles(files, path)
                    .collect {
                        // The flow reports copy progress; only the emission equal to 100 shows the
                        // toast and starts the scan, so a copy that never reaches 100 is neither
                        // announced nor scanned.
                        if (it.process == 100) {
                            CMRouter.showToast("保存成功")
                            MediaScannerConnection.scanFile(
                                activity,
                                arrayOf(target),
                                null
                            ) { path, uri ->
                                AppLogger.info("CMShareDialog", "Scanned $path:")
                                AppLogger.info("CMShareDialog", "-> uri=$uri")
                            }
                        }
                    }
            }
        }
    }

    /**
     * Cancel only closes the dialog; nothing is shared or saved.
     */
    private fun onCancelClicked() {
        dismiss()
    }


}
