package us.renbenix.pat360.basemodule.bean

/**
 * 判断订单是否已关闭
 */
fun CMOrder?.isExpired() = (this?.orderStat ?: 2) == 2

/**
 * 判断订单是否已修片结束
 */
fun CMOrder?.isFixEnd() = (this?.faceModel ?: "2") == "2"

/**
 * 判断订单是否开启修图
 */
fun CMOrder?.isFixFaceOpen() = (this?.fixFace ?: 0) == 1

/**
 * 判断订单是否需要终止后台任务
 */
fun CMOrder?.shouldInterruptBackgroundTask() = if (this != null) {
    isExpired()
} else {
    // A null order always interrupts background work, matching isExpired() on null.
    true
}
