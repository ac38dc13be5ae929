package us.renbenix.pat360.obverio.dialog

/**
 * File-private key, visible only to code in this file.
 */
private val CREATOR_ORDER_NUM = "creator_order_num"
