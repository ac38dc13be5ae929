/*
 * Turns a tab-list result into custom tabs on the screen's TabLayout and then selects the first
 * tab. A failed or null result adds nothing.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.View
import android.widget.TextView
import app.home.binding.FragmentCaseBinding
import kotlinx.coroutines.flow.FlowCollector
import app.model.NamedItem
import us.renbenix.pat360.obverio.home.R
import us.renbenix.pat360.obverio.redux.CMResult

internal class TabsCollector(
    private val fragment: CMCaseFragment,
    private var binding: FragmentCaseBinding
) :FlowCollector<CMResult<MutableList<NamedItem>>> {

    override suspend fun emit(value: CMResult<MutableList<NamedItem>>) {
        addTabs(value)
    }

    suspend fun addTabs(value: CMResult<MutableList<NamedItem>>) {
        val valueOrNull = value.getOrNull()

        valueOrNull?.let { liveResult ->
            if (liveResult.size >= 0) {
                // Each entry gets a view inflated from demo_item_tab_layout and titled with its
                // name. Tabs are appended, so any tabs already present stay in place.
                for (list in 0 until liveResult.size) {
                    val inflate: View =
                        View.inflate(fragment.context, R.layout.demo_item_tab_layout, null)
                    val tvTitle = inflate.findViewById<TextView>(R.id.tab_text)
                    tvTitle.text = liveResult[list].name
                    binding.cmTabLayout.addTab(binding.cmTabLayout.newTab().setCustomView(inflate))
                }

                // getTabAt(0) returns null when the list was empty, and then no tab is selected.
                val tabAt = binding.cmTabLayout.getTabAt(0)
                tabAt?.select()
            }
        }
    }
}
