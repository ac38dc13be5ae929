/*
 * Exception types for import failures: duplicated photos, photos removed by filtering, and bad
 * arguments, each carrying a text description.
 */
package com.valravia.featureimportphoto

sealed class ImportException : Exception() {

    /**
     * 文件导入重复的异常
     */
    data class DuplicatedPhotoException(val description: String) : ImportException()

    /**
     * 文件过滤导致的异常
     */
    data class FilteredPhotoException(val description: String) : ImportException()

    /**
     * 参数异常
     */
    data class PhotoArgumentException(val description: String) : ImportException()


}
