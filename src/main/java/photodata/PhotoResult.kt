package photodata

/** A photo a task made, by its database id. */
data class PhotoResult(val photoId: Long)
