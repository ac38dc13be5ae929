/*
 * Holds the process Application in a late-initialized field; isInitialized reports whether it was
 * assigned.
 */
package app.util2

import android.app.Application

@Deprecated("使用依赖注入框架获取Application实例，不要再继续使用此类")
object AppHolder {
    lateinit var app: Application

    /**
     * 是否已经初始化
     */
    val isInitialized: Boolean
        get() = ::app.isInitialized
}
