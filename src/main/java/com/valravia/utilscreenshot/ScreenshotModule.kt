/*
 * Koin module that binds one shared GetScreenshotFileFlowImp instance as the ComponentStateSource.
 */
package com.valravia.utilscreenshot

import componentstate.ComponentStateSource
import org.koin.dsl.module

val screenshotModule = module {

    single<ComponentStateSource> {
            return@single GetScreenshotFileFlowImp()
    }
}
