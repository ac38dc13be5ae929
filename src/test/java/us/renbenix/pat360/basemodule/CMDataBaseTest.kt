package us.renbenix.pat360.basemodule

import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.bean.CMBanner
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMOrderPref
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField

/**
 * The app's Room database (CMDataBase.instance, built on FwApp.sApp) opened under Robolectric, written
 * and read back through its DAOs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class CMDataBaseTest {

    private val db get() = CMDataBase.instance

    private fun order(id: String) = CMOrder(
        orderId = id, uid = "u1", place = "park", orderStat = CMOrder.STATE_WORKING, theme = "wedding",
        mobile = "13800000000", username = "Li", createtime = 1L, type = 1, fixFace = 0, controlStatus = 0,
        expireFormat = "", faceModel = "", faceYehua = "", faceExpireFormat = "", creator = null,
    )

    private fun photo(orderId: String, name: String, state: CMPhoto.State = CMPhoto.State.NORMAL) = CMPhoto().apply {
        this.orderId = orderId
        this.name = name
        this.state = state
        objectHandler = name.hashCode().toLong()
        source = "camera"
    }

    @Test
    fun ordersAndPhotosRoundTripThroughTheDaos() = runBlocking {
        db.orderDao().insertOrderSuspend(listOf(order("o1")))
        val stored = withContext(Dispatchers.IO) { db.orderDao().select("o1") }
        assertEquals("wedding", stored?.theme)
        assertEquals(CMOrder.STATE_WORKING, stored?.orderStat)

        val id = db.photoDao().insertSuspend(photo("o1", "DSC_0001.JPG").apply {
            photoRatingField = CMPhotoRatingField(isLocked = true, rating = 4)
        })
        db.photoDao().updateTagId("7", id)
        val read = db.photoDao().getPhoto(id)
        assertEquals("DSC_0001.JPG", read?.name)
        assertEquals("7", read?.tagId)
        assertEquals(CMPhotoRatingField(isLocked = true, rating = 4), read?.photoRatingField)
        assertEquals(CMPhoto.UploadState.NOPE, read?.uploadStateJpgLive)

        // The checked-in DAO implementation of the background jobs reads the same row.
        val backstage = withContext(Dispatchers.IO) { db.photoDaoBackstage().listInitPhoto(CMPhoto.FilterState.WAITING) }
        assertTrue(id in backstage.map { it.photoId })
    }

    @Test
    fun stateListsBindEachEntryAndHiddenPhotosStayOut() = runBlocking {
        db.photoDao().insertSuspend(photo("o2", "a.jpg"))
        db.photoDao().insertSuspend(photo("o2", "b.jpg", CMPhoto.State.DELETE))
        db.photoDao().insertSuspend(photo("o2", "c.jpg", CMPhoto.State.HIDE))
        val handlers = withContext(Dispatchers.IO) {
            db.photoDao().listObjectHandler("o2", listOf(CMPhoto.State.NORMAL, CMPhoto.State.DELETE))
        }
        assertEquals(setOf("a.jpg".hashCode().toLong(), "b.jpg".hashCode().toLong()), handlers.toSet())
    }

    @Test
    fun orderPreferencesUpdateOnlyTheirOrder() = runBlocking {
        withContext(Dispatchers.IO) {
            val dao = db.orderPrefDao()
            assertNull(dao.select("o3"))
            dao.insert(listOf(CMOrderPref("o3"), CMOrderPref("o4")))
            dao.updateWorkingTag("o3", "12")
            dao.updateFilter("o3", "Effect=Film")
            assertEquals("12", dao.select("o3")?.currentTagId)
            assertEquals("Effect=Film", dao.select("o3")?.currentFilter)
            assertNotNull(dao.select("o4"))
            assertEquals("-1", dao.select("o4")?.currentTagId)
        }
    }

    @Test
    fun liveUploadStatementsRunOnThePhotoTable() = runBlocking {
        val id = db.photoDao().insertSuspend(photo("o5", "DSC_0005.JPG"))
        val queued = withContext(Dispatchers.IO) { db.photoDao().uploadJpgLive(listOf(id), uploadTime = 1234L) }
        assertEquals(1, queued)
        db.photoDao().uploadToJpgLiveSuccess(id, "etag-5", 77L)
        db.photoDao().uploadToBackendSuccess(id, "etag-5b")
        val read = db.photoDao().getPhoto(id)
        assertEquals(CMPhoto.UploadState.OK, read?.uploadStateJpgLive)
        assertEquals(1234L, read?.uploadTime)
        assertEquals(77L, read?.remotePhotoId)
    }

    @Test
    fun newShotsAreComparedWithTheHandlesStoredForTheSameCamera() = runBlocking {
        listOf("sn1" to 5L, "sn1" to 9L, "sn2" to 20L).forEach { (sn, handle) ->
            db.photoDao().insertSuspend(photo("o6", "IMG_$handle.JPG").apply { cameraId = sn; objectHandler = handle })
        }
        withContext(Dispatchers.IO) {
            assertEquals(9L, db.photoDao().selectMaxObjectHandler("o6", "sn1"))
            assertEquals(5L, db.photoDao().selectMinObjectHandler("o6", "sn1"))
            assertNull(db.photoDao().selectMaxObjectHandler("o6", "sn3"))
        }
    }

    @Test
    fun photosWhoseBackFilterFailedWithTheirUploadWaitingAreFoundForRecovery() = runBlocking {
        val id = db.photoDao().insertSuspend(photo("o9", "DSC_0009.JPG").apply {
            filterStatePreview = CMPhoto.FilterState.OK
            filterStateJpbBack = CMPhoto.FilterState.FAILED
            uploadStateJpgBack = CMPhoto.UploadState.WAITING
        })
        assertEquals(listOf(id), db.photoDao().getUploadLiveDownloadingPhotos("o9").map { it.photoId })
    }

    @Test
    fun anOrdersNormalPhotosAreListedAndCountedAndItsDeletedOnesAreNot() = runBlocking {
        val before = withContext(Dispatchers.IO) { db.photoDao().countAll() }
        val id = db.photoDao().insertSuspend(photo("o10", "DSC_0010.JPG"))
        val deleted = db.photoDao().insertSuspend(photo("o10", "DSC_0011.JPG", CMPhoto.State.DELETE))
        assertEquals(listOf(id), db.photoDao().listSync("o10").map { it.photoId })
        assertEquals(listOf(id), db.photoDao().queryPhotoByIds(listOf(id, deleted)).map { it.photoId })
        withContext(Dispatchers.IO) {
            assertEquals(1, db.photoDao().countByOrder("o10"))
            assertEquals(before + 1, db.photoDao().countAll())
        }
    }

    private suspend fun ordersOfStaffMember(base: CMDataBase): Set<String> {
        val dao = base.orderStaffDao()
        for (orderId in listOf("o7", "o8")) {
            dao.refresh(orderId, listOf(CMOrderStaffEntity(orderId = orderId, uid = "s1", role = CMOrderStaffRole.PHOTOGRAPHER)), "PHOTOGRAPHER")
        }
        return dao.getList(SimpleSQLiteQuery("select * from order_staff where uid = 's1'")).map { it.orderId }.toSet()
    }

    @Test
    fun aStaffMemberWithTheSameRoleIsKeptForEachOrder() = runBlocking {
        assertEquals(setOf("o7", "o8"), ordersOfStaffMember(db))
    }

    @Test
    fun aFileOfTheEarlierSchemaTakesTheOrderIntoTheStaffIndex() = runBlocking {
        Room.databaseBuilder(FwApp.sApp, CMDataBase::class.java, "staff.db").build().apply {
            openHelper.writableDatabase.apply {
                execSQL("DROP INDEX `index_order_staff_orderId_uid_role`")
                execSQL("CREATE UNIQUE INDEX `index_order_staff_uid_role` ON `order_staff` (`uid`, `role`)")
                version = 42
            }
            close()
        }
        val reopened = Room.databaseBuilder(FwApp.sApp, CMDataBase::class.java, "staff.db").build()
        assertEquals(setOf("o7", "o8"), ordersOfStaffMember(reopened))
        reopened.close()
    }

    @Test
    fun anAdjustmentWrittenThroughTheBeanDaoComesBackWithItsDistortion() = runBlocking {
        val dao = us.renbenix.pat360.basemodule.bean.CMAdjustDao_Impl(db)
        val read = withContext(Dispatchers.IO) {
            dao.insert(us.renbenix.pat360.basemodule.bean.CMAdjust().apply {
                photoId = 5L
                distortionLeft = 0.25f
                distortionUp = -0.5f
                distortionTraction = 0.75f
            })
            dao.select(5L)
        }
        assertEquals(listOf(0.25f, -0.5f, 0.75f), listOf(read?.distortionLeft, read?.distortionUp, read?.distortionTraction))
    }

    @Test
    fun aPhotoWithoutAnAdjustmentSelectsNoneThroughTheBeanDao() = runBlocking {
        val dao: us.renbenix.pat360.basemodule.bean.CMAdjustDao = us.renbenix.pat360.basemodule.bean.CMAdjustDao_Impl(db)
        assertNull(withContext(Dispatchers.IO) { dao.select(404L) })
        assertTrue(us.renbenix.pat360.basemodule.bean.CMAdjustDao::select.returnType.isMarkedNullable)
    }

    @Test
    fun bannersWrittenThroughTheBeanDaoAreListed() = runBlocking {
        val dao = us.renbenix.pat360.basemodule.bean.CMBannerDao_Impl(db)
        withContext(Dispatchers.IO) { dao.insertBanner(listOf(CMBanner(3, "web", "on", "https://a.b/3", "", "3.png"))) }
        assertEquals(listOf("https://a.b/3"), dao.listAllBanner().blockingFirst().map { it.url })
    }
}
