package us.renbenix.pat360.obverio.manager

// HybridLupp 类型
// 目前支持 webview | 小程序 | 原生
enum class CMHybridType(val type: String) {
    WEBVIEW("webview"),
    /**
     * Lowercase "weapp" is the carried value, not the constant name.
     */
    WE_APP("weapp"),
    APP("app"),
}
