package us.renbenix.pat360.obverio.manager

// H5 容器控制类型
enum class CMHybridContainer(val container: String) {
    /**
     * Each constant's container string is its carried value; renaming a constant leaves it
     * unchanged.
     */
    MODAL("modal"),  // 以模态弹窗形式启动H5
    PAGE("page"),   // 作为独立页面打开H5
    SCREEN("screen"),     //走H5自己的路由控制
    OUTER("outer"),   //用浏览器打开H5
    PAGE_FRAGMENT("pageFragment"),  //走H5自己的路由控制,在fragment打开
}
