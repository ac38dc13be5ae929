/*
 * Declares a Koin module that binds each report interface to one log-upload class as a singleton.
 * Every injection of the same interface within one Koin container shares a single object.
 */
package app.logupload

import app.feedback.report.FileUploader
import app.feedback.report.ReportApi
import app.feedback.report.ReportGenerator
import app.feedback.report.ReportSubmitter
import app.feedback.report.UploadKeyProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val LogUploadModule = module {
    single<ReportSubmitter> { provideLogSessionProvider(this, it) }
    single<UploadKeyProvider> { provideLogArchiveProvider(this, it) }
    single<ReportApi> { provideUploadTokenSource(this, it) }
    single<FileUploader> { provideLogSubmitter(this, it) }
    single<ReportGenerator> { provideUploadTaskRunner(this, it) }
}

/**
 * Each provider ignores its scope and parameters and builds its class with no arguments, so none
 * of these bindings depend on other definitions.
 */
private fun provideLogSessionProvider(
    it: Scope,
    parametersHolder: ParametersHolder,
) = ErrorReportCollector()

private fun provideLogArchiveProvider(
    it: Scope,
    parametersHolder: ParametersHolder,
) = LogArchiveImpl()

private fun provideUploadTokenSource(
    it: Scope,
    parametersHolder: ParametersHolder,
) = UploadTokenFetcher()

private fun provideLogSubmitter(
    it: Scope,
    parametersHolder: ParametersHolder,
) = LogUploadSubmitter()

private fun provideUploadTaskRunner(
    it: Scope,
    parametersHolder: ParametersHolder,
) = LogReportGenerator()
