package upload4

import android.app.Application
import org.robolectric.RuntimeEnvironment
import errorlog.ErrorLogger
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storagestub.LocalStorageServer
import upload.auth.AliAuth
import upload3.UploadContainer
import upload3.uploadModule
import uploadrequest.UploadRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadManagerTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var storage: LocalStorageServer

    private val quietLogger = object : ErrorLogger {
        override fun log(tag: String, message: String) {}
        override fun i(tag: String, message: String) {}
        override fun w(tag: String, message: String) {}
        override fun d(tag: String, message: String) {}
        override fun e(tag: String, message: String, throwable: Throwable?) {}
    }

    @Before fun setUp() {
        storage = LocalStorageServer(tmp.newFolder("bucket-store")).start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(uploadModule, module { single<ErrorLogger> { quietLogger } })
        }
    }

    @After fun tearDown() {
        stopKoin()
        storage.stop()
    }

    private fun aliAuth() = AliAuth("ak", "secret", "sts", "2099-01-01T00:00:00Z", "photos", "cn-test", storage.endpoint)

    @Test fun uploadSendsTheFileThroughOssAndReportsCompletionToTheFileApi() = runBlocking {
        val photo = tmp.newFile("live.jpg").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val asked = mutableListOf<String>()
        val completed = mutableListOf<String>()
        val api = object : UploadApi {
            override suspend fun fetchUploadAuth(eTag: String): UploadAuth {
                asked += eTag
                return UploadAuth(listOf(aliAuth()), "order1/live.jpg")
            }
        }
        val fileApi = object : UploadFileApi {
            override suspend fun onSuccess(fileId: String) { completed += fileId }
        }

        val result = UploadManager(api, fileApi).upload(photo.path)

        assertEquals(UploadResult("order1/live.jpg", UploadProgress.Complete), result)
        assertArrayEquals(photo.readBytes(), java.io.File(tmp.root, "bucket-store/photos/order1/live.jpg").readBytes())
        assertEquals(listOf("order1/live.jpg"), completed)
        assertEquals(1, asked.distinct().size)
    }

    @Test fun uploadEndsInFailureWhenTheStorageRefusesTheObject() = runBlocking {
        val photo = tmp.newFile("raw.cr3").apply { writeBytes(ByteArray(10)) }
        val api = object : UploadApi {
            // The OSS client refuses an empty bucket name before anything is sent.
            override suspend fun fetchUploadAuth(eTag: String) =
                UploadAuth(listOf(aliAuth().copy(bucket = "")), "raw.cr3")
        }

        val result = UploadManager(api).upload(photo.path)

        assert(result.uploadProgress is UploadProgress.Failure) { result.toString() }
    }

    @Test fun aRefusedUploadIsNotReportedToTheFileApiAsSuccess() = runBlocking {
        val photo = tmp.newFile("holiday.jpg").apply { writeBytes(ByteArray(10)) }
        val completed = mutableListOf<String>()
        val api = object : UploadApi {
            override suspend fun fetchUploadAuth(eTag: String) =
                UploadAuth(listOf(aliAuth().copy(bucket = "")), "holiday.jpg")
        }
        val fileApi = object : UploadFileApi {
            override suspend fun onSuccess(fileId: String) { completed += fileId }
        }

        val result = UploadManager(api, fileApi).upload(photo.path)

        assert(result.uploadProgress is UploadProgress.Failure) { result.toString() }
        assertEquals(emptyList<String>(), completed)
    }

    private fun task(vararg states: UploadProgress) = object : UploadTask<UploadRequest> {
        override fun progressFlow() = flowOf(*states)
    }

    @Test fun containerWeighsMergedTasksAndLetsFailureWin() = runBlocking {
        val merged = UploadContainer()
            .add(task(UploadProgress.Progress(40), UploadProgress.Complete))
            .add(task(UploadProgress.Progress(60)))
            .build().toList()
        assertEquals(UploadProgress.Progress(80), merged.last())

        val failed = UploadContainer()
            .add(task(UploadProgress.Complete))
            .add(task(UploadProgress.Failure("x")))
            .build().toList()
        assertEquals(listOf(UploadProgress.Failure("x")), failed)

        assertEquals(listOf(UploadProgress.Complete), UploadContainer().build().toList())
    }
}
