/*
 * Holds two list helpers. split cuts a list into consecutive chunks of at most 600 items. search
 * collects every item of an ascending-sorted list whose selector key is at least selector.split,
 * by recursively halving the list. The collected items go into one LinkedList that is passed down
 * the recursion.
 */
package us.renbenix.pat360.obverio.utils

import java.util.LinkedList

class CollectionUtils {
    companion object {
        @JvmStatic
        fun <T> split(list: List<T>): List<List<T>> {
            val splitList: MutableList<List<T>> = mutableListOf()

            // The chunks are subList views on this private copy, not on the caller's list.
            val cloneList: MutableList<T> = mutableListOf()
            cloneList.addAll(list)

            var index = 0
            val splitLimit = 600
            while (cloneList.isNotEmpty()) {
                val currentBegin = index * splitLimit
                index++
                val currentEnd = index * splitLimit
                // For example, with 1300 items the chunks are [0,600) and [600,1200), then
                // currentEnd 1800 is not below 1300, so [1200,1300) is the last chunk. Exactly 600
                // items give a single chunk, and an empty list gives no chunks.
                if (currentEnd < cloneList.size) {
                    splitList.add(cloneList.subList(currentBegin, currentEnd))
                } else {
                    //最后一组
                    splitList.add(cloneList.subList(currentBegin, cloneList.size))
                    break
                }
            }

            return splitList
        }

        @JvmStatic
        fun <T> search(list: List<T>, selector: BinarySearchSelector<in T>): LinkedList<T>{
            val resultList = LinkedList<T>()
            pickBinary(list, selector, resultList)
            return resultList
        }

        @JvmStatic
        private fun <T> pickBinary(list: List<T>, selector: BinarySearchSelector<in T>, pickList: LinkedList<T>) {

            /*
             * 列表按升序排列：
             * 1. 如果列表只有1个元素，大于等于分割点则选出
             * 2. 对于两个以上元素，如果末尾元素小于分割点，则当前列表所有元素都不满足要求
             * 3. 如果开始元素大于等于分割点，则表示都是大于等于分割点
             * 4. 否则从中间切割成两个列表：如果中间元素大于等于分割点，则后半部分全部加入，再递归前半部分；否则递归后半部分
             */
            if (list.isEmpty()) {
                return
            }

            if (list.size == 1) {
                // A lone element is kept when it reaches split, as in the checks below.
                if (selector.getLong(list[0]) >= selector.split) {
                    pickList.add(list[0])
                }
                return
            }

            if (selector.getLong(list.last()) < selector.split) {
                return
            }

            if (selector.getLong(list.first()) >= selector.split) {
                //全部大于等于分割点，直接加入到列表中
                pickList.addAll(list)
                return
            }

            val mid = list.size / 2
            val sub1 = list.subList(0, mid)
            val sub2 = list.subList(mid, list.size)

            // If the middle key reaches split, the whole upper half qualifies and only the lower
            // half needs searching. For example, keys [1,4,5,7] with split 4 add 5 and 7 first and
            // then 4, so results are not always in ascending order.
            if (selector.getLong(list[mid]) >= selector.split) {
                pickList.addAll(sub2)
                pickBinary(sub1, selector, pickList)
            } else {
                pickBinary(sub2, selector, pickList)
            }
        }
    }



   /**
    * getLong supplies each item's sort key and split is the threshold that keys are compared
    * against.
    */
   abstract class BinarySearchSelector< T> {
        abstract fun getLong(item: T): Long

        abstract val split:Long
    }
}
