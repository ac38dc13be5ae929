/*
 * Exposes two remote-config flags: one is read again from CMDynamicConfig on every access, and the
 * other is read once when the instance is built and then kept.
 */
package us.renbenix.pat360.obverio.redux.boscope

import us.renbenix.pat360.obverio.domain.dynamiconfig.CMDynamicConfig

/**
 * 远程动态配置的功能开关。
 */
class DynamicConfigSwitches {

    /**
     * 每次访问时读取最新值。
     */
    val isRemoteEnabled: Boolean
        get() = CMDynamicConfig.isFeatureEnabled()

    /**
     * 创建时读取一次的值。
     */
    private val cachedEnabled: Boolean = CMDynamicConfig.isLegacyEnabled()

    val isCachedEnabled: Boolean get() = cachedEnabled
}
