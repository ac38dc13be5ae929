/*
 * Mutable holder of a log photo's url, token and expires value.
 */
package us.renbenix.pat360.obverio.lib.api.bean

/**
 * 日志里的图片实体
 */
class BugLogPhotoEntity {
     var expires = 0
     var url = ""
     var token = ""
}
