package us.renbenix.pgnetwork.interceptor.pgheader

/**
 * Constant names are lowercase, so name() yields them exactly as written, e.g. "qa".
 */
enum class PGDataEnv {
    prod,//production
    pre,//预发布
    operation,//运营测试
    qa,//QA Server
    dev,//开发者自己的测试server
}
