package us.renbenix.pat360.obverio.purchase

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.ICMPageHybridDi
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.hybrid.ui.page.CMPageHybridFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionHybridApp

/** The H5's purchase action opens the purchase page (route /purchaseV2), which loads the H5 purchase page into its container. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMPurchaseFragmentTest {

    @Test fun purchaseActionOpensThePurchasePage() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        DRouter.init(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        runBlocking { CMActionHybridApp(activity, "purchaseAI").execute(CMStore) }
        ShadowLooper.idleMainLooper()

        val fm = activity.supportFragmentManager
        val purchase = fm.fragments.filterIsInstance<CMPurchaseFragment>().single()
        assertEquals(1, purchase.requireArguments().getInt("KEY_PURCHASE"))
        val page = purchase.binding.container.let { c -> fm.fragments.filterIsInstance<CMPageHybridFragment>().single { it.id == c.id } }
        assertEquals(ICMPageHybridDi.PURCHASE_URL, page.requireArguments().getString("hybrid_url"))
    }
}
