/*
 * Collection helpers. split copies a collection and cuts it into consecutive batches of at most
 * 300, which anyChunked and chunked use. search hands list items to a Selector's pick and returns
 * a new LinkedList.
 */
package us.renbenix.pat360.obverio.utils

import java.util.LinkedList

class CollectionUtil {

    companion object {

        @JvmStatic
        fun <T> search(list: List<T>,selector: Selector<T>):LinkedList<T>{
            val pickList= LinkedList<T>()
            pickBinary(list,selector,pickList)
            return pickList
        }

        @JvmStatic
        private fun <T> pickBinary(list: List<T>,selector: Selector<T>,pickList:LinkedList<T>){
            if (list.isEmpty()) return

            if (list.size==1){
                selector.pick(list.first())
                return
            }

            selector.pick(list.last())
        }


        // 按每300个一组切分集合
        @JvmStatic
        fun <T> split(list:Collection<T>):List<List<T>>{
            val batchList= ArrayList<List<T>>()
            // The batches are subList views of this private copy, so later changes to the caller's
            // collection don't reach them.
            val tmpList= ArrayList<T>().apply {addAll(list) }
            var offset=0
            while (tmpList.isNotEmpty()){
                // offset counts batches. With 650 items the loop yields 0–300 and 300–600, then
                // 600–650 once endIndex 900 reaches the size. An empty input yields an empty list.
                val startIndex=offset++* 300
                var endIndex=offset*300
                val chunk:List<T>
                if (endIndex>=tmpList.size){
                    chunk=tmpList.subList(startIndex,tmpList.size)
                    batchList.add(chunk)
                    break
                }
                chunk= tmpList.subList(startIndex,startIndex+300)
                batchList.add(chunk)
            }
            return batchList
        }
    }

    abstract class Selector<in T>{
        abstract fun pick(item:T)
    }
}
