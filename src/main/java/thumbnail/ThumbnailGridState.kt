package thumbnail

/**
 * What the photo thumbnail grid shows: its cells in display order.
 */
data class ThumbnailGridState(val itemList: List<ThumbnailItem> = emptyList())
