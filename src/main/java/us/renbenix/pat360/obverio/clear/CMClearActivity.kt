/*
 * Screen at route /photo/clear. onCreate records a page exposure, inflates the data-bound layout,
 * and wires a CMClearViewModel and a ClearPresenter into it. The presenter also handles clicks on
 * the top bar. Two observers restyle the screen: the selected count switches the clear button's
 * background, and the usage percentage turns the progress bar red at 75 and above. A separate
 * CMProgressViewModel comes lazily from the activity's ViewModelProvider and backs the progress
 * view.
 */
package us.renbenix.pat360.obverio.clear

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.didi.drouter.annotation.Router
import app.clear.databinding.ActivityCmClearBinding
import androidx.core.content.ContextCompat
import tracking.PageExposureTracker
import app.ui.HelperViewModel
import us.renbenix.pat360.obverio.widget.CMProgressViewModel
import us.renbenix.libtracking.page.LibPageElement
import us.renbenix.pat360.obverio.base.CMBaseActivity

@Router(path = "/photo/clear")
class CMClearActivity : CMBaseActivity() {
    /**
     * The view model is created on the first read of clearViewModel, which happens inside onCreate
     * once the activity exists.
     */
    private val lazyViewModel by lazy {
        createViewModel(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageExposureTracker.trackShow(LibPageElement.PAGE_CLEAN, null)

        val dataBind = DataBindingUtil.setContentView<ActivityCmClearBinding>(this, R.layout.clear_activity_cmclear)
        dataBind.lifecycleOwner = this

        // Because the provider is scoped to this activity, it returns the same instance across
        // configuration changes, so the list and counts survive recreation.
        val viewModel = ViewModelProvider(this).get(CMClearViewModel::class.java)
        dataBind.viewModel = viewModel

        val presenter = ClearPresenter(viewModel, this)
        dataBind.presenter = presenter

        val binder = dataBind.topBar
        binder.clickHandler = presenter
        // The title text goes through a shared HelperViewModel, so the top bar layout binds to
        // LiveData rather than to a fixed string.
        val stringViewModel = ViewModelProvider(this).get(HelperViewModel::class.java)
        stringViewModel.textData.value = "清理手机空间"
        binder.viewModel = stringViewModel

        // The clicked view is ignored, and any tap on the title simply finishes the activity.
        binder.titleView.setOnClickListener { v: View ->
            closeActivity(
                this@CMClearActivity,
                v
            )
        }

        // selectedCount is set by bindRecyclerView after each list bind, so the button style
        // follows both the initial selection and later updates.
        viewModel.selectedCount.observe(this, FunctionObserver<Int> { size -> updateButtonStyle(dataBind, size) })
        // This line is the first read of clearViewModel and triggers the lazy creation.
        dataBind.progressView.viewModel = clearViewModel
        presenter.onCreate2(savedInstanceState)

        // progress is the integer percentage posted by refreshStorageInfo. For example, 80 picks
        // the red drawable and 74 keeps the normal one.
        viewModel.progress.observe(this, FunctionObserver<Int> { progress ->
            if (progress >= 75) {
                dataBind.progressBar.progressDrawable =
                    ContextCompat.getDrawable(this, R.drawable.cm_clear_progress_bar_color_red)
            } else {
                dataBind.progressBar.progressDrawable =
                    ContextCompat.getDrawable(this, R.drawable.cm_clear_progress_bar_color)
            }
        })
    }

    private fun createViewModel(activity: CMClearActivity): CMProgressViewModel {
        return ViewModelProvider(activity).get(CMProgressViewModel::class.java)
    }

    val clearViewModel: CMProgressViewModel
        get() = lazyViewModel

    private companion object {
        private fun closeActivity(activity: CMClearActivity, v: View) {
            activity.finish()
        }

        /**
         * Any positive count gets the solid button drawable. Zero, and any negative value, gets
         * the alpha variant.
         */
        private fun updateButtonStyle(dataBind: ActivityCmClearBinding, size: Int) {
            if (size > 0) {
                with(dataBind.clearButton) {
                    background = ContextCompat.getDrawable(context, R.drawable.button_first_25b3ed_r16)
                }
            } else {
                with(dataBind.clearButton) {
                    background = ContextCompat.getDrawable(context, R.drawable.button_first_alpha_25b3ed_r16)
                }
            }
            // The text colour is set to white in both branches, so only the background varies.
            dataBind.clearButton.setTextColor(Color.parseColor("#ffffff"))
        }
    }
}
