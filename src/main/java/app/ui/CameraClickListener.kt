package app.ui

/**
 * 相机界面点击事件监听器
 */
interface CameraClickListener {
    /**
     * 顶部栏动作按钮点击
     */
    fun clickTopBarAction() {}

    /**
     * 清理相机按钮点击
     */
    fun clickClearCamera() {}

    /**
     * 帮助按钮点击
     */
    fun clickHelper() {}
}
