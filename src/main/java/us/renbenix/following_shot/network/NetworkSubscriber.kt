/*
 * Base RxJava subscriber that splits each parsed response into success or failure. A response
 * whose status is exactly 200 goes to onSuccess. Any other status, and any error raised in the
 * stream, goes to the abstract onError(msg, status), with the text taken from getMsg. Completion
 * does nothing, so subclasses learn outcomes only through these two callbacks.
 */
package us.renbenix.following_shot.network

import rx.Subscriber

import us.renbenix.following_shot.network.response.PgBaseResponse

abstract class NetworkSubscriber<T : PgBaseResponse> : Subscriber<T>() {

    override fun onCompleted() {

    }

    /**
     * Transport and parse failures land here. They are printed and passed on to the abstract
     * onError(msg, status) with status -1.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        onError(getMsg(-1), -1)
    }

    override fun onNext(response: T) {
        // Only 200 counts as success; e.g. a status of 201 is routed to onError and, being
        // unlisted, gets the default message.
        if (response.status == 200) {
            onSuccess(response)
        } else {
            onError(getMsg(response.status), response.status)
        }
    }

    abstract fun onSuccess(response: T)

    abstract fun onError(msg: String, status: Int)

    /**
     * 根据服务器状态码获取错误描述
     */
    fun getMsg(status: Int): String {
        // Unlisted codes, including the -1 used for stream errors, fall to the else branch; 401
        // and 10000 share one text, as do 10011 and 20001.
        return when (status) {
            401 -> "参数错误"
            500 -> "内部错误"
            10000 -> "参数错误"
            10001 -> "无法获取个人信息"
            10002 -> "获取个人信息出错啦"
            10003 -> "电话号码不正确"
            10004 -> "添加数据出错稍后在试"
            10005 -> "通讯错误,请稍后在试"
            10006 -> "用户未注册"
            10007 -> "号码已被绑定"
            10008 -> "验证码错误"
            10009 -> "验证码已过期"
            10010 -> "用户已经绑定过手机号"
            10011 -> "上传失败"
            10012 -> "添加数据失败"
            10013 -> "没有找到该数据"
            10014 -> "数据不属于你"
            10015 -> "更新失败"
            10016 -> "删除失败"
            10017 -> "标配不存在"
            10018 -> "摄影师已经添加"
            10019 -> "无效订单"
            10020 -> "模板不存在"
            10021 -> "添加banner失败"
            10022 -> "添加img失败"
            10023 -> "您无权限请联系管理员"
            10024 -> "生成名片出错"
            20000 -> "没有照片"
            20001 -> "上传失败"
            30000 -> "没有数据"
            else -> "未知错误"
        }
    }

}
