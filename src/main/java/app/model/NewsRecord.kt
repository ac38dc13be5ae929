/*
 * Holds one news record; user id, news id and creation time are private, and the other fields are
 * readable.
 */
package app.model

class NewsRecord(val id:String,
                 private val userId:String,
                 private val newsId:String,
                 val title:String,
                 val content:String,
                 private val createtime:String,
                 val updatetime:String)
