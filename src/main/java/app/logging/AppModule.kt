/*
 * Koin module that binds ErrorLogger to one shared ErrorLoggerImpl instance for the whole app.
 */
package app.logging

import errorlog.ErrorLogger
import org.koin.dsl.module

val appModule = module {
    // 注册服务bean: ErrorLogger -> ErrorLoggerImpl
    single<ErrorLogger> { ErrorLoggerImpl() }
}
