/*
 * Sends analytics events to the GrowingIO SDK through static helpers on a companion object. Most
 * helpers fetch the GrowingIO instance and call track with an event name, sometimes with a
 * JSONObject of properties. Some properties are derived: camera vendor and product ids read from
 * RemoteDeviceManager, photo sizes and compression times sorted into label buckets, and shortened
 * filter names. The upload report flattens a CompositeEffect's adjustment parameters with toMap
 * and flags each one whose value differs from its default or from the parent effect's value.
 * Setting up the companion also registers a MixHelperNew listener, so filter clicks there become
 * filterUsage events of type MIX.
 */
package us.renbenix.pat360.obverio.helper

import com.growingio.android.sdk.collection.GrowingIO
import com.renbenix.edit.sdk.utils.MixHelperNew
import org.json.JSONException
import org.json.JSONObject
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.effects.model.entity.param.ParamColorBalanceItem
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem
import us.renbenix.mix.effects.model.entity.param.ParamItem
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem
import us.renbenix.mix.effects.model.entity.param.ParamStringItem
import us.renbenix.mix.effects.model.entity.param.ParamVecItem
import us.renbenix.pat360.basemodule.bean.CMBanner
import us.renbenix.pat360.basemodule.utils.BSLog

class CMGrowingIOHelper {

