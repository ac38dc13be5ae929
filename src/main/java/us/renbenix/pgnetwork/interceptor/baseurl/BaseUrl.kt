package us.renbenix.pgnetwork.interceptor.baseurl

/**
 * 用于设置某个方法的BaseUrl，规则如下：
 * 1. 如果接口方法上没有指定[BaseUrl]注解，则取接口类的[BaseUrl]注解值，若接口类上也没有指定，则使用[BaseUrlPlaceholder.instance]，
 * 否则使用接口类配置的[BaseUrl]注解值
 * 2. 如果接口方法上指定了[BaseUrl]注解，则使用方法上配置的，忽略接口类上配置的
 *
 * 适用场景：比如接口类A主要用于获取某个国外Api相关信息，其域名可能是`https://www.google.com/`等，而有些方法需要使用国内域名，
 * 则可以在这些方法上重新设置域名
 *
 * @param defaultUrl 默认url，不能为空
 * @param backupUrls 后备url数组
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
public annotation class BaseUrl(val defaultUrl: String, val backupUrls: Array<String> = [])
