package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.lib.api.CMApi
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
        // The API's call is a suspend function: it runs in the view model's scope. Only status
        // 200 counts as success; a failure or an error answer leaves the list as it is.
        viewModelScope.launch {
            val response = runCatching { CMApi.getApi().newsUserList(token, 1, 10) }.getOrNull() ?: return@launch
            val data = response.datas
            if (response.status == 200 && data != null) {
                newsData.postValue(data)
                listdata.postValue(data.dataList.toMutableList())
            }
        }
    }
}