    companion object {

        /**
         * Prefix for the uploadJpgFilter property names. Parameters compared against their own
         * defaults use UPLOAD_JPG plus uniqueKey(), as do the summary fields such as orderId and
         * crop.
         */
        val UPLOAD_JPG = "uploadJpg_"
        /**
         * Prefix for parameter flags built on the parent-comparison path. This includes child
         * parameters that have no counterpart in the parent.
         */
        val UPLOAD_JPG_DELTA = "uploadJpg_delta_"

        /**
         * Values passed as the type argument of trackFilterUsage. Only MIX is used inside this
         * helper, by the listener below; callers pass the others.
         */
        val FILTER_USAGE_TYPE_MIX = "MIX"
        val FILTER_USAGE_TYPE_HISTORY = "历史滤镜"
        val FILTER_USAGE_TYPE_TEMPLATE = "滤镜模板"
        val FILTER_USAGE_TYPE_THIN = "廋脸"
        val FILTER_USAGE_TYPE_SKIN = "美肤"

        /**
         * Forwards every filter click reported by MixHelperNew into trackFilterUsage. A null or
         * empty name is therefore reported as "原图".
         */
        private val mixFilterUsageListener = object : MixHelperNew.MixFilterUsageListener {
            override fun clickFilter(name: String?) {
                trackFilterUsage(name, FILTER_USAGE_TYPE_MIX)
            }
        }

        /**
         * Runs when the companion is first set up, which is the first use of any member of this
         * helper. Filter clicks in MixHelperNew before that point are not reported here. This
         * assignment also replaces any listener previously stored on MixHelperNew.
         */
        init {
            MixHelperNew.mixFilterUsageListener = mixFilterUsageListener
        }

        /**
         * Sends the raw numeric vendor id, product id and device state, with no filtering. A zero
         * id is reported as is, unlike in trackConnectSuccess.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun trackCameraInfo() {
            val growingIO = GrowingIO.getInstance()
            val data = JSONObject()
            data.put("cameraProductId", RemoteDeviceManager.getProductId())
            data.put("cameraVendorId", RemoteDeviceManager.getVendorId())
            data.put("cameraState", RemoteDeviceManager.currentDevice().getState())

            growingIO.track("camera_connect", data)
        }

        @JvmStatic
        fun trackConnectSuccess() {
            // Skips the event entirely when either id is 0, so a half-filled connection never
            // produces a camera_connect_success record.
            if (RemoteDeviceManager.getProductId() == 0 || RemoteDeviceManager.getVendorId() == 0) {
                return
            }

            val growingIO = GrowingIO.getInstance()
            val data = JSONObject()

            val camera : String;
            // Four vendor ids are mapped to fixed names. Any other id is sent as its decimal
            // string; for example 0x1234 becomes "4660".
            when (RemoteDeviceManager.getVendorId()) {
                0x04A9 -> camera = "Canon"
                0x04B0 -> camera = "Nikon"
                0x054C -> camera = "Sony"
                0x25FB -> camera = "Pentax"
                else -> camera = RemoteDeviceManager.getVendorId().toString() + ""
            }

            // The product id is sent as a decimal string even though the property is called a
            // name.
            data.put("cameraProductName", RemoteDeviceManager.getProductId().toString() + "")
            data.put("cameraVendorName", camera)

            growingIO.track("camera_connect_success", data)
        }

        /**
         * Builds one uploadJpgFilter event. It first writes summary fields, then adds parameter
         * flags unless the effect is null or inner. Only flags with the value true are ever
         * written, so a missing key means the parameter was unchanged or was not compared.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun trackFilterUploadJpg(effect: CompositeEffect?, parentEffect: CompositeEffect?, orderId: String, etag: String, clearFace: Boolean, thinFace: Boolean, crop: Boolean) {
            val growingIO = GrowingIO.getInstance()
            val data = JSONObject()
            data.put("uploadJpgFilter_name", CMPhotoPageHelper.getSimpleName(effect))
            data.put(UPLOAD_JPG + "orderId", orderId)
            data.put(UPLOAD_JPG + "etag", etag)
            data.put(UPLOAD_JPG + "clearFace", clearFace)
            data.put(UPLOAD_JPG + "thinFace", thinFace)
            data.put(UPLOAD_JPG + "crop", crop)
            // With org.json, putting a null value removes the key. When effect is null,
            // uploadJpg_type is therefore absent, and the block below adds no parameter flags.
            data.put(UPLOAD_JPG + "type", effect?.packKey)

            if (effect != null) {
                val effectMap = effect.toMap()
                // Inner effects report only the summary fields above, with no per-parameter flags.
                if (!effect.isInner()) {
                    if (parentEffect != null) {
                        data.put(UPLOAD_JPG + "parent", CMPhotoPageHelper.getSimpleName(parentEffect))
                    }
                    // This path compares against the parent only when a parent exists and the
                    // effect is not marked as based on no effect. Only the child's keys are
                    // walked, so parameters that exist only in the parent never appear.
                    if (!effect.isParentNoneEffect && parentEffect != null) {
                        val parentMap = parentEffect.toMap()
                        for (key in effectMap.keys) {
                            val cpi = effectMap[key]
                            val ppi = parentMap[key]
                            // A child parameter missing from the parent is checked against its own
                            // default. It is still written under the delta prefix.
                            if (ppi == null) {
                                addDataForNotFound(data, cpi)
                            } else {
                                addDataForFound(data, cpi, ppi)
                            }
                        }
                    } else {
                        // With no usable parent, each filtered parameter is compared against its
                        // own default and written under the plain uploadJpg_ prefix.
                        for (paramItem in effectMap.values) {
                            addParamItem(data, paramItem)
                        }
                    }
                }
            }

            // Logs the full property set before sending, so the exact payload can be checked in
            // the log.
            BSLog.ds("query effect report to growingIo: " + data)
            growingIO.track("uploadJpgFilter", data)
        }

        /**
         * 添加params
         */
        @Throws(JSONException::class)
        private fun addParamItem(data: JSONObject, paramItem: ParamItem) {
            // Uses the same rule for all six supported subtypes: write true when value differs
            // from defaultValue. Kotlin's != calls equals, so a change is judged by equality, not
            // by identity. Any other ParamItem subtype is silently ignored.
            val key = UPLOAD_JPG + paramItem.uniqueKey()
            if (paramItem is ParamFloatItem) {
                val floatItem = paramItem
                if (floatItem.defaultValue != floatItem.value) {
                    data.put(key, true)
                }
            } else if (paramItem is ParamColorBalanceItem) {
                val floatItem = paramItem
                if (floatItem.defaultValue != floatItem.value) {
                    data.put(key, true)
                }
            } else if (paramItem is ParamNoEffectItem) {
                val noEffectItem = paramItem
                if (noEffectItem.defaultValue != noEffectItem.value) {
                    data.put(key, true)
                }
            } else if (paramItem is ParamStringItem) {
                val stringItem = paramItem
                if (stringItem.defaultValue != stringItem.value) {
                    data.put(key, true)
                }
            } else if (paramItem is ParamVecItem) {
                val vecItem = paramItem
                if (vecItem.defaultValue != vecItem.value) {
                    data.put(key, true)
                }
            } else if (paramItem is ParamCurveItem) {
                val curveItem = paramItem
                if (curveItem.defaultValue != curveItem.value) {
                    data.put(key, true)
                }
            }
        }

        /**
         * 在父类中找到
         *
         * @param cpi  子类paramItem
         * @param ppi  父类paramItem
         */
        @Throws(JSONException::class)
        private fun addDataForFound(data: JSONObject, cpi: ParamItem?, ppi: ParamItem) {
            // Precondition: the parent item stored under the same map key must be the same subtype
            // as the child. The cast throws ClassCastException otherwise. A null cpi makes the key
            // end in "null", but no branch matches, so nothing is written.
            val key = UPLOAD_JPG_DELTA + cpi?.uniqueKey()
            if (cpi is ParamFloatItem) {
                val childParam = cpi
                val parentParam = ppi as ParamFloatItem
                // Only a difference from the parent counts here; the child's own default is not
                // consulted. For example, child Exposure 0.3 against parent 0.3 writes nothing,
                // even if the default is 0.
                if (childParam.value != parentParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamColorBalanceItem) {
                val childParam = cpi
                val parentParam = ppi as ParamColorBalanceItem
                if (childParam.value != parentParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamNoEffectItem) {
                val childParam = cpi
                val parentParam = ppi as ParamNoEffectItem
                if (childParam.value != parentParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamStringItem) {
                val childParam = cpi
                val parentParam = ppi as ParamStringItem
                if (childParam.value != parentParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamVecItem) {
                val childParam = cpi
                val parentParam = ppi as ParamVecItem
                if (childParam.value != parentParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamCurveItem) {
                val childParam = cpi
                val parentParam = ppi as ParamCurveItem
                if (childParam.value != parentParam.value) {
                    data.put(key, true)
                }
            }
        }

        /**
         * 在父类中没有找到
         *
         * @param cpi  子类paramItem
         */
        @Throws(JSONException::class)
        private fun addDataForNotFound(data: JSONObject, cpi: ParamItem?) {
            // Applies the same default-versus-value test as addParamItem, but writes under the
            // delta prefix. New parameters are therefore mixed in with the real deltas.
            val key = UPLOAD_JPG_DELTA + cpi?.uniqueKey()
            if (cpi is ParamFloatItem) {
                val childParam = cpi
                if (childParam.defaultValue != childParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamColorBalanceItem) {
                val childParam = cpi
                if (childParam.defaultValue != childParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamNoEffectItem) {
                val childParam = cpi
                if (childParam.defaultValue != childParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamStringItem) {
                val childParam = cpi
                if (childParam.defaultValue != childParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamVecItem) {
                val childParam = cpi
                if (childParam.defaultValue != childParam.value) {
                    data.put(key, true)
                }
            } else if (cpi is ParamCurveItem) {
                val childParam = cpi
                if (childParam.defaultValue != childParam.value) {
                    data.put(key, true)
                }
            }
        }

        /**
         * Flattens every parameter list of every effect in effectList, keeping only items whose
         * own key is one of the nine names below. Each kept item is stored under effectKey + "-" +
         * key; for example, effectKey E with key Exposure lands under "E-Exposure". When two items
         * share that composite key, the later one in iteration order overwrites the earlier.
         * Parent and child maps built this way share keys, which is what makes the lookup in
         * trackFilterUploadJpg line up.
         */
        private fun CompositeEffect.toMap(): HashMap<String, ParamItem> {
            val paramItemMap = HashMap<String, ParamItem>()
            for (paramItem in this.effectList
                    .flatMap { it.param.items.entries }
                    .flatMap { it.value }
                    .filter {
                        when (it.key) {
                            "Exposure", "Shadow",
                            "Strong", "Contrast",
                            "Hue", "Vibrance",
                            "Highlight", "Saturation",
                            "Temperature" -> true
                            else -> false
                        }
                    }) {
                paramItemMap.put(paramItem.effectKey + "-" + paramItem.key, paramItem)
            }
            return paramItemMap
        }

        /**
         * Reduces the filter name to the text before the first "|", so "Film|3" is reported as
         * "Film". A name with no "|" is kept whole. Null or empty names become "原图". Every call
         * also fires use_filter, so each filterUsage event comes paired with one use_filter event.
         */
        @JvmStatic
        fun trackFilterUsage(name: String?, type: String) {
            var simpleName: String? = name

            if (name == null) {
                simpleName = "原图"
            } else {
                if (name.isEmpty()) {
                    simpleName = "原图"
                } else {
                    val split = name.split("|")
                    // split always returns at least one element, so the first segment is always
                    // taken; a name that starts with "|" gives an empty string.
                    if (split.isNotEmpty()) {
                        simpleName = split[0]
                    }
                }
            }

            val growingIO = GrowingIO.getInstance()
            val jsonObject = JSONObject()
            jsonObject.put("filterUsage_name", simpleName)
            jsonObject.put("filterUsage_type", type)
            growingIO.track("filterUsage", jsonObject)

            trackUseFilter()
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun trackFilterUsagePhotoCount(name: String, type: String) {
            // Only the name is attached as a property; the event name here is literally
            // trackFilterUsagePhotoCount.
            val growingIO = GrowingIO.getInstance()
            val jsonObject = JSONObject()
            jsonObject.put("filterUsage_name", name)
            growingIO.track("trackFilterUsagePhotoCount", jsonObject)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun trackPhotoSize(width: String, height: String, compressedSize: Int) {
            var size: String

            // Converting to float before dividing keeps fractions. For example, 1,572,864 bytes
            // gives 1.5, which falls in "1-2M"; 3,145,728 bytes gives exactly 3.0, which falls in
            // "3-4M" because each lower bound is inclusive.
            val sizeMb = compressedSize * 1.0f / 1024 / 1024
            // A zero or negative byte count lands in this first bucket. Anything from 30 MB
            // upward, such as 31,457,280 bytes, falls through to "30M以上".
            if (sizeMb <= 0) {
                size = "小于0M"
            } else if (sizeMb > 0 && sizeMb < 1) {
                size = "0-1M"
            } else if (sizeMb >= 1 && sizeMb < 2) {
                size = "1-2M"
            } else if (sizeMb >= 2 && sizeMb < 3) {
                size = "2-3M"
            } else if (sizeMb >= 3 && sizeMb < 4) {
                size = "3-4M"
            } else if (sizeMb >= 4 && sizeMb < 5) {
                size = "4-5M"
            } else if (sizeMb >= 5 && sizeMb < 10) {
                size = "5-10M"
            } else if (sizeMb >= 10 && sizeMb < 15) {
                size = "10-15M"
            } else if (sizeMb >= 15 && sizeMb < 20) {
                size = "15-20M"
            } else if (sizeMb >= 20 && sizeMb < 25) {
                size = "20-25M"
            } else if (sizeMb >= 25 && sizeMb < 30) {
                size = "25-30M"
            } else  {
                size = "30M以上"
            }

            val growingIO = GrowingIO.getInstance()
            val jsonObject = JSONObject()
            // The resolution is sent exactly as given, width first, unlike trackCompressSpeed,
            // which puts the longer side first.
            jsonObject.put("photoSize_xy", width + "x" + height)
            jsonObject.put("photoSize_size", size)
            jsonObject.put("cameraProductId", RemoteDeviceManager.getProductId())
            jsonObject.put("cameraVendorId", RemoteDeviceManager.getVendorId())

            growingIO.track("photoSize", jsonObject)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun trackCompressSpeed(cost: Long, width: Int, height: Int) {
            var costStr: String
            var sizeStr: String

            // Buckets the cost using upper bounds of 500, 1000, 1500, 2000, 3000 and 4000, and the
            // labels read these as milliseconds. A cost of 1200 gives "1.0-1.5s", exactly 4000
            // gives "大于 4.0s", and a negative cost gives the first bucket.
            if (cost < 500) {
                costStr = "小于 0.5s"
            } else if (cost < 1000) {
                costStr = "0.5-1.0s"
            } else if (cost < 1500) {
                costStr = "1.0-1.5s"
            } else if (cost < 2000) {
                costStr = "1.5-2.0s"
            } else if (cost < 3000) {
                costStr = "2.0-3.0s"
            } else if (cost < 4000) {
                costStr = "3.0-4.0s"
            } else  {
                costStr = "大于 4.0s"
            }

            // Puts the longer side first, so 3000x4000 and 4000x3000 images both report
            // "4000x3000". A square image takes the else branch and gives the same string either
            // way.
            if (width > height) {
                sizeStr = width.toString() + "x" + height
            } else {
                sizeStr = height.toString() + "x" + width
            }

            val growingIO = GrowingIO.getInstance()
            val jsonObject = JSONObject()
            jsonObject.put("compress_speed_cost", costStr)
            jsonObject.put("compress_speed_size", sizeStr)
            growingIO.track("compress_speed", jsonObject)
        }

        @JvmStatic
        fun trackCustomFilterCount() {
        }

        /**
         * This and the trackers below that take no arguments send only an event name, with no
         * properties, each time fetching the GrowingIO instance again.
         */
        @JvmStatic
        fun trackPhotoFaceSkinButton() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("photo_face_skin_button")
        }

        @JvmStatic
        fun trackPhotoHistoryFilterButton() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("photo_history_filter_button")
        }

        /**
         * Sends the banner's remarks text as the click name. If remarks is null, org.json drops
         * the key and the event arrives without a name.
         */
        @JvmStatic
        fun trackMainBannerItemClick(cmBanner: CMBanner) {
            val growingIO = GrowingIO.getInstance()
            val jsonObject = JSONObject()
            jsonObject.put("banner_click_name", cmBanner.remarks)

            growingIO.track("banner_click", jsonObject)
        }

        @JvmStatic
        fun trackMainBottomBarBtnCaseClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("main_bottom_bar_btn_case")
        }

        @JvmStatic
        fun trackMainBottomBarBtnBuyClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("main_bottom_bar_btn_buy")
        }

        @JvmStatic
        fun trackMainBottomBarBtnMineClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("main_bottom_bar_btn_mine")
        }

        /**
         * Also called at the end of every trackFilterUsage call. Direct calls from elsewhere
         * therefore add to the same use_filter count.
         */
        @JvmStatic
        fun trackUseFilter() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("use_filter")
        }

        @JvmStatic
        fun trackUseFix() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("use_fix")
        }

        @JvmStatic
        fun trackBtnShare() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_share")
        }

        /**
         * Filter and fix order events carry the order id under separate property names, so the two
         * can be counted apart.
         */
        @JvmStatic
        fun trackUseFilterOrder(orderId: String) {
            val growingIO = GrowingIO.getInstance()
            val jsonObject = JSONObject()
            jsonObject.put("use_filter_order_id", orderId)
            growingIO.track("use_filter_order", jsonObject)
        }

        @JvmStatic
        fun trackUseFixOrder(orderId: String) {
            val growingIO = GrowingIO.getInstance()
            val jsonObject = JSONObject()
            jsonObject.put("use_fix_order_id", orderId)
            growingIO.track("use_fix_order", jsonObject)
        }

        @JvmStatic
        fun trackClickHelper() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_help")
        }

        @JvmStatic
        fun trackSuccessCreateOrder() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("success_create_order")
        }

        @JvmStatic
        fun trackClickImportCameraPhoto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_import_camera")
        }

        @JvmStatic
        fun trackClickImportLocalPhoto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_import_local")
        }

        @JvmStatic
        fun trackClickDeletePhoto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_delete_photo")
        }

