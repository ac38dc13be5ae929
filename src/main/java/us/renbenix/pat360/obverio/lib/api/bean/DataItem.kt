/*
 * Models one Gson-mapped item that carries ids, title, content, status and create and update
 * times, all as strings.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class DataItem{
    @SerializedName("id")
    var id : String       =""

    @SerializedName("userId")
    var userId: String    =""

    @SerializedName("newsId")
    var newsId: String    =""

    @SerializedName("title")
    var title: String     =""

    @SerializedName("content")
    var content: String   =""

    @SerializedName("status")
    var status: String    = ""

    @SerializedName("createtime")
    var createtime: String =""

    @SerializedName("updatetime")
    var updatetime: String =""

    /**
     * Compares each of the eight fields of the given item with this one by string equality. It
     * returns true only when every field matches, so two items that differ only in updatetime give
     * false. The class does not override equals, so this is the way to compare items by content.
     */
    fun dataNews(dataItem: DataItem): Boolean {
        return dataItem.id == id
                && dataItem.userId == userId
                && dataItem.title == title
                && dataItem.newsId ==newsId
                && dataItem.content == content
                && dataItem.status == status
                && dataItem.createtime == createtime
                && dataItem.updatetime == updatetime
 }
}
