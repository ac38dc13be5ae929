/*
 * Wraps the home bottom navigation binding: four tab views tagged with their Page, plus a create
 * button. A tab click reports a tracking event and pushes a numbered HomeTab into the store, but
 * does not change the selection itself. selectPage moves the selected state and notifies the
 * page-change listener. The setters return the bar so that calls can be chained.
 */
package app.nav

import android.view.View
import app.home.binding.HomeBottomNavigationBinding
import app.model.HomeTab
import app.tracking.element.ElementTracker
import us.renbenix.libtracking.base.LibBaseElement
import us.renbenix.pat360.obverio.home.widget.Page
import us.renbenix.pat360.obverio.redux.CMStore

class BottomTabBar(
    private val vb: HomeBottomNavigationBinding
) : View.OnClickListener {

    private var selectedView: View? = null

    init {
        vb.mainText.setOnClickListener(this)
        // onClick reads this tag back with a cast, so each view using this listener must carry a
        // Page tag.
        vb.mainText.tag = Page.MAIN
        vb.demoText.setOnClickListener(this)
        vb.demoText.tag = Page.CASE
        vb.purchaseText.setOnClickListener(this)
        vb.purchaseText.tag = Page.PURCHASE
        vb.mineText.setOnClickListener(this)
        vb.mineText.tag = Page.USER

        // The lambda reads onCreateClick at click time, so a listener set after construction is
        // still used.
        vb.mainCreationOrderButton.setOnClickListener {
            ElementTracker.reportElementClick(LibBaseElement.BUTTON_CREATE)
            onCreateClick?.invoke()
        }
    }

    private var onPageChanged: ((Page, Boolean) -> Unit)? = null
    private var onCreateClick: (() -> Unit)? = null

    fun setOnCreateListener(listener: () -> Unit): BottomTabBar {
        onCreateClick = listener
        return this
    }

    fun setOnPageChangeListener(listener: (Page, Boolean) -> Unit): BottomTabBar {
        onPageChanged = listener
        return this
    }

    /**
     * For example, selecting CASE while CASE is already selected leaves the views unchanged and
     * calls the listener with true. Selecting MAIN instead deselects the CASE view, selects the
     * main view, and calls the listener with false.
     */
    fun selectPage(page: Page): BottomTabBar {
        val pageView = when (page) {
            Page.MAIN -> vb.mainText
            Page.CASE -> vb.demoText
            Page.PURCHASE -> vb.purchaseText
            Page.USER -> vb.mineText
        }
        if (pageView == selectedView) {
            onPageChanged?.invoke(page, true)
        } else {
            selectedView?.isSelected = false
            selectedView = pageView
            selectedView?.isSelected = true
            onPageChanged?.invoke(page, false)
        }
        return this
    }

    override fun onClick(v: View) {
        // Maps MAIN, CASE, PURCHASE and USER to HomeTab 1, 2, 3 and 4. Selection changes only
        // through selectPage.
        when (v.tag as Page) {
            Page.MAIN -> {
                ElementTracker.reportElementClick(LibBaseElement.BUTTON_HOME)
                CMStore.loginState.homeTab.update(HomeTab(1))
            }
            Page.CASE -> {
                ElementTracker.reportElementClick(LibBaseElement.BUTTON_CASE)
                CMStore.loginState.homeTab.update(HomeTab(2))
            }
            Page.PURCHASE -> {
                ElementTracker.reportElementClick(LibBaseElement.BUTTON_PAY)
                CMStore.loginState.homeTab.update(HomeTab(3))
            }
            Page.USER -> {
                ElementTracker.reportElementClick(LibBaseElement.BUTTON_MY)
                CMStore.loginState.homeTab.update(HomeTab(4))
            }
        }
    }


}
