/*
 * Registration screen that only runs when the launching intent carries a "key_mobile" extra, and
 * finishes at once otherwise. It seeds CMRegisterViewModel with the mobile number, an optional
 * code, a selection of 0 and other set to false, then builds CMRegisterPresenter on that view
 * model and binds both into the data-bound layout. The presenter is started in onResume and
 * stopped in onPause. Focus changes on three input rows mark their underline views as selected.
 * The screen also drives a city picker dialog whose result lands in the view model, and a waiting
 * dialog the caller shows and hides.
 */
package us.renbenix.pat360.obverio.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import dmax.dialog.SpotsDialog

import us.renbenix.following_shot.ui.fragment.CMCityDialog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityCmregisterBinding
import us.renbenix.pat360.obverio.presenter.CMRegisterPresenter
import us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel
import us.renbenix.pat360.obverio.widget.CMProgressViewModel

class CMRegisterActivity : CMBaseActivity() ,View.OnFocusChangeListener{
    /**
     * Each of these properties is a getter that calls findViewById on every access, so nothing is
     * cached and they only resolve after setContentView has run in onCreate.
     */
    private val register_ly_name: android.widget.RelativeLayout get() = findViewById(R.id.register_ly_name)
    private val register_ly_pwd1: android.widget.RelativeLayout get() = findViewById(R.id.register_ly_pwd1)
    private val register_ly_pwd2: android.widget.RelativeLayout get() = findViewById(R.id.register_ly_pwd2)
    private val register_name_line: android.view.View get() = findViewById(R.id.register_name_line)
    private val register_picker_city_img: android.widget.ImageView get() = findViewById(R.id.register_picker_city_img)
    private val register_pwd1_line: android.view.View get() = findViewById(R.id.register_pwd1_line)
    private val register_pwd2_line: android.view.View get() = findViewById(R.id.register_pwd2_line)
    private val register_root: android.widget.RelativeLayout get() = findViewById(R.id.register_root)
    private val sign_up_btn_city: android.widget.TextView get() = findViewById(R.id.sign_up_btn_city)


    /**
     * These constants form two groups with overlapping values (1–7 and 1–6), and the binding
     * adapters compare a selection Int against them, so a number only has meaning within its own
     * group.
     */
    companion object {
        val BAIDU = 1
        val STORE = 2
        val TAOBAO = 3
        val FRIEND = 4
        val OFFLINE = 5
        val WECHAT = 6
        val OTHER = 7

        val OBVERIO = 1
        val ENTERPRISE = 2
        val COMPANY = 3
        val MANAGING = 4
        val RETOUCH = 5
        val RESTS = 6

    }
    private lateinit var presenter: CMRegisterPresenter
    private var waitingDialog: AlertDialog? = null
    /**
     * Passed to CMCityDialog as the initial province and city when the picker opens.
     */
    var currentProvince = ""
    var currentCity=""
    private lateinit var viewModel: CMRegisterViewModel
    /**
     * Created on first access, which happens in onCreate when the progress layer is bound, and
     * scoped to this activity.
     */
    val progressViewModel: CMProgressViewModel by lazy {
        ViewModelProviders.of(this).get(CMProgressViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each guard calls finish before any layout is inflated or the lateinit presenter is set;
        // Android then skips onResume and onPause, so presenter is never touched uninitialised.
        if (intent == null) {
            finish()
            return
        }
        if (intent.extras == null) {
            finish()
            return
        }
        if (!intent.extras!!.containsKey("key_mobile")) {
            finish()
            return
        }
        val mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_cmregister) as ActivityCmregisterBinding
        viewModel = ViewModelProviders.of(this)[CMRegisterViewModel::class.java]
        // key_mobile is known to exist here, but key_code is not checked, so code may be set to
        // null.
        viewModel.userMobile.value = intent.extras!!.getString("key_mobile")
        viewModel.code.value = intent.extras!!.getString("key_code")
        // A selection of 0 matches no companion constant, so every checkbox bound through the
        // selection adapters starts unchecked.
        viewModel.select.value = 0
        viewModel.other.value = false
        // The presenter gets the same view model instance the layout binds to, and is created
        // before it is put into the binding.
        presenter = CMRegisterPresenter(viewModel, this)
        presenter.create(savedInstanceState)
        mDataBinding.presenter = presenter
        mDataBinding.viewModel = viewModel
        // Without a lifecycle owner the binding would not observe LiveData, and view model changes
        // would not reach the views.
        mDataBinding.lifecycleOwner = this
        // Tapping outside the inputs hides the soft keyboard
        register_root.setOnClickListener {
            // Uses the root view's window token, so the keyboard closes no matter which field had
            // focus.
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        mDataBinding.progressLayer.viewModel= progressViewModel
        register_ly_name.setOnFocusChangeListener(this)
        register_ly_pwd1.setOnFocusChangeListener(this)
        register_ly_pwd2.setOnFocusChangeListener(this)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Each case compares against a fresh findViewById result, which returns the same view
        // instance, so each row lights its own underline while focused and clears it when focus
        // leaves.
        when(v){
            register_ly_name->{
                register_name_line.isSelected=hasFocus
            }
            register_ly_pwd1->{
                register_pwd1_line.isSelected=hasFocus
            }
            register_ly_pwd2->{
                register_pwd2_line.isSelected=hasFocus
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun onPause() {
        super.onPause()
        presenter.stop()
    }

    /**
     * The picker icon is disabled while the dialog is open so it cannot open a second one, and
     * both listener callbacks enable it again.
     */
    fun showCitySelectView(view: View) {
        register_picker_city_img.isEnabled = false
        val fragment = CMCityDialog().build(currentProvince,currentCity,object : CMCityDialog.OnConfirmListener{
            override fun cancel() {
                register_picker_city_img.isEnabled = true
            }

            // The first string is stored in the view model's city, and the second is only shown as
            // the button label.
            override fun onSelected(value: String, value1: String) {
                viewModel.city.value=value
                sign_up_btn_city.text=value1
                register_picker_city_img.isEnabled = true
            }

        })
        fragment.show(supportFragmentManager,"dialog_city")
    }

    fun loadWaiting()
    {
        // Each call creates a new dialog and replaces the stored reference; being cancelable lets
        // the user dismiss it with back.
        waitingDialog = SpotsDialog(this,R.style.Loading)
        waitingDialog!!.setCancelable(true)
        waitingDialog!!.show()
    }
    fun dismissWaiting()
    {
        // Requires loadWaiting to have run first, because waitingDialog starts as null and the
        // force unwrap would throw.
        waitingDialog!!.dismiss()
    }
}
