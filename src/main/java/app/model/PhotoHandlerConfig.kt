/*
 * Groups two integer handler sets, an order name and a Sony flag; only isHandler can change after
 * construction.
 */
package app.model

class PhotoHandlerConfig(
    val newPhotoHandlers: androidx.collection.ArraySet<Int>,
    val allPhotoHandlers: androidx.collection.ArraySet<Int>,
    val orderName: String,
    val isSony: Boolean,
    var isHandler: Boolean = false
)
