/*
 * Koin module wiring upload dependencies. Each request for UploadFlowBuilder gets a fresh
 * UploadContainer, so added tasks are not shared. The two uploader factories are singletons told
 * apart by name qualifiers, and the Ali one is built with the Android context.
 */
package upload3

import app.upload2.QiniuUploaderFactory
import com.valravia.upload.ali.AliUploaderFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import upload4.UploadFlowBuilder
import upload4.UploaderFactory

val uploadModule: Module = module {
    factory<UploadFlowBuilder> { UploadContainer() }
    single<UploaderFactory<*>>(named("QINIU_UPLOADER_FACTORY")) {
        QiniuUploaderFactory()
    }
    single<UploaderFactory<*>>(named("Ali_UPLOADER_FACTORY")) {
        AliUploaderFactory(androidContext())
    }
}
