/*
 * Fills the photo page's shared bottomControl container with one editing panel at a time. Each
 * function runs with the activity as receiver, sets the activity's binder as the panel's
 * effect-adjust listener, and swaps whatever bottomControl held for the panel's root view. The
 * filter panel also resyncs the selected effect from the preview's effect key, and it stops with a
 * message when no image path is loaded.
 */
package us.renbenix.pat360.obverio.ui.binder

import app.crypto.EffectLookup
import app.logging.logUserAction
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter
import us.renbenix.old.mix.modules.beauty.view.EditHorizontalViewFilterForPhotoPage
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * 照片页的 3 个编辑面板绑定：
 *   - 滤镜面板：选中当前 effect、监听滤镜点击
 *   - 颜色面板
 *   - 光线面板
 */
object PhotoEditPanels {

    fun showFilterPanel(activity: CMPhotoActivity) = with(activity) {
        // With an empty image path the function returns before touching bottomControl, so that
        // container keeps its previous content.
        if (previewController.imagePath().isEmpty()) {
            showMsg("图片加载失败，重试")
            return@with
        }
        filterView.setOnFilterItemClick(object : EditHorizontalViewFilterForPhotoPage.OnFilterItemClick {
            override fun onItemClick(effectBean: BeautyEffectAdapter.EffectItem) {
                val effect = effectBean.effect
                "大图-点击滤镜-${effect.name}, 参数长度：${effect.jsonStr.length}->${effectBean.effect.jsonStr}".logUserAction()
            }

            override fun onItemDelete(effectBean: BeautyEffectAdapter.EffectItem) {
            }
        })
        val effectItem = beautyModule
        // beautyModule is looked up again only when its key differs from the preview's, for
        // example when it is null, searching all effects including temporary ones.
        if (effectItem?.effect?.key != previewController.getEffectKey())  {
            val key = previewController.getEffectKey()
            val map = BeautyEffectAdapter.getAllEffectIncludeTemp(this)
            val findEffectByKey = EffectLookup.findEffectByKey(key, map)
            beautyModule = findEffectByKey
        }
        filterView.setOnEffectAdjustListener(binder)
        filterView.setSelectFilter(beautyModule)
        // The container is cleared first so that it holds only the panel being shown.
        contentBinding.bottomControl.removeAllViews()
        contentBinding.bottomControl.addView(filterView.rootView)
    }

    fun showColorPanel(activity: CMPhotoActivity) = with(activity) {
        colorsMenuView.setPresenter(previewController.mixProcessor)
        colorsMenuView.setEffectAdjustListener(binder)
        colorsMenuView.init()
        colorsMenuView.showView()
        contentBinding.bottomControl.removeAllViews()
        contentBinding.bottomControl.addView(colorsMenuView.rootView)
    }

    fun showLightPanel(activity: CMPhotoActivity) = with(activity) {
        lightMenuView.setPresenter(previewController.mixProcessor)
        lightMenuView.setEffectAdjustListener(binder)
        lightMenuView.init()
        lightMenuView.showView("adjust_light")
        contentBinding.bottomControl.removeAllViews()
        contentBinding.bottomControl.addView(lightMenuView.rootView)
    }
}
