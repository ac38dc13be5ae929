package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.model.CMPhotoFentaRioBo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.analytics.ShadowPgCollect
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.obverio.redux.CMStore
import testutil.waitFor

/**
 * The AI toning panel lists the local tonings, shows the photo's blend, and its switch makes the photo's toning
 * the order's toning for new photos (and clears it again).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
class CMFentaRioFragmentTest {

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-fentario")
    }

    @Test fun theSwitchSetsAndClearsTheOrdersToning() {
        val warm = CMAIToning(fentaRioId = 31, fentaRioKey = "warm-31", name = "暖色")
        runBlocking(Dispatchers.IO) { CMDataBase.getInstance().fentaRioDao().insertIgnoreSuspend(listOf(warm)) }
        val effects = CMStore.currentScope().effectScope
        effects.toningState.update(CMPhotoFentaRioBo(warm, 75))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CMFentaRioFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val binding = fragment.binding
        assertEquals(fragment.viewModel.cmFentaRioList.size, binding.fentaRioThumbRv.adapter!!.itemCount)
        assertEquals(1, binding.blendSeekBar.progress)
        assertEquals(View.VISIBLE, binding.batchUseNewPhotosCb.visibility)

        binding.batchUseNewPhotosCb.performClick()
        waitFor { effects.fentaRioKeySetting.bo.data == "warm-31" }
        assertEquals("warm-31", effects.fentaRioKeySetting.bo.data)

        binding.batchUseNewPhotosCb.performClick()
        waitFor { effects.fentaRioKeySetting.bo.data == "" }
        assertEquals("", effects.fentaRioKeySetting.bo.data)
    }
}
