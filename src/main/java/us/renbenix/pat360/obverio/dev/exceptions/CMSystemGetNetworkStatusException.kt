package us.renbenix.pat360.obverio.dev.exceptions

/**
 * 获取工程网络状态异常
 */
class CMSystemGetNetworkStatusException(cause: Throwable) : Exception(cause)
