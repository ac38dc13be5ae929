/*
 * Builds the photo-reading settings panel from the persisted order-setting scope, and shows it
 * only in photographer edit mode. The init block reads the stored read mode and hands a
 * three-entry type-to-mode map to the switch button. Picking an entry dispatches a setting change
 * with dispatchBlocking. The rating entry has a radio group of sub-options. The subType field
 * remembers the last sub-option, so returning to the rating entry re-dispatches it.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.photothumb.binding.ComponentPhotoReadTypeBinding
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.setting.CMActionChangeSetting
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.OrderSettingScope
import us.renbenix.pat360.obverio.redux.dispatchBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode

/**
 * 设置 - 读取照片设置
 */
class CMPhotoReadTypeComponent : LinearLayout, DoubtPopWindow {

    /**
     * Inflates with this view as parent. It runs before init because initializers run in
     * declaration order after the super constructor.
     */
    private val binding = ComponentPhotoReadTypeBinding.inflate(LayoutInflater.from(context), this)

    // 记录之前保存的子选项
    private var subType = 1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )
    /**
     * The three shorter constructors all funnel into this one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    init {
        // When the app is not initialized, none of the setup runs: visibility stays at its default
        // and no listeners are attached.
        if (FwApp.isAppInitialized()) {
            val scope: OrderSettingScope = CMStore.currentScope().persistence

            // 仅摄影师模式，才支持读照片模式设置
            visibility =
                if (scope.photoEditModeState.bo == CMThumbPhotoEditMode.PhotographerMode) {
                    VISIBLE
                } else {
                    GONE
                }
            // 编辑模式，写死状态
            val readPhotoMode = if (isInEditMode) {
                // The layout preview has no real store, so it always shows manual reading.
                CMReadPhotoMode.READ_PHOTO_MANUAL
            } else {
                scope.readPhotoModeState.bo
            }

            // 支持的类型
            val supportTypes = mapOf(
                CMReadPhotoMode.READ_PHOTO_AUTO.type to CMReadPhotoMode.READ_PHOTO_AUTO,
                CMReadPhotoMode.READ_PHOTO_MANUAL.type to CMReadPhotoMode.READ_PHOTO_MANUAL,
                CMReadPhotoMode.READ_RATING_ALL.type to CMReadPhotoMode.READ_RATING_ALL
            )

            // 更新子选项状态
            if (readPhotoMode.type == CMReadPhotoMode.READ_RATING_ALL.type) {
                subType = readPhotoMode.subType
            }

            // The checkbox toggles scope state directly instead of dispatching an action.
            binding.checkBox.setChecked(scope.readPhotoModeAskState.isEnabled)
            binding.checkBox.setOnClickListener {
                scope.readPhotoModeAskState.toggle()
            }

            // 是否显示子选项,初始化
            updateRatingOptions(readPhotoMode.type, subType)

            // 所有选项均可选择
            fun isSelectable(position: Int): Boolean {
                return true
            }

            // 选中回调
            fun onCurrentItemSelected(position: Int): Boolean {
                // mapOf keeps insertion order, so position 0 is auto, 1 is manual and 2 is rating.
                // The three types must differ, or entries merge and positions shift.
                val positionType = supportTypes.keys.toList()[position]
                // 对应选中类型数据
                if (positionType != CMReadPhotoMode.READ_RATING_ALL.type) {
                    // Not null, because positionType was taken from the map's own keys.
                    val currentItem = supportTypes[positionType]!!
                    dispatchBlocking(CMActionChangeSetting(currentItem))
                } else {
                    // 之前的 subType，选中的是全部扫描
                    if (subType == CMReadPhotoMode.READ_RATING_ALL.subType) {
                        // Re-sends the remembered sub-option. If subType matches neither
                        // sub-option, nothing is dispatched, but the radio group is still shown.
                        dispatchBlocking(CMActionChangeSetting(CMReadPhotoMode.READ_RATING_ALL))
                        // 选中的是只扫描新照片
                    } else if (subType == CMReadPhotoMode.READ_RATING_ONLY_NEW.subType) {
                        dispatchBlocking(CMActionChangeSetting(CMReadPhotoMode.READ_RATING_ONLY_NEW))
                    }
                }
                // 更新子选项可见性
                updateRatingVisibility(positionType)
                return true
            }

            // 初始选中位置，找不到时默认自动读取
            val supportInitPosition =
                supportTypes.keys.indexOf(readPhotoMode.type).takeIf { it >= 0 }
                    ?: supportTypes.keys.indexOf(CMReadPhotoMode.READ_PHOTO_AUTO.type)
            // Labels come from values in key order, so list indexes match positions. For example,
            // a stored manual mode gives position 1, and an unknown type falls back to auto at
            // position 0.
            binding.switchButton.setData(
                supportTypes.values.toList().map { it.text },
                supportInitPosition,
                ::isSelectable,
                ::onCurrentItemSelected
            )

            // 更新选中子选项状态，只有 type == READ_RATING_ALL 时，才存在子选项
            binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.scanAll) {
                    // 变更写入
                    dispatchBlocking(CMActionChangeSetting(CMReadPhotoMode.READ_RATING_ALL))
                    // 变更本地存储
                    subType = CMReadPhotoMode.READ_RATING_ALL.subType
                } else if (checkedId == R.id.scanOnlyNew) {
                    // 变更写入
                    dispatchBlocking(CMActionChangeSetting(CMReadPhotoMode.READ_RATING_ONLY_NEW))
                    // Remembered so that leaving the rating entry and coming back restores this
                    // choice.
                    subType = CMReadPhotoMode.READ_RATING_ONLY_NEW.subType
                }
            }
        }
    }

    /**
     * Only delegates to the interface's default implementation.
     */
    override fun showDoubtPopWindow(context: Context, text: String, doubtView: View, xOffset: Int) {
        super.showDoubtPopWindow(context, text, doubtView, xOffset)
    }

    /**
     * 更新子选项可见性
     *
     * @param readModeType CMReadPhotoMode 中的某一 type 值
     */
    private fun updateRatingVisibility(readModeType: Int) {
        // Used on selection changes and only toggles visibility, leaving the radio checks as the
        // user set them.
        val visibility = readModeType == CMReadPhotoMode.READ_RATING_ALL.type
        binding.radioGroup.isVisible = visibility
    }

    /**
     * 更新子选项可见性和状态
     *
     * @param readModeType 读取模式类型
     * @param currentSubType 当前保存的子选项
     */
    private fun updateRatingOptions(readModeType: Int, currentSubType: Int) {
        val visibility = readModeType == CMReadPhotoMode.READ_RATING_ALL.type
        binding.radioGroup.isVisible = visibility
        // Exactly one button is checked when currentSubType matches a sub-option; otherwise both
        // are unchecked.
        binding.scanAllButton.setChecked(currentSubType == CMReadPhotoMode.READ_RATING_ALL.subType)
        binding.scanOnlyNewButton.setChecked(currentSubType == CMReadPhotoMode.READ_RATING_ONLY_NEW.subType)
    }
}
