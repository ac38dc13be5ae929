/*
 * Builds listContent from imageUrlList and reuses arrayList on every call, so the published list
 * is the same object each time.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import us.renbenix.pat360.basemodule.bean.CMChargeContent
import us.renbenix.pat360.obverio.lib.api.bean.Price

class CMChargeViewModelNew(application: Application) : CMBaseViewModel(application){

    val listPrice : MutableLiveData<List<Price>> =  MutableLiveData<List<Price>>()
    val listContent : MutableLiveData<List<CMChargeContent>> = MutableLiveData()
    //    接受抬头列表
    val urlList: MutableLiveData<ArrayList<String>> = MutableLiveData()
    //    接受内容列表
    val imageUrlList: MutableLiveData<ArrayList<String>> = MutableLiveData()
    /**
     * Kept across calls. Each loadListContent refills it from the current lists.
     */
    val arrayList = ArrayList<CMChargeContent>()


    fun loadListContent() {
        //        所有描述和图片构成
        var chargeContentList: CMChargeContent
//        判空
        if (imageUrlList.value == null) return
//        判断并匹配内容
        arrayList.clear()
        // Items are built only when both lists have the same size; any mismatch, including a null
        // urlList, publishes an empty list. For example, two images give the items (0, first) and
        // (1, second).
        if (urlList.value?.size == imageUrlList.value?.size) {
            for (i in 0 until urlList.value!!.size) {
//                获取list数量,创建对象,储存对象
                val charge = imageUrlList.value!!.get(i)
                chargeContentList = CMChargeContent(i,charge)
                arrayList.add(chargeContentList)
            }
        }
        listContent.value = arrayList
    }
}
