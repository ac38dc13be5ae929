package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.DataItem
import us.renbenix.pat360.obverio.lib.api.bean.NewsData
import us.renbenix.pat360.obverio.manager.CMUserManager

class CMNewsViewModel(application: Application) : CMBaseViewModel(application) {

    var newsData: MutableLiveData<NewsData> = MutableLiveData()
    var listdata: MutableLiveData<MutableList<DataItem>> = MutableLiveData()

    /**
     * 获取消息列表
     */
    fun getNewsList() {
        //获取token来进行登录验证
        val token = CMUserManager.getInstance().user.token
        CMApi.getApi().newsUserList(token,1,10)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<NewsData>, NewsData>() {
                override fun onSuccess(t: CMBaseResponse<NewsData>) {
                    newsData.postValue(t.datas)
                    listdata.postValue(t.datas.dataList)
                }

                override fun onError(msg: String, status: Int) {
                }
            })
    }
}
