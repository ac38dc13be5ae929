package brivimex

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp

/**
 * The photo page's anomaly prompt (the prompt over a photo with exposure, colour or focus
 * anomalies) pops up by itself for the first two photos only; each close is counted in the
 * user's settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromptViewModelTest {

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
    }

    @Test
    fun promptPopsUpByItselfOnlyTwice() {
        repeat(2) {
            val viewModel = PromptViewModel()
            viewModel.maybeShowPrompt()
            assertTrue(viewModel.state.value.showPrompt)
            viewModel.setPromptVisible(false)
        }
        val viewModel = PromptViewModel()
        viewModel.maybeShowPrompt()
        assertFalse(viewModel.state.value.showPrompt)
        // The badge still opens it by hand.
        viewModel.togglePrompt()
        assertTrue(viewModel.state.value.showPrompt)
    }
}
