/*
 * Wraps a caller's continuation uCont as a scoped coroutine and hands its final state back to
 * uCont, converted by CompletionStates.toResult. afterResume resumes uCont directly, while
 * afterCompletion resumes it through its interceptor via TiltShiftPipeline.resumeCancellable.
 */
package kotlin.coroutine.support

import coroutinecore.BaseCoroutine
import coroutinecore.CompletionStates
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ResumeContinuation<T>(
    context: CoroutineContext,
    @JvmField val uCont: Continuation<T>
) : BaseCoroutine<T>(context, true, true), CoroutineStackFrame {

    override fun afterResume(state: Any?) {
        uCont.resumeWith(CompletionStates.toResult(state, uCont))
    }

    /**
     * Exposes uCont as the caller frame only when it is itself a stack frame, so stack-frame walks
     * continue into the caller.
     */
    final override val callerFrame: CoroutineStackFrame?
        get() {
            val continuation = uCont
            if (continuation is CoroutineStackFrame) {
                return continuation
            }
            return null
        }

    final override fun getStackTraceElement(): StackTraceElement? {
        return null
    }

    final override fun isScopedCoroutine(): Boolean {
        return true
    }

    open fun onCancel() {
    }

    // Resumes through the dispatcher of the intercepted continuation
    override fun afterCompletion(state: Any?) {
        TiltShiftPipeline.resumeCancellable(uCont.intercepted(), CompletionStates.toResult(state, uCont))
    }
}
