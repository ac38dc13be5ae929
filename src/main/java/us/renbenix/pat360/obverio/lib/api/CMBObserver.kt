package us.renbenix.pat360.obverio.lib.api

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import androidx.annotation.Keep
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import org.json.JSONException
import reporting.ErrorReporter
import us.renbenix.pat360.basemodule.FwApp

@Keep
abstract class CMBObserver<T : CMBaseResponse<D>, D> : Observer<T> {

    /**
     * Transport and parsing failures report status -2, which is kept apart from server statuses.
     * They are only sent to crash reporting while a network is available.
     */
    override fun onError(e: Throwable) {
        onError(getMessage(e), -2)
        if (isNetworkConnected())
            ErrorReporter.report(e)
    }

    abstract fun onError(msg: String, status: Int)

    abstract fun onSuccess(response: T)

    override fun onSubscribe(d: Disposable) {}

    /**
     * Only status 200 counts as success. A non-empty server message wins over the local table.
     */
    override fun onNext(value: T) {
        when {
            value.status == 200 -> onSuccess(value)
            TextUtils.isEmpty(value.message) -> onError(getMsg(value.status), value.status)
            else -> onError(value.message, value.status)
        }
    }

    override fun onComplete() {}

    private fun getMessage(ex: Throwable): String {
        // `when` takes the first matching branch, so a subclass placed after its parent type would
        // never match.
        return when (ex) {
            is UnknownHostException -> {
                "当前网络无法使用： ${ex.message}"
            }
            is SocketException -> {
                "网络断开： ${ex.message}"
            }
            is SocketTimeoutException -> {
                "网络超时： ${ex.message}"
            }
            is TimeoutException -> {
                "访问超时异常： ${ex.message}"
            }
            is IllegalStateException -> {
                "非法状态： ${ex.message}"
            }
            is NullPointerException -> {
                "服务繁忙： ${ex.message}"
            }
            is IllegalArgumentException -> {
                "非法参数： ${ex.message}"
            }
            is JSONException -> {
                "服务器繁忙：${ex.message}"
            }
            else -> {
                // A null message becomes the text "null".
                ex.message.toString()
            }
        }
    }

    /**
     * An unknown status falls through to the generic text with the code appended, for example
     * 10099 gives "未知错误10099".
     */
    private fun getMsg(status: Int): String {
        return when (status) {
            401, 10000 -> "参数错误"
            500 -> "内部错误"
            -1 -> "网络错误,请检查网络"
            10001 -> "无法获取个人信息"
            10002 -> "获取个人信息出错啦"
            10003 -> "电话号码不正确"
            10004 -> "添加数据出错稍后在试"
            10005 -> "通讯错误,请稍后在试"
            10006 -> "用户未注册"
            10007 -> "号码已被已注册"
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
            10026 -> "照片已重复"
            10028 -> "订单已结束"
            10054 -> "登录过期，请重新登录"
            10056 -> "账号未注册，请先注册"
            10057 -> "请检查手机号码"
            10063 -> "您输入的两次密码不一致"
            10064 -> "密码错误"
            10065 -> "密码长度不合法"
            10066 -> "密码设置失败"
            10073 -> "您没设置过密码,请先设置密码"
            10075 -> "帐号已注册"
            20000 -> "没有照片"
            20001 -> "上传失败"
            30000 -> "没有数据"
            else -> "未知错误$status"
        }
    }

    /**
     * Returns false when there is no active network.
     */
    fun isNetworkConnected(): Boolean {
        val mConnectivityManager = FwApp.sApp
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        return mNetworkInfo?.isAvailable ?: false
    }
}
