package com.valravia.featureimportphoto.factory

import android.app.Application
import app.milevo.steps.FileTypeStep
import app.milevo.steps.FileTypeTarget
import app.photo2.ImportablePhotoFactory
import app.photo2.PhotoProcessor
import app.photo2.WorkSpaceParams
import app.logging.appModule
import app.result.ImportResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import process.ProcessEvent
import us.renbenix.pat360.basemodule.bean.CMPhoto

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoProcessorChainTest {

    private class ShotFile(override var name: String, override val workSpaceParams: WorkSpaceParams) : FileTypeTarget {
        var fileType: Int? = null
        override fun updateFileType(fileType: Int?) {
            this.fileType = fileType
        }
    }

    private class Card(private val name: String) : ImportablePhotoFactory<ShotFile> {
        override fun toImportablePhoto(workSpaceParams: WorkSpaceParams) = ShotFile(name, workSpaceParams)
    }

    private class Broken : PhotoProcessor<ShotFile>() {
        var resets = 0
        override suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: ShotFile) {
            if (photo.name.startsWith("BAD")) throw IllegalStateException("unreadable ${photo.name}")
        }
        override fun onReset() {
            resets++
        }
    }

    @Before
    fun startDi() {
        // The app starts Koin with appModule, which gives the processors their ErrorLogger.
        startKoin { modules(appModule) }
    }

    @After
    fun stopDi() {
        stopKoin()
    }

    private var paramsCalls = 0
    private fun params() = WorkSpaceParams("order-1", "tag-${++paramsCalls}", "local", "phone")

    @Test
    fun importFlowTypesEachPhotoAndReportsOneResultPerPhoto() = runBlocking {
        val broken = Broken()
        val chain = PhotoProcessorChain.Builder<ShotFile>()
            .addProcessor(broken)
            .addProcessor(FileTypeStep())
            .build()
        val cards = listOf(Card("IMG_0001.JPG"), Card("IMG_0002.cr3"), Card("BAD_0003.NEF"))
        val results = MileVoFlowFactory(
            photoProcessorChain = chain,
            importablePhotoList = cards,
            workSpaceParamsSupplier = ::params
        ).buildProcessorFlow().toList()

        assertEquals(listOf("IMG_0001.JPG", "IMG_0002.cr3", "BAD_0003.NEF"), results.map { it.name })
        val jpg = (results[0] as ImportResult.Success).data as ShotFile
        val raw = (results[1] as ImportResult.Success).data as ShotFile
        assertEquals(CMPhoto.FileType.JPG.value, jpg.fileType)
        assertEquals(CMPhoto.FileType.RAW.value, raw.fileType)
        // Each photo gets its own workspace parameters.
        assertEquals("tag-2", jpg.workSpaceParams.tagId)
        assertEquals("tag-3", raw.workSpaceParams.tagId)

        // A step that throws turns the photo into a failure; the later steps do not run on it.
        val failure = results[2] as ImportResult.Failure
        assertTrue(failure.throwable is IllegalStateException)
        assertEquals(null, (failure.data as ShotFile).fileType)
        // Processors are reset once the whole flow has finished.
        assertEquals(1, broken.resets)
    }

    @Test
    fun processorReportsStartAndEndOfItsStep() = runBlocking {
        val photo = ShotFile("IMG_0009.JPG", params())
        val events = FileTypeStep().process(photo).toList()
        assertEquals(
            listOf(
                ProcessEvent.ProcessStartedEvent("IMG_0009.JPG", "FileTypeStep"),
                ProcessEvent.ProcessFinishedEvent("IMG_0009.JPG", "FileTypeStep")
            ),
            events
        )
        assertEquals(CMPhoto.FileType.JPG.value, photo.fileType)
    }
}
