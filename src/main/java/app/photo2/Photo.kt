/*
 * Contract for a photo or video: mutable name plus workspace parameters.
 */
package app.photo2

/**
 * 描述一张照片或者视频
 */
interface Photo {
    var name: String
    val workSpaceParams: WorkSpaceParams
}
