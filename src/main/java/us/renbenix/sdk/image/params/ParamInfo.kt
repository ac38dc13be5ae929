package us.renbenix.sdk.image.params

/**
 * @param name 参数名字
 * @param hide 参数是否隐藏
 */
data class ParamInfo(
        val name: String,
        val hide: Boolean = false) : IPGImageParamInfo
