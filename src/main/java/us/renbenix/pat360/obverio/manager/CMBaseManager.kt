/*
 * Base for managers that keep a thread-safe listener queue and a working order id; setting the
 * order id also initializes CMContext paths.
 */
package us.renbenix.pat360.obverio.manager

import java.util.concurrent.ConcurrentLinkedQueue

import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMOrder

abstract class CMBaseManager<L> constructor() {

  protected val mListeners: ConcurrentLinkedQueue<L> = ConcurrentLinkedQueue()

  protected var mOrderId: String = ""

  /**
   * 获取工作订单号
   */
  fun getWorkingOrder(): String {
    return mOrderId
  }

  protected var mOrder: CMOrder? = null

  fun addListener(listener: L?): CMBaseManager<L> {
    // ConcurrentLinkedQueue rejects null, so a null listener throws NullPointerException; adding
    // the same listener twice stores it twice.
    this.mListeners.offer(listener)
    return this
  }

  fun removeListener(listener: L?): CMBaseManager<L> {
    this.mListeners.remove(listener)
    return this
  }

  /**
   * 初始化，设置工作订单
   *
   * @param orderId 订单号
   */
  fun workWith(orderId: String) {
    mOrderId = orderId
    CMContext.initPath(orderId)
  }
}
