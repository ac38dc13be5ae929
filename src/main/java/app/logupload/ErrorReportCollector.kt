/*
 * Gathers diagnostic data for an error report as a list of titled sections, each a ReportType
 * holding label and value ReportKV pairs. submit hands the uploaded screenshot key, log key and
 * the user's description to collectReports, which calls the section builders in a fixed order and
 * appends each result. Builders read the current order scope from CMStore, photo and order tables
 * from CMDataBase, storage hosts from OssHostRepository and camera state from RemoteDeviceManager.
 * Every section is built under runCatching, so a failing source leaves the other sections in the
 * report.
 */
package app.logupload

import android.os.Build
import app.feedback.report.ReportSubmitter
import app.util.SizeFormatter
import com.valravia.featureerrorreport.data.ReportKV
import com.valravia.featureerrorreport.data.ReportType
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.ktx.isBackUploading
import us.renbenix.pat360.basemodule.bean.ktx.isLiveUploading
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.lib.api.OssHostRepository
import us.renbenix.pat360.obverio.manager.CMHybridManager
import us.renbenix.pat360.obverio.manager.CMStatusBarDataManger
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * Report source used through ReportSubmitter; it holds no fields, so every call reads fresh state.
 */
class ErrorReportCollector : ReportSubmitter {

    /**
     * Builds the live-album section from order switches, persisted transfer settings and photo
     * counts per upload state for the current order. The inner runCatching keeps entries added
     * before a failure, so a broken lookup gives a shorter section rather than none. Photos
     * sharing name and source are grouped: three photos named A.jpg from the same source add one
     * entry for that key with value 3, and unique pairs add nothing.
     */
    private suspend fun buildAlbumInfo() = ReportType(
        type = "直播相册信息",
        kvs = mutableListOf<ReportKV>().apply {
            runCatching {
                val scope = CMStore.currentScope()
                val orderId = scope.orderId
                val order = scope.orderStore.getOrder()

                // 直播信息
                add(ReportKV("品控开关", formatQualityState(order?.controlStatus)))
                add(ReportKV("AI精修", formatQualityState(order?.fixFace)))
                add(ReportKV("AI瘦身", formatAiSlimState(order?.faceYeHua)))
                add(ReportKV("人工修图", scope.persistence.postProcessingState.bo.text))
                add(ReportKV("传输模式", scope.persistence.transferModeState.bo.text))
                add(ReportKV("无线传输", formatSwitch(scope.persistence.ftpSwitchState.bo.isEnable)))
                add(ReportKV("分辨率", scope.persistence.photoLengthState.bo.text))

                // 本地相册部分
                val photos = CMDataBase.getInstance().photoDao().list(orderId)
                // The total comes from the unfiltered list for the order, while the deleted count
                // is a separate query by state.
                add(ReportKV("全部照片", photos.size.toString()))
                add(
                    ReportKV(
                        "删除照片",
                        CMDataBase.getInstance().photoDao().list(orderId, CMPhoto.State.DELETE).size.toString()
                    )
                )

                // 滤镜直播
                photos.filter { it.isLiveUploading }.let {
                    // The in-progress, OK and NOPE counts are independent filters over the same
                    // list, so they need not add up to the total.
                    add(ReportKV("上传中（滤镜直播）", it.size.toString()))
                }
                photos.filter { it.uploadStateJpgLive == CMPhoto.UploadState.OK }.let {
                    add(ReportKV("已上传（滤镜直播）", it.size.toString()))
                }
                photos.filter { it.uploadStateJpgLive == CMPhoto.UploadState.NOPE }.let {
                    add(ReportKV("未上传（滤镜直播）", it.size.toString()))
                }

                // 人工修图
                photos.filter { it.isBackUploading }.let {
                    // Same three counts as above, using the retoucher upload state instead of the
                    // live one.
                    add(ReportKV("上传中（修图师）", it.size.toString()))
                }
                photos.filter { it.uploadStateJpgBack == CMPhoto.UploadState.OK }.let {
                    add(ReportKV("已上传（修图师）", it.size.toString()))
                }
                photos.filter { it.uploadStateJpgBack == CMPhoto.UploadState.NOPE }.let {
                    add(ReportKV("未上传（修图师）", it.size.toString()))
                }

                // 重名文件
                photos.groupBy { it.name + "-" + it.source }
                    .filter { it.value.size > 1 }
                    .forEach { (key, list) ->
                        add(ReportKV("重名文件($key)", list.size.toString()))
                    }
            }
        }
    )