        @JvmStatic
        fun trackClickMovePhoto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_move_photo")
        }

        @JvmStatic
        fun trackImportCameraPhoto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("import_camera_photo")
        }

        @JvmStatic
        fun trackClickOrderSet() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_order_set")
        }

        @JvmStatic
        fun trackClickOrderToWechat() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_order_set_to_wechat")
        }

        @JvmStatic
        fun trackSuccessSetFixer() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("success_set_fixer")
        }

        @JvmStatic
        fun trackChangeUploadMode() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("change_upload_mode")
        }

        @JvmStatic
        fun trackSuccessShareCode() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("success_share_code")
        }

        @JvmStatic
        fun trackSuccessShareLink() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("success_share_link")
        }

        @JvmStatic
        fun trackThumbBtnAllPhoto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_thumb_all")
        }

        @JvmStatic
        fun trackThumbBtnListPhoto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_thumb_list")
        }

        @JvmStatic
        fun trackThumbBtnShare() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_thumb_share")
        }

        @JvmStatic
        fun trackThumbBtnConnectFailReason() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_thumb_connect_fail_reason")
        }

        @JvmStatic
        fun trackThumbBtnUpload() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_thumb_upload")
        }

        @JvmStatic
        fun trackPhotoBtnUpload() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_photo_upload")
        }

        @JvmStatic
        fun trackEnterFirstOrder() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("enter_first_order")
        }

        @JvmStatic
        fun trackSelectFixModeAuto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("select_fix_mode_auto")
        }

        @JvmStatic
        fun trackSelectFixModeFix() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("select_fix_mode_fix")
        }

        @JvmStatic
        fun trackEnterOrderNotConnect() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("enter_order_not_connect")
        }

        @JvmStatic
        fun trackEnterOrderConnect() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("enter_order_connect")
        }

        @JvmStatic
        fun trackClickImport() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_import")
        }

        @JvmStatic
        fun trackSuccessImportLocal() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("success_import_local")
        }

        @JvmStatic
        fun trackSuccessImportCamera() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("success_import_camera")
        }

        @JvmStatic
        fun trackEnterPhoto() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("enter_photo")
        }

        @JvmStatic
        fun trackSuccessFixSet() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("success_fixer_set")
        }

        /**
         * The tab name is sent unchanged, with no trimming or fallback for an empty string.
         */
        @JvmStatic
        fun trackCaseTabClick(name: String) {
            val growingIO = GrowingIO.getInstance()
            val jsonObject = JSONObject()
            jsonObject.put("case_tab_item_click_name", name)
            growingIO.track("case_tab_item_click", jsonObject)
        }

        @JvmStatic
        fun trackSuccessClearPhotoClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("success_clear_photo_click")
        }

        @JvmStatic
        fun trackCancelPhotoFromOrderClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_cancel_photo_from_order_click")
        }

        @JvmStatic
        fun trackCancelAllPhotoFromOrderClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_cancel_all_photo_from_order_click")
        }

        @JvmStatic
        fun trackTabUploadingClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("tab_uploading_click")
        }

        @JvmStatic
        fun trackTabNoneClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("tab_none_click")
        }

        @JvmStatic
        fun trackTabUploadedClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("tab_uploaded_click")
        }

        @JvmStatic
        fun trackTryClick() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_try_click")
        }

        @JvmStatic
        fun trackTrySuccess() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_try_success")
        }

        @JvmStatic
        fun trackTryFail() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("btn_try_fail")
        }

        /**
         * Like the other trackers, this obtains the GrowingIO instance on each call; it does not
         * keep a reference.
         */
        @JvmStatic
        fun trackEnterApp() {
            val growingIO = GrowingIO.getInstance()
            growingIO.track("enter_app")
        }
    }
}
