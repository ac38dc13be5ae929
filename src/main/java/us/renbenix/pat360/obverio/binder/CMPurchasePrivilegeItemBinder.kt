package us.renbenix.pat360.obverio.binder

/**
 * 购买相机师特权Binder
 * @param iconRes 特权图片
 * @param name 特权文字
 */
class CMPurchasePrivilegeItemBinder(val iconRes: Int, val name: String = "哈哈哈哈") {
    /**
     * Declared empty, so only extension functions can add members reached through the class name.
     */
    companion object
}
