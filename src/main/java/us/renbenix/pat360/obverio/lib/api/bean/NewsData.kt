package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's news (messages).
 */
@Keep
class NewsData(
    @SerializedName("dataList")
    val dataList: List<DataItem> = emptyList()
)
