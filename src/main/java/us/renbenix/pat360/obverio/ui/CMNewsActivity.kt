/*
 * Hosts the news screen through data binding: a view model from the activity's provider and a
 * presenter built on it are put into the binding, with the activity as lifecycle owner so bound
 * observable values follow its lifecycle.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityNewsBinding
import us.renbenix.pat360.obverio.presenter.CMNewsPresenter
import us.renbenix.pat360.obverio.viewmodel.CMNewsViewModel
import us.renbenix.pat360.obverio.widget.CMProgressViewModel

class CMNewsActivity : CMBaseActivity() {

    /**
     * Created on first use from the same provider scope as the news view model, then handed to the
     * progress layer.
     */
    val progressViewModel by lazy {
        ViewModelProviders.of(this).get(CMProgressViewModel::class.java)
    }

    lateinit var viewModel: CMNewsViewModel
    lateinit var presenter: CMNewsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityNewsBinding>(this, R.layout.activity_news)
        viewModel = ViewModelProviders.of(this).get(CMNewsViewModel::class.java)
        presenter = CMNewsPresenter(viewModel, this)
        // The presenter gets the saved state before the binding receives it, so it is set up
        // before any binding expression calls it.
        presenter.create(savedInstanceState)
        binding.viewModel = viewModel
        binding.presenter = presenter
        binding.lifecycleOwner = this
        binding.newsProgressLayer.setViewModel(progressViewModel)
        // Both pull refresh and push load-more are turned off and the refreshing indicator is
        // cleared, so the list only changes through the binding.
        binding.pullLoadMoreRecyclerView.setPullRefreshEnable(false)
        binding.pullLoadMoreRecyclerView.setPushRefreshEnable(false)
        binding.pullLoadMoreRecyclerView.setRefreshing(false)

    }
}
