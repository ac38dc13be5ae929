package com.valravia.utilscreenshot

import android.app.Application
import componentstate.ComponentStateSource
import componentstate.ReportHost
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The screenshot source the problem report button listens to, as the app's Koin module gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenshotModuleTest {
    private val koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(screenshotModule)
    }.koin

    @After
    fun tearDown() = stopKoin()

    @Test
    fun oneSourceIsSharedAndAHostThatIsNoActivityGetsNoPaths() {
        val source = koin.get<ComponentStateSource>()
        assertSame(source, koin.get<ComponentStateSource>())

        val paths = runBlocking { source.observe(object : ReportHost {}).toList() }

        assertEquals(emptyList<String?>(), paths)
    }
}