    /**
     * Builds the log section with the zip path on the primary and failover hosts; with a null key
     * the section has a title but no entries.
     */
    private suspend fun buildUserSiteInfo(errorLogUploadKey: String?) = ReportType(
        type = "用户现场信息",
        kvs = mutableListOf<ReportKV>().apply {
            // Fetched before the key check and outside any runCatching, so a failing fetch throws
            // out of this builder and collectReports drops the whole section.
            val cmOss = OssHostRepository.fetchOss()
            if (errorLogUploadKey != null) {
                add(ReportKV("日志zip", cmOss?.primaryDomain + "/" + errorLogUploadKey))
                add(ReportKV("备用地址", cmOss?.failoverDomain + "/" + errorLogUploadKey))
            }
        }
    )

    /**
     * Lists each retoucher's name and phone, showing missing fields as empty; a null or empty list
     * gives one entry with 无 (none).
     */
    private suspend fun buildRetoucherInfo() = ReportType(
        type = "修图师列表",
        kvs = mutableListOf<ReportKV>().apply {
            val list = CMStore.currentScope().orderStore.getRetoucherList()
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    add(ReportKV("修图师名字", it.nickname ?: ""))
                    add(ReportKV("手机号", it.mobile ?: ""))
                }
            } else {
                add(ReportKV("修图师", "无"))
            }
        }
    )

    /**
     * Builds a block of album title, id and photo count per order id, then a grand total. Example:
     * counts {a: 10, b: 5} give six entries followed by a total of 15.
     */
    private fun buildPhotoCacheInfo() = ReportType(
        type = "照片缓存信息",
        kvs = mutableListOf<ReportKV>().apply {
            val map = CMDataBase.getInstance().photoDao().listCountGroupByOrderId()
            map.forEach { (orderId, count) ->
                val orderTitle = CMDataBase.getInstance().orderDao().select(orderId)?.title ?: "获取失败"
                // An order id with no order row is still listed, titled 获取失败 (failed to get).
                add(ReportKV("相册名", orderTitle))
                add(ReportKV("相册id", orderId))
                add(ReportKV("照片数量", count.toInt().toString()))
            }
            // 全部照片
            val all = map.values.sumOf { it.toInt() }
            // The total sums the same counts after toInt, so it matches the per-order lines.
            add(ReportKV("全部照片数量", all.toString()))
        }
    )

    /**
     * Reports how many orders have pending live uploads and how many have pending retoucher
     * uploads, each followed by a line per order with its title and count; the current scope's
     * order gets a (当前) suffix.
     */
    private fun buildBackstageInfo() = ReportType(
        type = "后台服务信息",
        kvs = mutableListOf<ReportKV>().apply {
            val map = CMDataBase.getInstance().photoDaoBackstage().countOrderByJpgLive()
            add(ReportKV("上传中的相册-直播", "${map.size}个"))
            // Ids without an order row are dropped here, so the count line above can exceed the
            // number of per-order lines.
            val orderList = map.keys.mapNotNull { CMDataBase.getInstance().orderDao().select(it) }
            orderList.forEach {
                if (CMStore.currentScope().orderId == it.orderId) {
                    add(ReportKV("${it.title}(当前)", "${map[it.orderId]}张正在上传"))
                } else {
                    add(ReportKV("${it.title ?: ""}", "${map[it.orderId]}张正在上传"))
                }
            }

            // Repeats the same steps for the retoucher upload state.
            val map1 = CMDataBase.getInstance().photoDaoBackstage().countOrderByJpgBack()
            add(ReportKV("上传中的相册-人工", "${map1.size}个"))
            val orderList1 = map1.keys.mapNotNull { CMDataBase.getInstance().orderDao().select(it) }
            orderList1.forEach {
                if (CMStore.currentScope().orderId == it.orderId) {
                    add(ReportKV("${it.title}(当前)", "${map1[it.orderId]}张正在上传"))
                } else {
                    add(ReportKV("${it.title ?: ""}", "${map1[it.orderId]}张正在上传"))
                }
            }
        }
    )

    /**
     * Maximum heap is shown in whole megabytes by integer division; 536870912 bytes gives 512MB,
     * and any remainder below 1 MB is dropped.
     */
    private fun buildSystemInfo() = ReportType(
        type = "系统信息",
        kvs = mutableListOf<ReportKV>().apply {
            runCatching {
                add(ReportKV("最大内存", "${Runtime.getRuntime().maxMemory() / (1024 * 1024)}MB"))
                // Power-saving mode is not read; the value is a fixed prompt asking to check with
                // the user.
                add(ReportKV("省电模式", "请检查用户是否开启"))
            }
        }
    )

    /**
     * Builds the core section: screenshot links, order and user identity, current filter and AI
     * colour setting, app version, phone model and storage, then camera state and identity.
     * fetchOss runs outside the inner runCatching, so its failure loses the section, while a later
     * failure keeps the entries already added.
     */
    private suspend fun buildBasicInfo(errorPageUploadKey: String?) = ReportType(
        type = "基础信息",
        kvs = mutableListOf<ReportKV>().apply {
            val cmOss = OssHostRepository.fetchOss()
            runCatching {
                // currentUser may be null; calling toString on the nullable fields then gives the
                // text null instead of throwing.
                val currentUser = CMStore.userState.login.loginResult.getOrNull()

                val page = cmOss?.primaryDomain + "/" + errorPageUploadKey
                // Both screenshot links pass through asImg, unlike the log links in
                // buildUserSiteInfo.
                add(ReportKV("当前页面", page).asImg())
                val page1 = cmOss?.failoverDomain + "/" + errorPageUploadKey
                add(ReportKV("当前页面(备用)", page1).asImg())

                val alias = CMStore.currentScope()
                CMStore.remoteSource.versionName
                val orderId = alias.orderId
                val order = alias.orderStore.getOrder()
                // 直播信息
                add(ReportKV("直播ID", orderId))
                add(ReportKV("直播名称", order?.title.toString()))
                add(ReportKV("创建者", order?.userName.toString()))
                add(ReportKV("创建者手机号", order?.mobile.toString()))

                // 用户信息
                add(ReportKV("uid", currentUser?.uid.toString()))
                add(ReportKV("摄影师", currentUser?.nickName.toString()))
                add(ReportKV("手机号", currentUser?.mobile.toString()))

                // 当前滤镜
                val orderPref = CMDataBase.getInstance().orderPrefDao().select(orderId)
                // The filter entry is left out when the order has no stored preferences.
                orderPref?.let {
                    // An empty stored filter falls back to the Effect=Normal key before the effect
                    // name is looked up.
                    val effectNew = it.currentFilter.ifEmpty { "Effect=Normal" }
                    val currentEffectName = CMMixHelper.queryEffect(effectNew).name
                    add(ReportKV("当前滤镜", currentEffectName))
                }

                // 当前AI调色
                add(ReportKV("当前ai调色", alias.effectScope.fentaRioState.bo?.name ?: "无"))

                // 版本名
                add(ReportKV("版本名", CMStore.remoteSource.versionName))

                // 版本号
                add(ReportKV("版本号", CMStore.remoteSource.appVersion.toString()))

                // 手机型号
                add(ReportKV("手机型号", Build.MODEL))

                // 手机厂商
                add(ReportKV("手机厂商", Build.BRAND))

                // Free space comes from the status bar manager's stored disk size, formatted by
                // SizeFormatter.
                add(ReportKV("手机剩余空间", SizeFormatter.formatSize(CMStatusBarDataManger.getInstance().mDiskSize)))

                // Each camera field calls currentDevice again; if one call throws, the camera
                // entries after it are missing. Vendor and product ids are shown as decimal and
                // hex pairs.
                val remoteDeviceManager = RemoteDeviceManager
                // 相机连接状态
                add(ReportKV("相机连接成功", remoteDeviceManager.currentDevice().isConnectWorking().toString()))

                // vendorId
                add(ReportKV("相机vendorId", "${remoteDeviceManager.getVendorId()}/${remoteDeviceManager.getVendorId().toHexString()}"))

                // Product
                add(ReportKV("相机productId", "${remoteDeviceManager.getProductId()}/${remoteDeviceManager.getProductId().toHexString()}"))

                // Model
                add(ReportKV("相机型号", remoteDeviceManager.currentDevice().getDeviceInfo().getModel2()))

                // Manufacturer
                add(ReportKV("相机厂商", remoteDeviceManager.currentDevice().getDeviceInfo().getManufacturer2()))

                // DeviceVersion
                add(ReportKV("相机固件", remoteDeviceManager.currentDevice().getDeviceInfo().getVersion2()))

                // SerialNumber
                add(ReportKV("相机SN", remoteDeviceManager.currentDevice().getDeviceInfo().getSerialNumber2()))
            }
        }
    )

    /**
     * Copies each key and value from CMHybridManager.reportInfo into the section as given; a throw
     * while reading keeps whatever was already copied.
     */
    private fun buildX5EnvInfo() = ReportType(
        type = "X5环境信息",
        kvs = mutableListOf<ReportKV>().apply {
            runCatching {
                val map = CMHybridManager.reportInfo()
                map.forEach { (key, value) ->
                    add(ReportKV(key, value))
                }
            }
        }
    )

    /** 开/关 */
    private fun formatSwitch(isEnabled: Boolean?): String {
        // Only true maps to 开 (on); both false and null give 关 (off).
        return if (isEnabled == true) "开" else "关"
    }

    /** 0：关，1：开，其他：未知 */
    private fun formatQualityState(isEnabled: Int?): String {
        // Null and any number other than 0 or 1 fall to 未知 (unknown).
        return when (isEnabled) {
            0 -> "关"
            1 -> "开"
            else -> "未知"
        }
    }

    /** 0：关闭，1：开启 */
    private fun formatAiSlimState(value: String?): String {
        // Matches the exact strings, so values such as 01 or a padded 1 also give 未知.
        return when (value) {
            "0" -> "关"
            "1" -> "开"
            else -> "未知"
        }
    }

    /**
     * Entry point from ReportSubmitter; its keys are non-null, so the log section is always
     * attempted when called this way.
     */
    override suspend fun submit(photoUploadKey: String, logFileUploadKey: String, customInfo: String?): List<ReportType> {
        return collectReports(photoUploadKey, logFileUploadKey, customInfo)
    }

    private suspend fun collectReports(
        errorPageUploadKey: String?,
        errorLogUploadKey: String?,
        errorQuestionDescription: String?
    ): MutableList<ReportType> {
        // Sections are appended in call order, which is the order they appear in the report.
        val reportData = mutableListOf<ReportType>()
        runCatching {
            // The description entry is added even when the description is null.
            reportData += ReportType(
                type = "问题描述",
                listOf(ReportKV("问题描述", errorQuestionDescription))
            )
        }
        // 系统信息
        runCatching {
            reportData += buildSystemInfo()
        }

        // 日志文件
        if (errorLogUploadKey != null) {
            // Only reached with a log key; a null key skips the section entirely rather than
            // adding an empty one.
            runCatching {
                reportData += buildUserSiteInfo(errorLogUploadKey)
            }
        }

        // 基础信息
        runCatching {
            reportData += buildBasicInfo(errorPageUploadKey)
        }

        // 相册信息
        runCatching {
            reportData += buildAlbumInfo()
        }

        // 修图师列表
        runCatching {
            reportData += buildRetoucherInfo()
        }

        // 本地阅片缓存信息
        runCatching {
            reportData += buildPhotoCacheInfo()
        }

        // 后台服务信息
        runCatching {
            reportData += buildBackstageInfo()
        }

        // X5环境信息
        runCatching {
            reportData += buildX5EnvInfo()
        }

        // Returns the sections that succeeded; a failed builder leaves no placeholder, and its
        // exception is swallowed by runCatching.
        return reportData
    }
}
