package us.renbenix.libtracking.custom.editfuncaction

/**
 * Edit-function action names, show, click and confirm, each stored in id.
 */
enum class LibEditFuncAction(val id: String) {
    SHOW("show"),//展示
    CLICK("click"),//点击
    CONFIRM("confirm"),//确认
}
