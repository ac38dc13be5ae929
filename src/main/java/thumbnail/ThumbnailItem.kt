package thumbnail

/**
 * One cell of the photo thumbnail grid: the photo it shows and the list refresh it came with, so
 * the same photo in a later refresh is a new cell.
 */
data class ThumbnailItem(val photoId: Long, val version: Int)
