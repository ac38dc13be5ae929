package us.renbenix.following_shot.event

/**
 * desc : 显示分享的评分提示
 */
class ShareTipsEvent {
}
