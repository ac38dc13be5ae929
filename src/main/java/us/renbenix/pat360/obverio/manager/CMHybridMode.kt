/*
 * Lists the two H5 launch modes, each paired with its string key.
 */
package us.renbenix.pat360.obverio.manager

// H5 是否可以全局静默启动
enum class CMHybridMode(val mode: String) {
    SILENT("silent"),
    NORMAL("normal"),
}
