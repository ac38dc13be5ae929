/*
 * Holds the app-wide singleton that owns every state holder, the lazily built settings store and
 * repository, and per-order UI and background scopes. The init block hooks token-timeout and
 * redirect callbacks into CMTokenInterceptor. setCurrentOrderId stores the working order that
 * currentScope and the timeout callback read. dispatch turns a CMAction into a cold Flow of
 * CMResult: it throttles Clearable actions, toggles loading, turns thrown errors into failure
 * results and toasts failures.
 */
package us.renbenix.pat360.obverio.redux

import android.annotation.SuppressLint
import android.app.Application
import coroutine.CoroutineDispatchers
import app.android.DeviceUtils
import common.Clearable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.logging.AppLogger
import app.order.OrderListener
import app.model.RedirectQueue
import service.ServiceLocator
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.intercptor.CMTokenInterceptor
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.boscope.ActionChannelHolder
import us.renbenix.pat360.obverio.redux.boscope.CMFilterStateHolder
import us.renbenix.pat360.obverio.redux.boscope.CMPhotoEventScope
import us.renbenix.pat360.obverio.redux.boscope.CMPhotoStateHolder
import us.renbenix.pat360.obverio.redux.boscope.CMWorkSpaceScope
import us.renbenix.pat360.obverio.redux.boscope.DynamicConfigSwitches
import us.renbenix.pat360.obverio.redux.boscope.OrderUploadViewModel
import us.renbenix.pat360.obverio.redux.boscope.PhotoNameHolder
import us.renbenix.pat360.obverio.redux.boscope.ScreenSizeHelper
import us.renbenix.pat360.obverio.redux.boscope.SettingsStore
import us.renbenix.pat360.obverio.redux.boscope.SpecialEffectInterceptor
import us.renbenix.pat360.obverio.redux.state.AppState
import us.renbenix.pat360.obverio.redux.state.envir.CMStorageState
import us.renbenix.pat360.obverio.redux.state.setting.CMString

@SuppressLint("StaticFieldLeak")
object CMStore {

    /**
     * Read once, when the object is first touched, so FwApp.sApp must already be set by then.
     */
    val app: Application = FwApp.sApp

    //是否为主进程，只在主进程处理重定向
    private val debuggable = with(DeviceUtils) { app.isMainProcess() }

    /**
     * Both providers are asked with an order id plus the settings store's prefStore.
     */
    private val uiScope = CMWorkSpaceScope.Provider(CMWorkSpaceScope.Type.UI)

    internal val backScope = CMWorkSpaceScope.Provider(CMWorkSpaceScope.Type.BACK_GROUND)

    val userState = OrderUploadViewModel()

    val user = SignUpUser()

    /**
     * Built on first access, so the first scope call or timeout callback creates the
     * SettingsStore.
     */
    val remoteSource by lazy { createRemoteSource() }

    val appState = AppState()

    val orderState = CMFilterStateHolder()

    val pageState = PhotoNameHolder()

    val scopeState = CMPhotoEventScope()

    val loginState = CMPhotoStateHolder()

    val cacheState = DynamicConfigSwitches()

    val storageState = CMStorageState()

    val settingState = ScreenSizeHelper()

    val repo by lazy { createRepo() }

    val typeLiveData = ActionChannelHolder()


    /**
     * Shared by all Clearable actions, so a rapid click on one action also throttles a different
     * one.
     */
    private var lastActionTime: Long = 0

    private var currentOrderId = ""

    /**
     * Reads whichever id setCurrentOrderId stored last, on every call.
     */
    fun currentScope() = uiScope.obtain(currentOrderId, remoteSource.prefStore)

    fun backgroundScope(orderId: String) = backScope.obtain(orderId, remoteSource.prefStore)

    fun uiScope(orderId: String) = uiScope.obtain(orderId, remoteSource.prefStore)


    /**
     * Runs once on first access to CMStore, so the interceptor callbacks are installed only after
     * some code touches the object.
     */
    init {
        // The order id is read when the timeout fires, so it is the order current at that moment.
        CMTokenInterceptor.onTokenTimeout = {
            ServiceLocator.find(OrderListener::class.java).get().onOrder(currentScope().orderId)
        }
        CMTokenInterceptor.onRedirect = {
            if (debuggable) {
                // Each redirect first installs a fresh RedirectQueue, then offers itself to it; if
                // bo is null, the redirect is dropped.
                userState.redirectState.update(RedirectQueue())
                userState.redirectState.bo?.apply {
                    offerRedirect(it)
                }
            }
        }
    }


    fun setCurrentOrderId(orderId: String) {
        // The field is set before workingOrderId updates, so observers calling currentScope see the
        // new id.
        this.currentOrderId = orderId
        remoteSource.workingOrderId.update(CMString(orderId))
    }

    private fun createRemoteSource(): SettingsStore {
        return SettingsStore()
    }

    private fun createRepo(): SpecialEffectInterceptor {
        return SpecialEffectInterceptor()
    }


    /**
     * The log, the throttle check and the lastActionTime update happen at call time; execute,
     * loading and toasts run only when the returned flow is collected.
     */
    fun <Bo> dispatch(
        action: CMAction<Bo>,
        sync: Boolean = false,
        loading: ((b: Boolean) -> Unit)? = null
    ): Flow<CMResult<Bo>> {
        AppLogger.info("CMStore", "action() called with: action = $action, sync = $sync")
        //300ms 内重复触发的操作不执行，直接提示
        val source: Flow<CMResult<Bo>> = if (action is Clearable && System.currentTimeMillis() - lastActionTime < 300) {
            AppLogger.warn("CMStore", "用户操作过于频繁:$action")
            lastActionTime = System.currentTimeMillis()
            flowOf(CMResult.toast("请勿疯狂点击"))
        } else {
            if (action is Clearable) {
                lastActionTime = System.currentTimeMillis()
            }
            // execute runs inside map so its exceptions reach the catch below and it runs on the
            // flowOn dispatcher.
            flowOf(action).map {
                // The action receives the store itself, so it can reach any state holder or scope.
                action.execute(CMStore)
            }
        }
        // onCompletion sits above catch, so loading is switched off on normal completion and on
        // failure alike.
        val flow = source.onStart {
            loading?.invoke(true)
        }.onCompletion {
            loading?.invoke(false)
        }.catch {
            AppLogger.error("CMStore", "on error action [${action::class.java.simpleName}]: ", it)
            emit(CMResult.failure(it))
        }.onEach {
            // Successful results carry no exception and pass untouched; failures are toasted or
            // logged, then still emitted.
            it.exceptionOrNull()?.apply {
                if (isToast) {
                    FWToast.show(cmMsg)
                } else {
                    // Code 10054 gets a toast before the usual log; other non-toast failures are
                    // only logged.
                    if (cmCode == 10054) { //登录状态已过期
                        FWToast.show("$cmCode: 登录已过期,请重新登录")
                    }
                    AppLogger.error("CMStore", "action error: $cmMsg", this)
                }
            }
        }
        // Unless sync is true, execute, loading and the toasts in onEach all run on the
        // background dispatcher, since flowOn applies to every operator above it.
        return if (sync) flow else flow.flowOn(CoroutineDispatchers.background())
    }
}
