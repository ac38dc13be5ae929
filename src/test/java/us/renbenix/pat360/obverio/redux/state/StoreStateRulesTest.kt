package us.renbenix.pat360.obverio.redux.state

import importstate.ProcessState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState
import us.renbenix.pat360.obverio.redux.state.setting.IntSettingState
import us.renbenix.pat360.obverio.redux.state.setting.PersistedSettingState
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue
import us.renbenix.pat360.obverio.redux.state.setting.cmlist.CMList

// A plain Application: these rules need no app start-up (CMLauncherApp is not in the build yet).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreStateRulesTest {

    /** A key-value store in the shape of settings.SettingStore's reader and writer. */
    private class MapStore {
        val map = HashMap<String, String>()
        var writes = 0
        val reader: (PersistedSettingState<out SettingValue>) -> String? = { map[it.key] }
        val writer: (PersistedSettingState<out SettingValue>) -> Unit = {
            writes++
            map[it.key] = (it.bo as SettingValue).data
        }
    }

    @Test
    fun updateGivesSuccessFailureOrUninitialized() {
        val state = CMState<String>()
        assertTrue(state.getRawResult().uninitialized)
        state.update("a")
        assertEquals("a", state.bo)
        state.update(code = 500, msg = "boom")
        assertTrue(state.getRawResult().isFailure)
        assertEquals(500, state.getRawResult().exceptionOrNull()!!.cmCode)
        // Only one of code and msg resets the state rather than failing it.
        state.update(code = 500)
        assertTrue(state.getRawResult().uninitialized)
        assertNull(state.bo)
    }

    @Test
    fun notNullStateFallsBackToItsDefault() {
        val state = CMNotNullState { 7 }
        state.update(code = 1, msg = "x")
        assertEquals(7, state.bo)
        state.update(3)
        assertEquals(3, state.bo)
    }

    @Test
    fun persistedSettingReadsStoredValueAndWritesOnlyValues() {
        val store = MapStore()
        store.map["sw"] = "ENABLE"
        val sw = CMSwitchState("sw", { CMSwitch.DISABLE }, store.reader, store.writer)
        assertTrue(sw.isEnabled)
        sw.toggle()
        assertEquals("DISABLE", store.map["sw"])
        assertEquals(1, store.writes)
        // An update without a value is not persisted.
        sw.update()
        assertEquals(1, store.writes)
        assertFalse(sw.isEnabled)
    }

    @Test
    fun unreadableStoredValueFallsBackToDefault() {
        val store = MapStore()
        store.map["sw"] = "garbage"
        val sw = CMSwitchState("sw", { CMSwitch.ENABLE }, store.reader, store.writer)
        assertEquals(CMSwitch.ENABLE, sw.bo)
        val counter = IntSettingState("n", store.reader, store.writer)
        counter.runWithIncrement { assertEquals(1, counter.count) }
        assertEquals("0", store.map["n"])
    }

    @Test
    fun switchFlowReportsEachChange() = runBlocking {
        val sw = CMSwitchState("privacy", { CMSwitch.DISABLE })
        val flow = sw.asSwitchFlow()
        assertFalse(flow.isEnabled)
        val seen = MutableSharedFlow<CMSwitch>(replay = 10)
        val job = launch { flow.collect(FlowCollector { seen.emit(it) }) }
        yield()
        sw.setEnabled(true)
        withTimeout(60_000) { while (seen.replayCache.lastOrNull() != CMSwitch.ENABLE) yield() }
        assertTrue(flow.isEnabled)
        assertEquals(listOf(CMSwitch.DISABLE, CMSwitch.ENABLE), seen.replayCache)
        job.cancel()
    }

    @Test
    fun consumableValueReachesOneCollectorOnce() = runBlocking {
        val state = ConsumableState<String>()
        state.post("tip")
        val first = ArrayList<String>()
        val second = ArrayList<String>()
        val a = launch { state.collect(FlowCollector { first.add(it) }) }
        yield()
        val b = launch { state.collect(FlowCollector { second.add(it) }) }
        yield()
        assertEquals(listOf("tip"), first)
        assertTrue(second.isEmpty())
        a.cancel(); b.cancel()
    }

    @Test
    fun resultCodesMarkToastAndPassFailure() {
        val toast = CMResult.toast<Int>("slow down")
        assertTrue(toast.isToast)
        val passed: CMResult<String> = CMResult.failure(CMResult.failure<Int>(42, "bad"))
        assertEquals(42, passed.exceptionOrNull()!!.cmCode)
        assertEquals("bad", passed.exceptionOrNull()!!.cmMsg)
        assertEquals(-2001, CMResult.failure<Int>(IllegalStateException("x")).exceptionOrNull()!!.cmCode)
        assertEquals(5, CMResult.success(5).getOrNull())
    }

    @Suppress("DEPRECATION")
    @Test
    fun listSettingAndImportProgressValuesReadAndCompare() {
        val history = CMList(listOf("a"))
        assertEquals("T", history.itemType.typeName)
        assertEquals("[\"a\"]", history.data)
        val progress = CMState<ProcessState.ProcessBo>()
        progress.update(ProcessState.ProcessBo())
        progress.update(ProcessState.ProcessBo())
        assertEquals(setOf(ProcessState.ProcessBo()), hashSetOf(progress.bo))
        assertEquals("ProcessBo(total=0, process=0, failedPhotos=[])", progress.bo.toString())
    }
}
