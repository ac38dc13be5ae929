package us.renbenix.pgnetwork.interceptor.pgheader

// value 必须以 PG- 开头
enum class PGHeader(val value: String) {
    /**
     * 分配给第三方应用的Id
     */
    AppID("PG-AppID"),

    /**
     * 应用来源平台
     * 标准取值：Android、 iOS
     */
    Platform("PG-Platform"),

    /**
     * 表示当前的时间戳，精确到毫秒
     */
    Time("PG-Time"),

    /**
     * 用户的登录ID
     */
    UserID("PG-UserID"),

    // 用户的登录Token
    UserToken("PG-UserToken"),

    /**
     * 签名
     */
    Sign("PG-Sign"),

    /**
     * 该项作为记录请求的App版本信息
     */
    AppVersion("PG-AppVersion"),

    /**
     * 该项记录的是手机操作系统的版本，如：Android 4.4.2
     */
    OSVersion("PG-OSVersion"),

    /**
     * 该项记录的是手机型号信息，如：Galaxy S4
     */
    Model("PG-Model"),

    /**
     * 由客户端生成的HardwareId
     */
    EID("PG-EID"),

    /**
     * 由服务端下发给客户端的指纹
     */
    FA("PG-FA"),

    /**
     * 由客户端放在HTTP Header中传递服务器端，服务器端验证后生效
     */
    FV("PG-FV"),

    /**
     * 由客户端生成，从操作系统返回的的androidId
     */
    AID("PG-AID"),

    /**
     * 安卓设备唯一标识（Open Anonymous Device Identifier）
     */
    OAID("PG-OAID"),

    /**
     * 安卓设备唯一标识（Android Anonymous Device Identifier）
     */
    AAID("PG-AAID"),

    /**
     * 该项为获取设备位置信息，字段的生成规则为：
     *
     * (Latitude,Longitude)
     */
    LL("PG-LL"),

    /**
     * 该字段实际考量的是 IOS和Android的标记
     * android、 ios
     */
    Channel("PG-Channel"),

    /**
     * 时间戳，初始化时间
     */
    InitStamp("PG-InitStamp"),

    /**
     * 时间戳，升级时间
     */
    UpgradeStamp("PG-UpgradeStamp"),

    /**
     * 密度
     */
    Density("PG-Density"),

    /**
     *  分辨率（屏幕宽*屏幕高）
     */
    ScreenSize("PG-ScreenSize"),

    /**
     * 当前系统使用的语言
     */
    Language("PG-Language"),

    /**
     * 当前时区相对于UTC的偏移
     */
    UtcOffset("PG-UtcOffset"),

    /**
     * 网络相关，wifi or 4G
     */
    Network("PG-Network"),

    /**
     * 0：正常提交请求（默认情况）
     * 1: 提交的内容是明文内容，需要加密
     */
    ENCH("PG-ENCH"),

    /**
     * 0：服务器返回的body，是明文的，不需要加密
     * 1: 服务器返回的body，是已加密的（AES key使用服务器端的public key加密），需要解密
     */
    ENCB("PG-ENCB"),

    /**
     * 本地化的语言和国家
     */
    Locale("PG-Locale"),

    /**
     * 数据环境
     */
    DataEnv("PG-DataEnv"),
    /**
     * The value is spelled "PG-Etag", not matching the constant's casing. Enum keys compare by
     * declaration order, so reordering constants changes the iteration order of the TreeMap built
     * in PGHeaderHelper.
     */
    ETag("PG-Etag"),

    /**
     * 国家地区
     */
    Region("PG-Region"),

    /**
     * 调试
     */
    Debug("PG-Debug")
}
