package aisettings

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.renbenix.ui.widget.SeekBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.obverio.ai.settings.CMAiActivity
import us.renbenix.pat360.obverio.cloudai.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.manager.CMUserManager

/**
 * Runs the AI retouch settings page (CMAiActivity) for one order: loads the order's settings into the view model,
 * keeps them (AiSettingsHelper) and redraws the switches and sliders on each change, and turns the face and whole
 * retouching on and off. Face retouching needs a face order on the API (set-fix-face, paid with the user's face
 * credits); no whole retouch order is sold here.
 */
class AiSettingsPresenter(private val viewModel: AiSettingsViewModel, private val activity: CMAiActivity) {
    private val helper = AiSettingsHelper(activity)

    fun onCreate(savedInstanceState: Bundle?) {
        activity.helper = helper
    }

    fun loadSettings() {
        viewModel.availableCount().value = CMUserManager.getInstance().user.faceNum.toIntOrNull() ?: 0
        val saved = viewModel.orderId().value?.let { helper.load(it) }.orEmpty()
        for (name in listOf("cm_ai_create_face_switch", "cm_ai_create_whole_switch", "face_order", "whole_order")) {
            viewModel.setting<Any>(name).let { if (name !in saved) it.value = 0 }
        }
        saved.forEach { (name, value) -> viewModel.setting<Any>(name).value = value }
    }

    /** Keeps the order's settings and shows them on the page's switches and sliders. */
    fun refreshState() {
        viewModel.orderId().value?.let { orderId -> helper.save(orderId, viewModel.settings.mapValues { it.value.value }) }
        for ((name, setting) in viewModel.settings) {
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            when (val view = if (id == 0) null else activity.findViewById<View>(id)) {
                is SeekBar -> view.setValue(((setting.value as? Int) ?: 0).toFloat())
                is CompoundButton -> view.isChecked = setting.value == true || ((setting.value as? Int) ?: 0) > 0
            }
        }
    }

    fun onRevisionClick() {
        viewModel.detailVisible().value = true
        activity.findViewById<View>(R.id.cm_ai_face_revision_brief_tv).visibility = View.VISIBLE
    }

    fun onDetailClosed() {
        activity.findViewById<View>(R.id.cm_ai_face_revision_brief_tv).visibility = View.GONE
    }

    fun showCountEmptyTip() {
        activity.showMsg("人脸精修次数不足，请先购买")
    }

    fun onFaceNotCreated() {
        activity.showMsg("请先开启人脸精修")
    }

    fun onCreateFaceChanged() {
        viewModel.createFaceState().value = if (viewModel.createFaceState().value == 1) 0 else 1
    }

    fun onCreateWholeChanged() {
        viewModel.createWholeState().value = if (viewModel.createWholeState().value == 1) 0 else 1
    }

    /** Opens a face order for the order on the API; once it is made, face retouching is on. */
    fun onCreateFaceOrder() {
        val orderId = viewModel.orderId().value ?: return
        CMApi.getApi().setFixFace(orderId, CMUserManager.getInstance().user.token)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                override fun onSuccess(response: CMBaseResponse<Boolean>) {
                    viewModel.faceOrderState().value = 1
                    viewModel.createFaceState().value = 1
                }

                override fun onError(msg: String, status: Int) {
                    activity.showMsg("人脸精修开启失败 $msg")
                }
            })
    }

    fun onCreateWholeOrder() {
        activity.showMsg("整体精修需先购买")
    }

    /** The picture chosen for the ID photo retouch is kept with the order's settings. */
    fun onImageSelected(path: String?) {
        viewModel.setting<String?>("id_photo").value = path
    }
}
