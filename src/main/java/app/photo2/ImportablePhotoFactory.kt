package app.photo2

/**
 * Builds a photo of type T from workspace parameters.
 */
interface ImportablePhotoFactory<T : Photo> {
    /**
     * 根据工作空间参数生成可导入的照片
     */
    fun toImportablePhoto(workSpaceParams: WorkSpaceParams): T

}
