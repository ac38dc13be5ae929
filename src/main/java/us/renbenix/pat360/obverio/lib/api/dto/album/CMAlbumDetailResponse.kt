/*
 * Maps an album-detail JSON payload onto one immutable Kotlin object through Gson, with each
 * property bound to its JSON key by @SerializedName, and adds two derived checks on controlStatus.
 * Every constructor property is nullable, so a key absent from the payload leaves that property
 * null rather than failing the parse. Nested payload objects are typed as SettingUpdateTime,
 * PvAutoInfo and UserInfo, so their own field mappings decide how those sub-objects are read.
 * Callers read the derived isQCPwd property and isQCEnable() instead of testing controlStatus
 * codes themselves.
 */
package us.renbenix.pat360.obverio.lib.api.dto.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import us.renbenix.pat360.obverio.lib.api.bean.UserInfo

@Keep
data class CMAlbumDetailResponse(
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("singlePrice")
    val singlePrice: Int?,
    @SerializedName("shareLogo")
    val shareLogo: String?,
    @SerializedName("zipStatus")
    val zipStatus: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("shortUrl")
    val shortUrl: String?,
    @SerializedName("isMy")
    val isMy: Int?,
    @SerializedName("zipNum")
    val zipNum: Int?,
    @SerializedName("shareTitle")
    val shareTitle: String?,
    @SerializedName("isFace")
    val isFace: Int?,
    @SerializedName("beginTime")
    val beginTime: Int?,
    @SerializedName("tagId")
    val tagId: Int?,
    @SerializedName("isCase")
    val isCase: Int?,
    @SerializedName("allPrice")
    val allPrice: Int?,
    @SerializedName("createtime")
    val createtime: Long?,
    @SerializedName("startTime")
    val startTime: Long?,
    @SerializedName("wateZipStatus")
    val wateZipStatus: Int?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("waterMark")
    val waterMark: String?,
    @SerializedName("verticalWaterMark")
    val verticalWaterMark: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("updatetime")
    val updatetime: Long?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("wateZipUrl")
    val wateZipUrl: String?,
    @SerializedName("reEndTime")
    val reEndTime: Long?,
    @SerializedName("videoUrl")
    val videoUrl: String?,
    @SerializedName("reCacheTime")
    val reCacheTime: Long?,
    @SerializedName("isObveRio")
    val isObveRio: Int?,
    @SerializedName("note")
    val note: String?,
    @SerializedName("place")
    val place: String?,
    @SerializedName("reCreateTime")
    val reCreateTime: Long?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("pv")
    val pv: Int?,
    @SerializedName("addPv")
    val addPv: Int?,
    @SerializedName("Fpv")
    val Fpv: Int?,
    @SerializedName("relay")
    val relay: Int?,
    @SerializedName("addRelay")
    val addRelay: Int?,
    @SerializedName("Frelay")
    val Frelay: Int?,
    @SerializedName("isCreator")
    val isCreator: Int?,
    @SerializedName("isFaceNew")
    val isFaceNew: Int?,
    @SerializedName("endTime")
    val endTime: String?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("zipTime")
    val zipTime: String?,
    @SerializedName("videoTitle")
    val videoTitle: String?,
    @SerializedName("isFixMan")
    val isFixMan: Int?,
    @SerializedName("brandControl")
    val brandControl: Int?,
    @SerializedName("brandTitle")
    val brandTitle: String?,
    @SerializedName("brandIntro")
    val brandIntro: String?,
    @SerializedName("brandPic")
    val brandPic: String?,
    @SerializedName("loadImg")
    val loadImg: String?,
    @SerializedName("loadImgRgb")
    val loadImgRgb: String?,
    @SerializedName("shareInfo")
    val shareInfo: String?,
    @SerializedName("zipUrl")
    val zipUrl: String?,
    @SerializedName("pwd")
    val pwd: String?,
    @SerializedName("operUid")
    val operUid: String?,
    @SerializedName("raw")
    val raw: Int?,
    @SerializedName("skin")
    val skin: Int?,
    @SerializedName("webSiteType")
    val webSiteType: String?,
    @SerializedName("webSiteName")
    val webSiteName: String?,
    @SerializedName("webSiteUrl")
    val webSiteUrl: String?,
    @SerializedName("actBtnTitle")
    val actBtnTitle: String?,
    @SerializedName("actTitle")
    val actTitle: String?,
    @SerializedName("actInfo")
    val actInfo: String?,
    @SerializedName("actImg")
    val actImg: String?,
    @SerializedName("showImg")
    val showImg: String?,
    @SerializedName("isReward")
    val isReward: Int?,
    @SerializedName("controlPwd")
    val controlPwd: String?,
    @SerializedName("controlStatus")
    val controlStatus: Int?,
    @SerializedName("imageTextStatus")
    val imageTextStatus: Int?,
    @SerializedName("coverStatus")
    val coverStatus: Int?,
    @SerializedName("fixFace")
    val fixFace: Int?,
    @SerializedName("faceModel")
    val faceModel: Int?,
    @SerializedName("faceYehuaModel")
    val faceYehuaModel: Int?,
    @SerializedName("faceYehua")
    val faceYehua: Int?,
    @SerializedName("viewType")
    val viewType: Int?,
    @SerializedName("photoPriceStatus")
    val photoPriceStatus: Int?,
    @SerializedName("payPhotoWaterMark")
    val payPhotoWaterMark: String?,
    @SerializedName("payPhotoVerticalWaterMark")
    val payPhotoVerticalWaterMark: String?,
    @SerializedName("freePayPhotoNum")
    val freePayPhotoNum: Int?,
    @SerializedName("freePayVideoNum")
    val freePayVideoNum: Int?,
    @SerializedName("videoPriceStatus")
    val videoPriceStatus: Int?,
    @SerializedName("singleVideoPrice")
    val singleVideoPrice: Int?,
    @SerializedName("allVideoPrice")
    val allVideoPrice: Int?,
    @SerializedName("facePhotoView")
    val facePhotoView: Int?,
    @SerializedName("faceTagView")
    val faceTagView: Int?,
    @SerializedName("openType")
    val openType: Int?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("layoutType")
    val layoutType: Int?,
    @SerializedName("settingUpdateTime")
    val settingUpdateTime: SettingUpdateTime?,
    @SerializedName("sortField")
    val sortField: String?,
    @SerializedName("sortType")
    val sortType: String?,
    @SerializedName("isOpenPv")
    val isOpenPv: Int?,
    @SerializedName("pvType")
    val pvType: Int?,
    @SerializedName("ocr")
    val ocr: Int?,
    @SerializedName("comment")
    val comment: Int?,
    @SerializedName("commentVerify")
    val commentVerify: Int?,
    @SerializedName("commentRobot")
    val commentRobot: Int?,
    @SerializedName("visitor")
    val visitor: Int?,
    @SerializedName("showBanner")
    val showBanner: Int?,
    @SerializedName("xiutuParams")
    val xiutuParams: String?,
    @SerializedName("xiutuParamsId")
    val xiutuParamsId: Int?,
    @SerializedName("file")
    val file: Int?,
    @SerializedName("thaw_time")
    val thawTime: Int?,
    @SerializedName("webTitle")
    val webTitle: String?,
    @SerializedName("displayAllTag")
    val displayAllTag: Int?,
    @SerializedName("themeVisible")
    val themeVisible: Int?,
    @SerializedName("photoCount")
    val photoCount: Int?,
    @SerializedName("ocrCount")
    val ocrCount: Int?,
    @SerializedName("totalCount")
    val totalCount: Int?,
    @SerializedName("userInfo")
    val userInfo: UserInfo?,
    @SerializedName("albumToken")
    val albumToken: String?,
    @SerializedName("isExtCount")
    val isExtCount: Int?,
    @SerializedName("pvAutoInfo")
    val pvAutoInfo: PvAutoInfo?,
    @SerializedName("saladVideo")
    val saladVideo: Int?,
    @SerializedName("freeView")
    val freeView: Int?,
    @SerializedName("visitorRole")
    val visitorRole: String?
) {
    // 1 when controlStatus is 2 or 4, computed once at construction
    val isQCPwd: Int = if (controlStatus != 2 && controlStatus != 4) {
        // As a body property rather than a constructor parameter, isQCPwd is left out of equals,
        // hashCode, toString and copy arguments, so two responses differing only here compare
        // equal. Examples: controlStatus 2 or 4 gives 1, while 0, 3 or null all give 0, since null
        // fails both equality tests and falls into the first branch.
        0
    } else 1

    // Treats every controlStatus other than exactly 0 as enabled, so a null controlStatus returns
    // true, which differs from isQCPwd, where null yields 0. Examples: 0 returns false; 1, 2, 4
    // and null return true. The result is computed on each call from the stored value, but since
    // controlStatus is a val it never changes for a given instance.
    fun isQCEnable(): Boolean {
        // Kotlin compares Int? with 0 by value here, so boxing of the nullable Int does not affect
        // the result and no null check is needed before the comparison.
        return controlStatus != 0
    }
}
