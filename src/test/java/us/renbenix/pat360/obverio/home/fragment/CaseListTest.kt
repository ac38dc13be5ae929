package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.binding.FragmentCaseBinding
import com.didi.drouter.api.DRouter
import com.didi.drouter.store.IRegister
import com.didi.drouter.store.ServiceKey
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import order.paging.DemoOrderPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.TokenProvider

// Cases: the case list pages in the server's case orders, and a tap opens the case page in the browser.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaseListTest {
    private val server = MockWebServer()
    private lateinit var tokenRegistration: IRegister

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        tokenRegistration = DRouter.register(ServiceKey.build(TokenProvider::class.java), object : TokenProvider {
            override fun getToken() = "tk-1"
        })
        server.start()
        CMApi.changeHost(server.url("/").toString())
    }

    @After fun tearDown() {
        tokenRegistration.unregister()
        server.shutdown()
    }

    @Test fun caseListShowsTheCategorysCasesAndATapOpensTheCasePage() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"status":200,"code":200,"message":"ok","serverTime":"1","data":{"pageNo":1,"totalPage":1,"result":[""" +
                """{"orderId":"o1","title":"Wedding","bannerUrl":"http://localhost:1/b.jpg",""" +
                """"userInfo":{"nickname":"Ann","avatar":"http://localhost:1/a.jpg"}}]}}"""))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = FragmentCaseBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val adapter = CMCaseAdapter()
        adapter.setOnItemClickListener(OrderClickListener(binding))
        binding.demoRv.layoutManager = LinearLayoutManager(activity)
        binding.demoRv.adapter = adapter

        val pages = DemoOrderPager.pagerFor("7")
        activity.lifecycleScope.launch { pages.collectLatest { adapter.submitData(it) } }
        val deadline = System.currentTimeMillis() + 60_000
        while (adapter.itemCount == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        binding.demoRv.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        binding.demoRv.layout(0, 0, 1080, 1920)

        assertEquals("typeId=7", server.takeRequest().body.readUtf8().substringAfterLast('&'))
        assertEquals(1, adapter.itemCount)
        val row = binding.demoRv.findViewHolderForAdapterPosition(0) as CMCaseAdapter.ViewHolder
        assertEquals("Wedding", row.binding.orderNameText.text.toString())
        assertEquals("Ann", row.binding.cameraNameText.text.toString())

        row.binding.contentLayout.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!, intent.dataString!!.startsWith("${CMRouter.getHomeUrl()}orderId=o1&from=appSample&version="))
    }
}
