/*
 * Pairs a GoodsItem with a mutable selected flag for purchase rows.
 */
package us.renbenix.pat360.obverio.binder

import us.renbenix.pat360.obverio.lib.api.bean.GoodsItem

class CMPurchaseGoodsItemBinder(val goodsItem: GoodsItem) {
    var selected = false
}
