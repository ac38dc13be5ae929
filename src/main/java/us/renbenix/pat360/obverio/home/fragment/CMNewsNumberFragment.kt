/*
 * Shows a list of news items for the current user. On bind it dispatches a fetch through the store
 * and sets up the list with spacing and a linear layout. It then separately observes the tag-list
 * flow of the store's user state, showing a placeholder when there is nothing to list. The list is
 * fed only by that shared flow, never by the dispatch result itself.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.android.AndroidExtensions.popBackStack
import app.home.binding.NewsNumberBinding
import com.didi.drouter.annotation.Router
import decoration.SpaceItemDecoration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionNewsUser

@Router(path = "/v7/mine/news/number")
class CMNewsNumberFragment : FWFragment<SettingsViewModel, NewsNumberBinding>() {

    private val bindingLazy: NewsNumberBinding by lazy { createBinding() }
    override val binding: NewsNumberBinding
        get() = bindingLazy

    override fun bindView(vm: SettingsViewModel, vb: NewsNumberBinding) {
        // collect() with no body only runs the dispatched flow to completion, and its values are
        // discarded.
        lifecycleScope.launch {
            CMStore.dispatch(CMActionNewsUser()).collect()
        }
        // The item spacing converts 2dp with the system display density and truncates after adding
        // 0.5: at density 2.0, 2*2+0.5=4.5 gives 4px; at 3.0, 6.5 gives 6px.
        with(vb) {
            newsTitleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
                override fun onCloseClick(v: View) {
                    v.popBackStack(this@CMNewsNumberFragment)
                }
            })

            // 2dp spacing between items
            newsRv.addItemDecoration(
                SpaceItemDecoration(
                    topBottomSpace = (2 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
            )

            newsRv.layoutManager = LinearLayoutManager(activity)
            newsRv.adapter = TextItemAdapter().also { adapter ->
                lifecycleScope.launchWhenResumed {
                    CMStore.userState.tagList.flow.collect {
                        // getOrNull turns a failed result into null, so an error shows the
                        // placeholder just like an empty list.
                        val data = it.getOrNull()

                        if (data != null && data.isNotEmpty()) {
                            newsPlaceholderCl.visibility = View.GONE
                            adapter.submitList(data)
                        } else {
                            // The adapter is not cleared on this branch, so it keeps whatever list
                            // it last received.
                            newsPlaceholderCl.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }


    private fun createBinding() = NewsNumberBinding.inflate(layoutInflater, container, false)
}
