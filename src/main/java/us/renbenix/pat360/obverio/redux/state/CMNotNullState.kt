/*
 * Wraps CMState so readers always get a Bo: whenever the stored CMResult holds no value,
 * defaultBuilder is called to make one. The bo getter, the mapped flow, the Compose state and
 * collectBo all apply this same fallback.
 */
package us.renbenix.pat360.obverio.redux.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.obverio.redux.CMResult

/**
 * 初始的 Bo Building 过程出现了结果为空的情况
 * 禁止状态里[bo]字段为 null
 */
open class CMNotNullState<Bo : Any>(internal val defaultBuilder: () -> Bo) : CMState<Bo>(defaultBuilder) {

    @Composable
    override fun collectBoAsState(): State<Bo> {
        // remember keyed on this keeps the mapped flow stable across recompositions, and the
        // current bo supplies the initial value.
        return remember(this) { mapBoOrDefault() }.collectAsState(bo)
    }

    override val bo: Bo
        get() = stateFlow.value.getOrNull() ?: defaultBuilder()

    override val flow: StateFlow<CMResult<Bo>>
        get() = super.flow

    override fun mapBoOrDefault(): Flow<Bo> {
        return stateFlow.map { it.getOrNull() ?: defaultBuilder() }
    }

    suspend fun collectBo(collector: FlowCollector<Bo>) {
        stateFlow.collect {
            collector.emit(it.getOrNull() ?: defaultBuilder())
        }
    }


}
