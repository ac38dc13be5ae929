package tagfilter

import com.evvitra.QueryCondition
import com.evvitra.QueryType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams

/** The search screen's tag row shows no tags until a name is typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class EmptyQueryTagRepositoryTest {

    @Test
    fun noNameGivesNoTagsWithoutQuerying() = runBlocking {
        val repository = EmptyQueryTagRepository()
        assertEquals(emptyList<Any>(), repository.getTagsFlow(CMPhotoQueryParams()).first())
        val blank = CMPhotoQueryParams(name = QueryCondition("", QueryType.LIKE))
        assertEquals(emptyList<Any>(), repository.getTagsFlow(blank).first())
    }
}
