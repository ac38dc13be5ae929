package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.presenter.CMOrderSettingPresenter
import us.renbenix.pat360.obverio.viewmodel.CMOrderSettingViewModel

/**
 * Order settings (CMLaunchManager.toOrderSetting): the WeChat mini-program jump, the upload mode
 * (upload selected photos / upload all automatically) and the fix mode (auto / retoucher) of one
 * order. The presenter stores each choice under the order id; upload model 0 is "selected"
 * (stored 101), 1 is "automatic" (stored 100, or 102 under the retoucher fix mode).
 */
class CMOrderSettingActivity : CMBaseActivity(), View.OnClickListener {
    val viewModel: CMOrderSettingViewModel by lazy {
        ViewModelProviders.of(this).get(CMOrderSettingViewModel::class.java)
    }
    lateinit var presenter: CMOrderSettingPresenter
    var orderId = ""
    var orderFixModel = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent?.getStringExtra(CMLaunchManager.KEY_ORDER_ID)
        if (id == null) {
            finish()
            return
        }
        orderId = id
        orderFixModel = CMPref.getOrderFixMode(orderId).coerceAtLeast(0)
        setContentView(R.layout.activity_order_setting)
        presenter = CMOrderSettingPresenter(viewModel, this)
        presenter.create(savedInstanceState)
        val uploadMode = CMDataBase.getInstance().orderPrefDao().select(orderId)?.uploadMode
        viewModel.orderUploadModel.value = if (uploadMode == CMPref.ID_AUTO_JPG_LIVE || uploadMode == CMPref.ID_AUTO_JPG_BACK) 1 else 0
        viewModel.fixModel.value = orderFixModel
        presenter.clickUploadModel()
        viewModel.fixModel.observe(this, Observer {
            if (it == null) return@Observer
            orderFixModel = it
            findViewById<ImageView>(R.id.order_set_fix_auto_img).isSelected = it == 0
            findViewById<ImageView>(R.id.order_set_fix_manual_img).isSelected = it == 1
        })
        findViewById<View>(R.id.order_set_back_btn).setOnClickListener(this)
        findViewById<View>(R.id.order_settings_wx_cl).setOnClickListener(this)
        findViewById<View>(R.id.order_set_upload_selected_img).setOnClickListener(this)
        findViewById<View>(R.id.order_set_upload_auto_img).setOnClickListener(this)
        findViewById<View>(R.id.order_set_fix_auto_img).setOnClickListener(this)
        findViewById<View>(R.id.order_set_fix_manual_img).setOnClickListener(this)
        findViewById<View>(R.id.order_set_fix_setting_btn).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.order_set_back_btn -> finish()
            R.id.order_settings_wx_cl -> presenter.clickOrderSetting()
            R.id.order_set_upload_selected_img -> changeUploadModel(0, CMPref.ID_MANUEL)
            R.id.order_set_upload_auto_img -> changeUploadModel(1, CMPref.ID_AUTO)
            R.id.order_set_fix_auto_img -> presenter.clickAuto()
            R.id.order_set_fix_manual_img -> presenter.clickFix()
            R.id.order_set_fix_setting_btn -> presenter.clickFixSetting()
        }
    }

    private fun changeUploadModel(uploadModel: Int, model: Int) {
        viewModel.orderUploadModel.value = uploadModel
        presenter.clickUploadModel()
        presenter.uploadModelChange(model)
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }
}
