/*
 * Opens a photo filter screen from intent extras, closing at once if the photo id or a non-empty
 * path is missing. Otherwise it binds the layout, seeds the filter ViewModel with the id, key and
 * path, and starts the full, favorite and custom filter list loads. A CMFilterPresenter built on
 * the same ViewModel drives the view.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityCmfilterBinding
import us.renbenix.pat360.obverio.presenter.CMFilterPresenter
import us.renbenix.pat360.obverio.viewmodel.CMFilterViewModel
import us.renbenix.pat360.obverio.widget.CMProgressViewModel

class CMFilterActivity : CMBaseActivity() {

    val progressViewModel: CMProgressViewModel by lazy {
        ViewModelProviders.of(this)[CMProgressViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each guard calls finish and returns, so no layout is inflated and no loading starts on
        // bad input.
        if (intent == null) {
            finish()
            return
        }

        val bundle = intent?.extras
        if (bundle == null) {
            finish()
            return
        }

        if (!bundle.containsKey("photo_id")) {
            finish()
            return
        }

        // The key's presence was checked above, so the default of 0 applies only if the stored
        // value is not a long.
        val photoId = intent.getLongExtra("photo_id", 0)
        // mixKey may be null and is passed to the ViewModel unchecked.
        val mixKey = intent.getStringExtra("filter_key")
        val photoPath = intent.getStringExtra("photo_path")
        // An empty path is rejected the same way as a missing one.
        if (photoPath == null || photoPath.isEmpty()) {
            finish()
            return
        }
        val binding: ActivityCmfilterBinding = DataBindingUtil.setContentView(this, R.layout.activity_cmfilter)
        val viewModel = ViewModelProviders.of(this)[CMFilterViewModel::class.java]
        viewModel.photoId.value = photoId
        viewModel.mixKey.value = mixKey
        viewModel.photoPath.value = photoPath
        viewModel.loadFilterAllList(this)
        viewModel.loadFavoriteFilterList(this)
        viewModel.loadCustomFilterList()

        val presenter = CMFilterPresenter(this, viewModel)

        binding.viewModel = viewModel
        binding.presenter = presenter
        // Without a lifecycle owner, LiveData-bound views would not refresh when the ViewModel's
        // values change.
        binding.lifecycleOwner = this
        presenter.create(savedInstanceState)

        // The safe call attaches the progress ViewModel only when the binding's photoProgressLayer
        // is not null.
        binding.photoProgressLayer?.viewModel = progressViewModel
    }
}
