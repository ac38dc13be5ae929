package unnamed

/**
 * One entry of the import page's source menu: where photos come from and how many there are.
 */
data class PhotoSourceItem(val count: Int, val source: CMImportPhotoSource)
