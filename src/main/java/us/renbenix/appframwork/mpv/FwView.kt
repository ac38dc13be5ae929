package us.renbenix.appframwork.mpv

/**
 * 表示View的接口
 */
interface FwView
