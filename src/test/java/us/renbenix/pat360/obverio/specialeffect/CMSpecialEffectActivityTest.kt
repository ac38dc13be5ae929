package us.renbenix.pat360.obverio.specialeffect

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.aisdk.ShadowAIToolMat
import standin.analytics.ShadowPgCollect
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.sdk.image.params.PGSize
import us.renbenix.sdk.image.params.RangeParamInt
import testutil.waitFor
import java.io.File

/**
 * The special effect page: it opens on the photo page's current photo, brings the FX engine up on its render
 * view, and an effect tapped in the list below the first effect's sliders is entered in the engine and gets one slider
 * per shown parameter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [ShadowAIToolMat::class, ShadowPgCollect::class],
    instrumentedPackages = ["us.renbenix.aisdk.tools", "analytics"]
)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMSpecialEffectActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-effect")
    }

    @Test
    fun `an effect tapped in the list is entered and shows its sliders`() {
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

        // A finger on another effect in the list, below the first effect's sliders: its sliders replace them.
        ShadowLooper.idleMainLooper()
        val decor = activity.window.decorView
        val motion = vm.effectsState.bo.indexOfFirst { it.key == "motion_blur" }
        val item = vb.effectMenu.findViewHolderForAdapterPosition(motion)!!.itemView
        val at = IntArray(2).also { item.getLocationInWindow(it) }
        val x = at[0] + item.width / 2f
        val y = at[1] + item.height / 2f
        val now = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()

        val effect = vm.currentEffectState.bo
        assertEquals("motion_blur", effect.key)
        assertEquals(effect.name, vb.effectTitle.text.toString())
        val sliders = effect.params.count { !it.info.hide && it.param is RangeParamInt }
        assertEquals(3, sliders)
        assertEquals(sliders, (vb.secondParamLayer.getChildAt(0) as ViewGroup).childCount)
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(shot))
        File("target").mkdirs()
        File("target/special-effect.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertNotNull(vm.getEffectProcessor()!!.renderToBitmap(PGSize.of(20, 10)))
    }

    @Test
    fun `after a rotation the mask panel updates only the new page's views`() {
        val file = tmp.newFile("p.png")
        val bitmap = Bitmap.createBitmap(IntArray(20 * 10) { Color.GRAY }, 20, 10, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        CMStore.currentScope().workspaceState.update(CMPhoto().apply {
            photoId = 42
            previewOrgPath = file.path
        })
        val controller = Robolectric.buildActivity(CMSpecialEffectActivity::class.java).setup()
        fun fragment() = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as CMSpecialEffectFragment
        val old = fragment().binding.maskMenuBinding.maskRadial
        val oldSelected = old.isSelected

        controller.recreate()
        val vm = fragment().viewModel
        vm.maskCircleEnabledState.update(!vm.maskCircleEnabledState.bo)
        ShadowLooper.idleMainLooper()

        assertEquals(vm.maskCircleEnabledState.bo, fragment().binding.maskMenuBinding.maskRadial.isSelected)
        assertEquals(oldSelected, old.isSelected)
    }
}
