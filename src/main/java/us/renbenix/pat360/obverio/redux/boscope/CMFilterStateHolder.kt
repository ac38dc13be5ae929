/*
 * Holds the non-null filter state, which starts as CMFilterState.IDLE through the companion
 * factory.
 */
package us.renbenix.pat360.obverio.redux.boscope

import us.renbenix.pat360.obverio.redux.state.CMNotNullState

class CMFilterStateHolder {
    val filterState = CMNotNullState<CMFilterState>(::defaultFilterState)

    private companion object {
        fun defaultFilterState() = CMFilterState.IDLE
    }
}
