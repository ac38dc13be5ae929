package us.renbenix.following_shot

import java.util.LinkedList

/**
 * Expects the list sorted ascending by getLong; the halving relies on that order to skip whole
 * halves.
 */
object FSCollectionUtils {
    /**
     * 对list进行二分查找
     * @param <T> list中存放的item类型
     */
    fun <T> search(list: List<T>, selector: BinarySearchSelector<in T>): LinkedList<T> {
        val pickList = LinkedList<T>()
        // 根据给定条件，挑选出原list中指定的元素
        pickBinary(list, selector, pickList)
        return pickList
    }

    /**
     * 根据给定条件挑选元素的方法
     * @param list              需要挑选元素的list
     * @param selector          用户定义的list选择器
     * @param pickList          挑选元素后会存到该list
     */
    private fun <T> pickBinary(list: List<T>, selector: BinarySearchSelector<in T>, pickList: LinkedList<T>) {
        var list = list
        // 子集长度为0，表示找到所有指定的元素
        while (list.size != 0) {
            // 子集长度为1，取第一个元素
            if (list.size == 1) {
                // A lone element is kept if its value is at least split, as in the checks
                // below.
                if (selector.getLong(list[0]) >= selector.split) {
                    pickList.add(list[0])
                }
                return
            }
            // 查看列表的最后一个元素是否符合大于指定值的要求
            if (selector.getLong(list.last()) < selector.split) {
                // 如果连最大的都不符合，都没有元素可以加入
                return
            }
            // 查看列表的第一个元素是否符合小于指定值的要求
            if (selector.getLong(list.first()) >= selector.split) {
                // 如果连最小的都符合，都可以加入到list中去
                pickList.addAll(list)
                return
            }
            // 将列表进行一次二分，然后处理每个子集的元素
            val splitIndex = list.size / 2
            val headList = list.subList(0, splitIndex)
            // headList and downList are views onto the caller's list, so that list must not change
            // while the search runs.
            val downList = list.subList(splitIndex, list.size)
            // 取出子列表中值等于大于某个值的元素
            if (selector.getLong(list[splitIndex]) >= selector.split) {
                // Upper halves are added before matches found later in lower halves, so the result
                // is not in list order. Values [1,4,5,7] with split 4 give [5,7,4].
                pickList.addAll(downList)
                list = headList
            } else {
                list = downList
            }
        }
    }

    /**
     * Description 二分查找的选择器
     */
    abstract class BinarySearchSelector<T> {
        /**
         * @param item list中的某一个元素
         * @return 该元素的某一个值和split的比较值
         */
        abstract fun getLong(item: T): Long

        /**
         * 二分查找的分割值(参考值)
         * @return 返回二分查找时候的分割值(参考值)
         */
        abstract val split: Long
    }


}
