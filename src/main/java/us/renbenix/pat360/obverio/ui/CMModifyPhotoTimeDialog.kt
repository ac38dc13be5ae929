/*
 * Lets the user pick a new capture time for the photo held in the store's workspace state, then
 * applies it to the photo's file and its database row. On confirm, the wheel selection is checked
 * against the current time and merged into a Calendar seeded from the photo's tokenTime. The new
 * time is written to the file's timestamps, then saved on the IO dispatcher. Back on the main
 * thread, a photo with either upload state OK gets a prompt offering re-upload; otherwise a toast
 * confirms, and this dialog dismisses itself in both cases.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ui.binding3.DialogModifyTimeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.FileTimeUtils
import us.renbenix.cm.wdiget.v7.view.widget.CMBottomDialogFragment
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.CMActionPhotoDynamicOperation
import us.renbenix.pat360.obverio.redux.dispatch
import java.util.Calendar

class CMModifyPhotoTimeDialog : CMBottomDialogFragment() {
    /**
     * Inflated once, with no parent; onCreateView returns its root, so the listeners set in
     * onViewCreated act on this same binding.
     */
    val binding by lazy { DialogModifyTimeBinding.inflate(LayoutInflater.from(context), null, false) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmText.setOnClickListener {
            // A time later than now shows a toast and returns before the file or database is
            // touched.
            if (binding.wheelView.getSelectedTimeMills() > System.currentTimeMillis()) {
                CMRouter.showToast("选择的时间不能大于当前时间")
                return@setOnClickListener
            }
            val photo = CMStore.currentScope().workspaceState.bo ?: return@setOnClickListener
            val calendarWheelView = binding.wheelView
            // Seeding from tokenTime keeps the original seconds and milliseconds, since set()
            // changes only year, month, day, hour and minute. The wheel month is 1-based and
            // Calendar's is 0-based, so selectedMonth 3 becomes 2, which is March.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = photo.tokenTime
                set(
                    calendarWheelView.selectedYear,
                    calendarWheelView.selectedMonth - 1,
                    calendarWheelView.selectedDay,
                    calendarWheelView.selectedHour,
                    calendarWheelView.selectedMinute
                )
            }
            CMStore.currentScope().workspaceState.bo?.dstPath?.let { path ->
                FileTimeUtils.updateFileTime(path, calendar.timeInMillis)
            }
            // The database write runs in the fragment's lifecycle scope, and all UI work after it
            // switches back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                CMDataBase.getInstance().photoDao().updateTokenTime(calendar.timeInMillis, photo.photoId)
                withContext(Dispatchers.Main) {
                    // An already uploaded photo may be uploaded again with the new time
                    if (photo.uploadStateJpgBack == CMPhoto.UploadState.OK  || photo.uploadStateJpgLive == CMPhoto.UploadState.OK) {
                        val dialog = CMUniversalDialog.newInstance("照片时间修改成功,是否重新上传照片?", "确定", "取消",
                            object : CMUniversalDialog.UniversalDialogListener {
                                // Only rightClick is overridden, so re-upload happens only from
                                // that button: replace mode is switched on, then the operation
                                // action is dispatched on a new IO scope.
                                override fun rightClick() {
                                    photo.switchToReplaceMode(true)
                                    CMActionPhotoDynamicOperation(
                                        CMStore.currentScope().persistence.postProcessingState.bo,
                                        photo
                                    ).dispatch(CoroutineScope(Dispatchers.IO))
                                }
                            })
                        // Shown through the activity's fragment manager, so it is not tied to this
                        // dialog, which dismisses itself on the next step.
                        dialog.show(this@CMModifyPhotoTimeDialog.requireActivity().supportFragmentManager, "")
                    } else {
                        CMRouter.showToast("照片时间修改成功")
                    }
                    this@CMModifyPhotoTimeDialog.dismiss()
                }
            }
        }
    }
}
