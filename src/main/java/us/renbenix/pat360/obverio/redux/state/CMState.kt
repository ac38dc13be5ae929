/*
 * CMState holds one value as a CMResult (success, failure or uninitialized) in a lazily created
 * MutableStateFlow. Reads, Compose collection and the mapped Bo flow all go through stateFlow.
 * Writes go through update, which picks the result kind from its arguments and then calls
 * onUpdated. An optional defaultBuilder supplies both the starting success value and the fallback
 * that is shown when no success value is present.
 */
package us.renbenix.pat360.obverio.redux.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.obverio.redux.CMResult

/**
Obverio Redux的State
 */
open class CMState<Bo : Any>(private val defaultBuilder: (() -> Bo)? = null) {

    /**
     * Kotlin's default lazy is synchronized, so the flow is created once, on the first stateFlow
     * access, and defaultBuilder is called here only that one time.
     */
    private val lazyFlow = lazy {
        // 如果构造时有defaultBuilder 存在，初始化状态为成功结果
        defaultBuilder?.let { MutableStateFlow<CMResult<Bo>>(CMResult.success(value = it.invoke())) }
            // 如果构造时没有defaultBuilder 存在，初始化为未初始化CMResult
            ?: MutableStateFlow<CMResult<Bo>>(CMResult.uninitialized())
    }


    /**Composable 获取到当前状态,非阻塞*/
    @Composable
    fun collectAsState(): State<CMResult<Bo>> {
        // StateFlow.collectAsState seeds the Compose state with the current value, so there is no
        // extra placeholder frame.
        return stateFlow.collectAsState()
    }


    /**Composable 获取到当前有效或默认值*/
    @Composable
    open fun collectBoAsState(): State<Bo?> {
        // The initial value before the first emission is the current success value, else the
        // default; it is null when there is neither.
        val boFlow = remember(this) { mapBoOrDefault() }
        val initial = remember(this) { stateFlow.value.getOrNull() ?: defaultBuilder?.invoke() }
        // remember(this) keeps the mapped flow and the initial value across recompositions and
        // rebuilds them only when a different CMState instance is passed.
        return boFlow.collectAsState(initial)
    }

    /**获取当前有效值，没有则为null，非阻塞，不关心原始的状态*/
    open val bo: Bo? get() = (stateFlow.value.getOrNull())

    /**获取当前原始的CMResult，非阻塞*/
    open fun getRawResult(): CMResult<Bo> = stateFlow.value

    /**获取state的原始的Flow ，可以collect获取到原始的CMResult*/
    open val flow: StateFlow<CMResult<Bo>> get() = stateFlow

    /**获取state原始的StateFlow，非阻塞，可以通过get，value获取到原始状态的CMResult*/
    open val stateFlow: MutableStateFlow<CMResult<Bo>> get() = lazyFlow.value

    /**
     * True whenever the current result has no success value, for example after update() is called
     * with no arguments.
     */
    fun isEmpty2() = bo == null

    /**获取state的有效值或者默认值的Flow ，可以collect获取到当前Bo，state变更将收到新事件*/
    open fun mapBoOrDefault(): Flow<Bo?> {
        // defaultBuilder runs again on every emission that lacks a success value, so each such
        // emission may carry a new default instance.
        return stateFlow.map { it.getOrNull() ?: defaultBuilder?.invoke() }
    }


    /**更新state：bo不为null时为成功结果；bo为null时，code和msg都不为null则为失败结果，否则重置为未初始化*/
    open fun update(bo: Bo? = null, code: Int? = null, msg: String? = null) {
        // 设置结果对象的状态
        if (bo == null) {
            // Both code and msg are needed for a failure: update(code = 404, msg = "x") stores a
            // failure, while update(code = 404) resets to uninitialized.
            if (code != null && msg != null) {
                // 错误状态
                stateFlow.value = CMResult.failure(code, msg)
            } else {
                // 清空状态
                stateFlow.value = CMResult.uninitialized()
            }
        } else {
            // 成功状态
            stateFlow.value = CMResult.success(bo)
        }
        // 回调
        this.onUpdated(bo = bo, code = code, msg = msg)
    }

    /**更新后的回调，可以在子类复写此方法实现特定逻辑*/
    open fun onUpdated(bo: Bo?, code: Int?, msg: String?) = Unit

    /**更新state，并等待到当前有效值等于刚更新的bo*/
    open suspend fun updateSync(bo: Bo? = null, code: Int? = null, msg: String? = null) {
        // onUpdated receives the raw arguments rather than the stored result, so a subclass sees
        // code even when it was reset to uninitialized.
        update(bo = bo, code = code, msg = msg)
        // This compares with equals and polls every 3 ms. If another update replaces the value
        // first, the loop keeps polling until a matching value appears.
        while (stateFlow.value.getOrNull() != bo) {
            delay(3)
        }
    }


    companion object {
        /**
         * Same as calling the constructor directly.
         */
        fun <Bo : Any> build(defaultBuilder: (() -> Bo)? = null): CMState<Bo> {
            return CMState(defaultBuilder)
        }
    }

}
