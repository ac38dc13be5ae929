/*
 * Shows a case page in a web view. onCreate requires the intent extra "key_case_url" and finishes
 * at once without it; otherwise it binds CMCaseBrowserViewModel and CMCaseBrowserPresenter into
 * activity_case_browser and calls presenter.create. The progress layer gets its own view model,
 * the top bar closes the screen, and onDestroy destroys the X5WebView.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityCaseBrowserBinding
import us.renbenix.pat360.obverio.presenter.CMCaseBrowserPresenter
import us.renbenix.pat360.obverio.viewmodel.CMCaseBrowserViewModel
import us.renbenix.pat360.obverio.widget.CMProgressViewModel
import us.renbenix.pat360.obverio.widget.X5WebView

class CMCaseBrowserActivity : CMBaseActivity() {

    /**
     * Assigned only after the extras checks pass.
     */
    lateinit var url:String

    lateinit var presenter: CMCaseBrowserPresenter

    val viewModel:CMCaseBrowserViewModel by lazy {
        ViewModelProviders.of(this)[CMCaseBrowserViewModel::class.java]
    }

    val progressViewModel:CMProgressViewModel by lazy {
        ViewModelProviders.of(this)[CMProgressViewModel::class.java]
    }

    @JavascriptInterface
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(android.R.style.Theme_Light_NoTitleBar)
        // Each guard finishes and returns before the layout is set, leaving url and presenter
        // uninitialized.
        if(intent == null){
            finish()
            return
        }

        if(intent.extras == null){
            finish()
            return
        }

        if(!intent.extras!!.containsKey("key_case_url")){
            finish()
            return
        }

        url = intent.getStringExtra("key_case_url")
        presenter = CMCaseBrowserPresenter(viewModel,this)
        //数据绑定
        val caseBrowserBinding = DataBindingUtil.setContentView<ActivityCaseBrowserBinding>(this, R.layout.activity_case_browser)
        caseBrowserBinding.viewModel = viewModel
        caseBrowserBinding.presenter = presenter
        caseBrowserBinding.lifecycleOwner = this
        // Called after the binding has its view model, presenter and lifecycle owner.
        presenter.create(savedInstanceState)

        caseBrowserBinding.caseBrowserProgressLayer.setViewModel(progressViewModel)

        //返回按钮
        findViewById<TextView>(R.id.case_top_bar).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips destroy when the layout was never set, as after an early finish.
        findViewById<X5WebView>(R.id.case_brow_view)?.destroy()
    }

}
