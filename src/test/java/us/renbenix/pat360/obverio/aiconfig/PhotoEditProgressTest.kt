package us.renbenix.pat360.obverio.aiconfig

import org.junit.Assert.assertEquals
import org.junit.Test
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus

/**
 * The AI retouch progress card of the album settings (aiconfig): its status line tells the fixes used of the
 * fixes bought, and that retouching stopped once all are used.
 */
class PhotoEditProgressTest {

    @Test
    fun `the card tells the fixes used and when retouching stopped`() {
        val running = PhotoEditProgressData(PhotoEditProgressStatus.PROCESSING, 200, 150, 0, null, null)
        assertEquals("修图中 · 已消耗 150/200张", buildProgressText(running))

        val used = PhotoEditProgressData(PhotoEditProgressStatus.ALL_CONSUMED, 200, 200, 0, null, null)
        assertEquals("修图停止 · 已消耗 200张", buildProgressText(used))

        val packs = PhotoEditProgressData(PhotoEditProgressStatus.ALL_CONSUMED, 150, 150, 2, null, null)
        assertEquals("修图停止 · 已消耗 畅修包 x2、150张", buildProgressText(packs))
    }
}
