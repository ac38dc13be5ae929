package ftp

/**
 *  @Description: FTP网络连接参数
 */
data class FtpNetworkBo(
    val ip: String,
    val port: Int,
    val userName: String,
    val password: String,
)
