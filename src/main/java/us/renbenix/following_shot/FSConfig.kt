/*
 * Holds two minimum free-space thresholds, one for each order screen.
 */
package us.renbenix.following_shot

object FSConfig {
    /**
     * 下单界面可用内存最小值
     */
    val SD_CARD_START_ORDER_SPACE: Long = 512

    /**
     * 订单界面可用内存最小值
     */
    val SD_CARD_ORDER_DOING: Long = 200
}
