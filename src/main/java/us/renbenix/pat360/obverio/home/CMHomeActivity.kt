/*
 * Hosts the bottom-tab home screen, where each page is a fragment that the router creates the
 * first time its tab is chosen and that is later hidden or shown by its page-path tag. Store state
 * picks the selected tab and status bar colour, and the store's uploading flow toggles a loading
 * fragment. An event from the view model companion finishes the screen.
 */
package us.renbenix.pat360.obverio.home

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.didi.drouter.router.Result
import app.home.binding.ActivityCmhomeBinding
import app.home.binding.HomeBottomNavigationBinding
import app.ui.fragments.toggleFragment
import app.android.AndroidExtensions.setGrayscale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.nav.toBottomTabBar
import unnamed.ICMPageHybridDi
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import us.renbenix.pat360.obverio.home.fragment.CMUpdateFentaRioLoadingFragment
import us.renbenix.pat360.obverio.home.widget.Page
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.action.init.CMActionUpdateToken
import us.renbenix.pat360.obverio.redux.dispatchBlocking

@Router(path = "/v7/home")
class CMHomeActivity : FWActivity<CMHomeViewModel, ActivityCmhomeBinding>() {

    override val binding by lazy {
        ActivityCmhomeBinding.inflate(layoutInflater, contentView, true)
    }

    override fun bindViewModel(vm: CMHomeViewModel, vb: ActivityCmhomeBinding) {

        dispatchBlocking(CMActionHybrid(this, ICMPageHybridDi.questionnaireUrl))

        // White is only the starting colour, and the tab selection below replaces it.
        window.statusBarColor = Color.WHITE

        //刷新token，不关心结果
        CoroutineScope(Dispatchers.IO).launch {
            CMStore.dispatch(CMActionUpdateToken()).collect()
        }

        //监听AI调色加载状态
        lifecycleScope.launchWhenStarted {
            // Every emission builds a new loading fragment and passes isShow to toggleFragment for
            // the loadingTl container; launchWhenStarted pauses collection while the activity is
            // stopped.
            CMStore.userState.uploadingFlow.collect { isShow: Boolean ->
                val fragment = CMUpdateFentaRioLoadingFragment()
                fragment.toggleFragment(
                    vb.loadingTl.id,
                    this@CMHomeActivity,
                    isShow
                )
            }
        }

        if (CMStore.cacheState.isCachedEnabled) {
            vb.root.setGrayscale()
        }
        val bottomTabBarLayout = HomeBottomNavigationBinding
            .bind(vb.root)
            .toBottomTabBar()

        bottomTabBarLayout.setOnCreateListener {
            openCreateOrderPage()
        }
        bottomTabBarLayout.setOnPageChangeListener { targetPage, isSelected ->
            navigateToPage(vb, targetPage, isSelected)
        }.apply {
            // Reads the current tab once: with no value or tab 0 the main page is selected here,
            // and other values are left to the collector below.
            val homeTab = CMStore.loginState.homeTab.flow.value.getOrNull()
            if (homeTab == null || homeTab.homeTab == 0) {
                selectPage(Page.MAIN)
                window.statusBarColor = Color.parseColor("#F8F9FD")
            }
        }

        lifecycleScope.launch {
            // Maps homeTab 1 to 4 onto the main, case, purchase and user pages with their status
            // bar colours; a missing result or any other number changes nothing.
            CMStore.loginState.homeTab.flow.collect {
                val tab = it.getOrNull() ?: return@collect
                when (tab.homeTab) {
                    1 -> {
                        bottomTabBarLayout.selectPage(Page.MAIN)
                        window.statusBarColor = Color.parseColor("#F8F9FD")

                    }
                    2 -> {
                        bottomTabBarLayout.selectPage(Page.CASE)
                        window.statusBarColor = Color.parseColor("#ffffff")

                    }
                    3 -> {
                        bottomTabBarLayout.selectPage(Page.PURCHASE)
                        window.statusBarColor = Color.parseColor("#ffffff")

                    }
                    4 -> {
                        bottomTabBarLayout.selectPage(Page.USER)
                        window.statusBarColor = Color.parseColor("#F8F9FD")

                    }
                }
            }
        }
        lifecycleScope.launch {
            // Any emission on the shared companion event finishes this activity; collection stops
            // when the lifecycle scope is cancelled.
            CMHomeViewModel.closeHomePageEvent.collect {
                finish()
            }
        }
    }

    private fun openCreateOrderPage() {
        dispatchBlocking(CMActionHybrid(this, ICMPageHybridDi.createOrderUrl))
    }

    private fun navigateToPage(vb: ActivityCmhomeBinding, targetPage: Page, isSelected: Boolean) {

        // Choosing the tab that is already selected changes nothing.
        if (isSelected) return
        // Looked up before hiding, so a page created earlier is reused and not rebuilt.
        val fragment = supportFragmentManager.findFragmentByTag(targetPage.path)

        // Only fragments tagged with a page path are hidden; fragments with other tags keep their
        // visibility.
        supportFragmentManager.fragments.filter { fragment ->
            Page.values().map { page -> page.path }.contains(fragment.tag)
        }.forEach {
            supportFragmentManager.beginTransaction().hide(it).commit()
        }

        if (fragment == null) {
            // With no existing fragment, the router builds the page and hands it back through the
            // callback, which adds it.
            CMRouter.routeFor(targetPage.path)
                .start(this) { result ->
                    addPageFragment(vb, targetPage, result)
                }
        }
        else {
            supportFragmentManager.beginTransaction().show(fragment).commit()
        }
    }

    private fun addPageFragment(
        vb: ActivityCmhomeBinding,
        targetPage: Page,
        result: Result
    ) {
        // The page path doubles as the fragment tag, which navigateToPage relies on to find and
        // hide pages.
        supportFragmentManager.beginTransaction()
            .add(vb.body.id, result.getFragment(), targetPage.path)
            .commit()
    }

    override fun onResume() {
        // Store throttle state is cleared every time home comes to the foreground, before the
        // superclass resume runs.
        CMStore.storageState.clearThrottle()
        super.onResume()
    }

}
