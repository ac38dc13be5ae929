/*
 * Second collector with the same behaviour: each emitted value is ignored.
 */
package com.valravia.utilscreenshot

import kotlinx.coroutines.flow.FlowCollector

internal class NoOpFlowCollectorSecond<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // no-op
    }
}
