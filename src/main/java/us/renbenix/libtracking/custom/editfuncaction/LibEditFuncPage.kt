package us.renbenix.libtracking.custom.editfuncaction

/**
 * Edit-function page names, basic or advance, each stored in id.
 */
enum class LibEditFuncPage(val id: String) {
    BASIC("basic"),//基础功能页面
    ADVANCE("advance"),//高级功能
}
