/*
 * Lists the selectable capture sizes, each with a pixel length, label, file type and index, and
 * steps a given length down to a smaller JPG size.
 */
package us.renbenix.pat360.obverio.redux.state.setting


import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 拍图尺寸
 */
enum class CMPhotoLength(val size: Int, val text: String, val fileType: CMPhoto.FileType, val index: Int) : SettingValue {

    SIZE_2K(2100, "2K", CMPhoto.FileType.JPG, 0),
    SIZE_3K(3000, "3K", CMPhoto.FileType.JPG, 1),
    SIZE_4K(4200, "4K", CMPhoto.FileType.JPG, 2),
    SIZE_5K(5100, "5K", CMPhoto.FileType.JPG, 3),
    SIZE_6K(6000, "6K", CMPhoto.FileType.JPG, 4),
    SIZE_ORG(8100, "原图", CMPhoto.FileType.JPG, 5),
    /**
     * RAW shares index 5 with the original size, so index alone does not tell them apart.
     */
    SIZE_RAW(10000, "RAW", CMPhoto.FileType.RAW, 5);

    override val data: String = toString()

    companion object {
        // Next smaller JPG size for the given size; original and RAW fall back to 5K, unknown sizes to 2K
        fun findLowerLength(length: Int): CMPhotoLength {
            // Matches on the exact pixel length, e.g. 4200 gives SIZE_3K, while 2100 stays at
            // SIZE_2K as the floor.
            return when (length) {
                SIZE_ORG.size -> SIZE_5K
                SIZE_RAW.size -> SIZE_5K
                SIZE_6K.size -> SIZE_5K
                SIZE_5K.size -> SIZE_4K
                SIZE_4K.size -> SIZE_3K
                SIZE_3K.size -> SIZE_2K
                SIZE_2K.size -> SIZE_2K
                else -> SIZE_2K
            }
        }


    }
}
