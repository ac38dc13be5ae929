package us.renbenix.pat360.obverio.view.layoutmanager

import androidx.recyclerview.widget.RecyclerView

/**
 * 监听滑动
 */

interface OnSwipeListener<T> {

    /**
     * @param viewHolder current item's viewHolder
     * @param ratio      ratio -1~1
     * @param direction   left, right or none
     */
    fun onSwiping(viewHolder: RecyclerView.ViewHolder,
                  ratio: Float,
                  direction: Int)

    /**
     * @param viewHolder current swiped item's viewHolder
     * @param t          current data
     * @param direction   left or right
     */
    fun onSwiped(viewHolder: RecyclerView.ViewHolder,
                 t: T,
                 direction: Int)

    /**
     * 仅在data为空时回调
     */
    fun onSwipedClear()

}
