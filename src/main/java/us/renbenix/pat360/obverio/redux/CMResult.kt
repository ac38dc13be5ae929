package us.renbenix.pat360.obverio.redux

import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmName
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse

@JvmInline
value class CMResult<out T>
@PublishedApi
internal constructor(@PublishedApi internal val value: Any?) : Serializable {

    /**
     * Returns `true` if this instance represents successful outcome.
     * In this case [isFailure] returns `false`.
     */
    val isSuccess: Boolean get() {
        if (value is CMResult<*>) return value.isSuccess
        else return value !is Failure
    }

    /**
     * Returns `true` if this instance represents failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    val isFailure: Boolean get() = value is Failure

    fun exceptionOrNull(): CMException? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    // Code -1001 marks a result that has not been loaded yet
    val uninitialized: Boolean
        get() = when (value) {
            is Failure -> value.exception?.cmCode == -1001
            else -> false
        }

    val isToast: Boolean
        get() = exceptionOrNull()?.isToast ?: false

    /**
     * Returns the encapsulated value if this instance represents [success][isSuccess] or `null`
     * if it is [failure][isFailure].
     */
    fun getOrNull(): T? =
        when {
            isFailure -> null
            else -> value as T
        }

    fun <R> passFailure(): CMResult<R> {
        return CMResult(createFailure(exceptionOrNull()!!.cmCode, exceptionOrNull()!!.cmMsg, exceptionOrNull()!!.cause))
    }

    /**
     * Returns a string `Success(v)` if this instance represents [success][isSuccess]
     * where `v` is a string representation of the value or a string `Failure(x)` if
     * it is [failure][isFailure] where `x` is a string representation of the exception.
     */
    override fun toString(): String =
        when (value) {
            is CMResult.Failure -> value.toString() // "Failure($exception)"
            else -> "Success($value)"
        }


    companion object {
        /**
         * Returns an instance that encapsulates the given [exception] as failure.
         */
        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("failure")
        fun <T> failure(exception: Throwable): CMResult<T> =
            CMResult(createFailure(-2001, "app runtime exception", exception))

        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("toast")
        fun <T> toast(msg: String): CMResult<T> =
            CMResult(createFailure(-1, msg))

        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("failure")
        fun <T> failure(code: Int, msg: String): CMResult<T> =
            CMResult(createFailure(code, msg))

        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("failureServer")
        fun <T> failureServer(resp: CMBaseResponse<*>): CMResult<T> =
            CMResult(createFailure(resp.status, resp.message))


        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("uninitialized")
        fun <T> uninitialized(): CMResult<T> =
            CMResult(createFailure(-1001, ""))

        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("failure")
        fun <T> failure(it: CMResult<*>): CMResult<T> {
            return it.passFailure()
        }

        /**
         * Returns an instance that encapsulates the given [value] as success.
         */
        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("success")
        fun <T> success(value: T): CMResult<T> =
            CMResult(value)
    }



    internal class Failure(@JvmField val exception: CMException? = null) : Serializable {

        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }

}

/** The value a failed [CMResult] holds: the code and message wrapped in a [CMException]. */
@PublishedApi
internal fun createFailure(code: Int, msg: String, cause: Throwable? = null): Any =
    CMResult.Failure(CMException(msg, code, cause))
