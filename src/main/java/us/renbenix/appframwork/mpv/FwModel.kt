/*
 * Base model contract: subclasses set up in create and clean up in destroy.
 */
package us.renbenix.appframwork.mpv

abstract class FwModel {

    /**
     * model创建时调用这个方法
     */
    abstract fun create()

    /**
     * model销毁时调用这个方法，可用于清理工作
     */
    abstract fun destroy()
}
