package us.renbenix.following_shot

import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.following_shot.bean.PgUser
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.ProcessState
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.network.NetworkSubscriber
import us.renbenix.following_shot.network.response.PgBaseResponse
import us.renbenix.pat360.basemodule.FwApp

/**
 * The rules the follow-shoot screens rest on: the login that gates the order list, the server status rule of every
 * API call, which photos the camera sync keeps (today's), and which photos the upload queue still has to send.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class FollowShootRulesTest {

    @Test
    fun loginIsKeptAcrossAReadAndLogOutForgetsIt() {
        val users = PgUserManager.instance
        users.logOut()
        assertFalse(users.isLogin)

        users.userLogin(PgUser("u42", "Ann", null))
        assertTrue(users.isLogin)
        assertEquals("", users.user.pic)
        // The manager's own preferences (it is one per process; an earlier test's application may have made it).
        val stored = PgUserManager::class.java.getDeclaredField("mPref").apply { isAccessible = true }.get(users) as SharedPreferences
        assertEquals("u42", stored.getString("uid", null))

        users.logOut()
        assertFalse(users.isLogin)
        assertEquals(null, stored.getString("uid", null))
    }

    @Test
    fun onlyStatus200IsASuccessAndOtherStatusesGetTheirText() {
        val seen = mutableListOf<String>()
        val subscriber = object : NetworkSubscriber<PgBaseResponse>() {
            override fun onSuccess(response: PgBaseResponse) {
                seen += "ok"
            }

            override fun onError(msg: String, status: Int) {
                seen += "$status:$msg"
            }
        }
        subscriber.onNext(PgBaseResponse(200, "OK", 0.0))
        subscriber.onNext(PgBaseResponse(10019, "", 0.0))
        subscriber.onNext(PgBaseResponse(10008, "", 0.0))
        subscriber.onNext(PgBaseResponse(404, "", 0.0))
        assertEquals(listOf("ok", "10019:无效订单", "10008:验证码错误", "404:未知错误"), seen)
    }

    @Test
    fun syncKeepsTheShotsAtOrAfterTheSplitOfASortedList() {
        val selector = object : FSCollectionUtils.BinarySearchSelector<Long>() {
            override fun getLong(item: Long) = item
            override val split = 100L
        }
        assertEquals(setOf(100L, 150L, 300L), FSCollectionUtils.search(listOf(10L, 50L, 99L, 100L, 150L, 300L), selector).toSet())
        assertTrue(FSCollectionUtils.search(listOf(1L, 2L, 99L), selector).isEmpty())
        assertEquals(listOf(100L, 200L), FSCollectionUtils.search(listOf(100L, 200L), selector))
        // A single item is kept when it is at or past the split, as in longer lists.
        assertEquals(listOf(100L), FSCollectionUtils.search(listOf(100L), selector))
    }

    @Test
    fun uploadQueueSendsOnlyPhotosNotDoneOrClosedAndShowsTheirState() {
        val photo = FSPhotoBean(7L)
        assertEquals(UploadState.nope, photo.uploadState)
        assertFalse(photo.prepareUpload())

        photo.uploadState = UploadState.failed
        assertTrue(photo.prepareUpload())
        assertEquals("上传失败", photo.progress)

        photo.uploadState = UploadState.waiting
        assertTrue(photo.prepareUpload())

        photo.uploadState = UploadState.order_end
        assertFalse(photo.prepareUpload())
        assertEquals("订单已结束", photo.progress)

        photo.uploadState = UploadState.ok
        assertFalse(photo.prepareUpload())
        assertTrue(photo.isUploadComplete())
    }

    @Test
    fun aPhotoShowsItsEffectFileOnlyOnceTheFilterIsDone() {
        val photo = FSPhotoBean(1L)
        photo.dstPath = "/o/a.jpg"
        photo.dstEffectPath = "/e/a.jpg"
        photo.dstEffectPreviewPath = "/o/preview/a.jpg"
        assertEquals("/o/a.jpg", photo.getPath())
        photo.setProcessState(ProcessState.ok)
        assertEquals("/e/a.jpg", photo.getPath())
        photo.version = 2
        assertEquals("/o/preview/a.jpg", photo.getPath())
    }
}
