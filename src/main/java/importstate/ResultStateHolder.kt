/*
 * Base holder for a nullable Result of DATA that only this class can assign.
 */
package importstate

open class ResultStateHolder<DATA> : EventStateBase<ResultStateHolder<DATA>>() {
    var result: Result<DATA?>? = null

    private set(value) {
        field = value
    }
    get() {
        return  field as? Result<DATA>
    }

}
