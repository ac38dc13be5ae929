package us.renbenix.pat360.obverio.specialeffect

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.aisdk.ShadowAIToolMat
import standin.analytics.ShadowPgCollect
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.sdk.image.params.PGSize
import us.renbenix.sdk.image.params.RangeParamInt
import testutil.waitFor

/**
 * The special effect page (F3): it opens on the photo page's current photo, brings the FX engine up on its render
 * view, and an effect picked from the list is entered in the engine and gets one slider per shown parameter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [ShadowAIToolMat::class, ShadowPgCollect::class],
    instrumentedPackages = ["us.renbenix.aisdk.tools", "analytics"]
)
class CMSpecialEffectActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-effect")
    }

    @Test
    fun `an effect picked from the list is entered and shows its sliders`() {
        val file = tmp.newFile("p.png")
        val bitmap = Bitmap.createBitmap(IntArray(20 * 10) { Color.GRAY }, 20, 10, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        CMStore.currentScope().workspaceState.update(CMPhoto().apply {
            photoId = 41
            previewOrgPath = file.path
        })

        val activity = Robolectric.buildActivity(CMSpecialEffectActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CMSpecialEffectFragment
        val vb = fragment.binding
        val vm = fragment.viewModel
        vb.sdkView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 20, 10)
        waitFor { vm.getEffectProcessor() != null && !vm.loadingState.bo }

        val list = vb.effectMenu
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        val radial = vm.effectsState.bo.indexOfFirst { it.key == "radial_blur" }
        list.findViewHolderForAdapterPosition(radial)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        val effect = vm.currentEffectState.bo
        assertEquals("radial_blur", effect.key)
        assertEquals(View.VISIBLE, vb.sdkCoverView.visibility)
        val sliders = effect.params.count { !it.info.hide && it.param is RangeParamInt }
        assertEquals(sliders, (vb.secondParamLayer.getChildAt(0) as ViewGroup).childCount)
        assertNotNull(vm.getEffectProcessor()!!.renderToBitmap(PGSize.of(20, 10)))
    }
}
