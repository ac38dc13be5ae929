/*
 * Drives a photo filter picker screen that shows a previewed photo in a shared
 * BeautyRenderFragment under one of three tabs: default, custom and favorite effects. create loads
 * the three effect lists and marks the effect whose key matches the view model's mixKey. It then
 * scales the photo off the main thread and hands the bitmap to the fragment. Only after that load
 * succeeds do the tab methods do anything, and the custom tab opens first. A tapped effect is
 * returned to the caller as an activity result and the screen closes.
 */
package us.renbenix.pat360.obverio.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable
import java.util.UUID

import us.renbenix.old.mix.effects.model.entity.CompositeEffect
import us.renbenix.old.mix.modules.beauty.BeautyCompositeAdapter
import us.renbenix.old.mix.modules.beauty.BeautyRenderFragment
import us.renbenix.old.mix.renderer.SDKManagerNew
import us.renbenix.old.mix.toolkit.utils.BitmapUtils
import us.renbenix.old.mix.toolkit.utils.LocaleSupport
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.ui.CMFilterActivity
import us.renbenix.pat360.obverio.viewmodel.CMFilterViewModel

/**
 * Receives item taps from the fragment, so each tab method re-registers this presenter as the
 * listener before showing the fragment.
 */
class CMFilterPresenter(activity: CMFilterActivity, viewModel: CMFilterViewModel) : CMBasePresenter<CMFilterViewModel, CMFilterActivity>(viewModel, activity), BeautyRenderFragment.OnItemClickListener {
    private lateinit var sdkManager: SDKManagerNew
    /**
     * Set only once the scaled bitmap has arrived; until then all three tab methods return without
     * touching the views. If the photo path is null or the file is missing, it stays false and tab
     * clicks remain ignored.
     */
    private var isBitmapReady: Boolean = false
    private lateinit var beautyRenderFragment: BeautyRenderFragment
    /**
     * A fresh random id is generated for each loaded bitmap and passed to the fragment together
     * with that bitmap.
     */
    private lateinit var uuid: String
    private lateinit var bitmap: Bitmap
    private var currentEffect: BeautyCompositeAdapter.EffectSecondBean? = null

    /**
     * The three lists are filled once in create and refilled in a tab method only if they are
     * found empty, so repeated tab switches reuse the same entries.
     */
    private val listDefault = ArrayList<BeautyCompositeAdapter.ItemBean>()
    private val listMine = ArrayList<BeautyCompositeAdapter.ItemBean>()
    private val listFavorite = ArrayList<BeautyCompositeAdapter.ItemBean>()

    /**
     * The progress indicator is shown here and hidden only in the bitmap load callbacks, on both
     * success and error.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        activity.progressViewModel.showProcess.value = true
        sdkManager = (activity.application as MainApplication).globalSdkManagerNew
        sdkManager.setSyncGlCmd(true)
        sdkManager.onResume()
        beautyRenderFragment = BeautyRenderFragment.getInstance()
        // Clears any previous selection so the fragment starts unselected unless a matching effect
        // is found below.
        beautyRenderFragment.setSelectEffect(null)
        listDefault.addAll(BeautyCompositeAdapter.getDefaultEffect(activity))
        listMine.addAll(BeautyCompositeAdapter.getMineData(activity))
        listFavorite.addAll(BeautyCompositeAdapter.getFavoriteData(activity))
        // Every default item is cast to EffectSecondBean, and the key is compared with mixKey; if
        // several entries share the key, the last one wins.
        listDefault.forEach {
            val bean = it as BeautyCompositeAdapter.EffectSecondBean
            if (bean.key == viewModel.mixKey.value) {
                currentEffect = bean
            }
        }
        val path = viewModel.photoPath.value
        // Scaling runs on the io scheduler, and the result is delivered back on the main thread,
        // where views and the fragment can be touched.
        if (path != null && File(path).exists()) {
            Observable.just(path)
                    .observeOn(Schedulers.io())
                    .map { BitmapUtils.scalePicture(it, 400, true) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The activity may have been closed while scaling ran, so a late result is
                        // dropped instead of being pushed into a finishing screen.
                        if (this@CMFilterPresenter.activity.isFinishing) {
                            return@subscribe
                        }
                        bitmap = it
                        isBitmapReady = true
                        uuid = UUID.randomUUID().toString()
                        // The selection is applied before setEditBitmap, so the fragment already
                        // knows the preselected effect when it gets the image.
                        if (currentEffect != null)
                            beautyRenderFragment.setSelectEffect(currentEffect)
                        beautyRenderFragment.setEditBitmap(bitmap, uuid)
                        // Opens the custom tab as the initial view; this works only because
                        // isBitmapReady was set just above.
                        clickCustomFilter()
                        this@CMFilterPresenter.activity.progressViewModel.showProcess.postValue(false)
                    }, {
                        this@CMFilterPresenter.activity.progressViewModel.showProcess.postValue(false)
                    })
        }
    }

    /**
     * Packs the chosen effect's key, its localized name and the view model's photoId into the
     * result intent, then finishes the activity through clickBack.
     */
    override fun onItemClick(v: View, mSelectBean: BeautyCompositeAdapter.ItemBean?, isCheck: Boolean) {
        val effect = (mSelectBean as BeautyCompositeAdapter.EffectSecondBean).effect
        val intent = Intent()
        intent.putExtra("filter_key", effect.key)
        intent.putExtra("key_filter_name", LocaleSupport.getLocalNameFromGlobalName(effect.name, 0))
        intent.putExtra("photo_id", viewModel.photoId.value as Serializable?)
        activity.setResult(Activity.RESULT_OK, intent)
        clickBack()
    }


    /**
     * Finishing the activity delivers whatever result was set before, or none if the user simply
     * backs out.
     */
    fun clickBack() {
        activity.finish()
    }

    fun clickDefaultFilter() {
        if (!isBitmapReady) {
            return
        }
        // Exactly one tab title is selected at a time, and the empty-state layout is hidden
        // because the default list is not checked for emptiness.
        activity.findViewById<TextView>(R.id.filter_title_default).isSelected = true
        activity.findViewById<TextView>(R.id.filter_title_custom).isSelected = false
        activity.findViewById<TextView>(R.id.filter_title_favorite).isSelected = false
        activity.findViewById<RelativeLayout>(R.id.filter_empty_ly).visibility = View.GONE
        if (listDefault.isEmpty()) {
            listDefault.addAll(BeautyCompositeAdapter.getDefaultEffect(activity))
        }
        beautyRenderFragment.setEffect(listDefault)
        beautyRenderFragment.setOnItemClickListener(this)
        // Replacing the fragment is skipped on a closing activity; commitAllowingStateLoss lets
        // the transaction go through even after the activity state was saved.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.filter_fragment, beautyRenderFragment).commitAllowingStateLoss()
        }

    }

    fun clickCustomFilter() {
        if (!isBitmapReady) {
            return
        }
        activity.findViewById<TextView>(R.id.filter_title_default).isSelected = false
        activity.findViewById<TextView>(R.id.filter_title_custom).isSelected = true
        activity.findViewById<TextView>(R.id.filter_title_favorite).isSelected = false
        activity.findViewById<RelativeLayout>(R.id.filter_empty_ly).visibility = View.GONE
        if (listMine.isEmpty()) {
            listMine.addAll(BeautyCompositeAdapter.getMineData(activity))
        }
        //第一个为原图效果
        if (listMine.isEmpty() || (listMine[0] as BeautyCompositeAdapter.EffectSecondBean).key != "Effect=Normal") {
            val bean = BeautyCompositeAdapter.EffectSecondBean()
            bean.key = "Effect=Normal"
            val json = "{\n" +
                    "  \"author\": \"\",\n" +
                    "  \"authorId\": \"\",\n" +
                    "  \"color\": \"0x258a9d\",\n" +
                    "  \"createTime\": 1536982598608,\n" +
                    "  \"description\": \"\",\n" +
                    "  \"icon\": \"ce_f72f659f2133eed1536982598608.jpg\",\n" +
                    "  \"installation\": 0,\n" +
                    "  \"isDefault\": 2,\n" +
                    "  \"key\": \"Effect=Normal\",\n" +
                    "  \"lastModifyTime\": 1536982598608,\n" +
                    "  \"locale\": \"zh_CN\",\n" +
                    "  \"mIsVisible\": false,\n" +
                    "  \"name\": \"原图\",\n" +
                    "  \"ownerId\": \"\",\n" +
                    "  \"packKey\": \"none_effect\",\n" +
                    "  \"typeKey\": \"Composite_Normal\",\n" +
                    "  \"parentKey\": \"Effect=Normal\",\n" +
                    "  \"version\": 3,\n" +
                    "  \"effectList\": [{\n" +
                    "  \"isRemoved\": false,\n" +
                    "  \"key\": \"Sharpen\",\n" +
                    "  \"name\": \"composite_sdk_sharpness\",\n" +
                    "  \"packKey\": \"\",\n" +
                    "  \"param\": {\n" +
                    "    \"items\": {\n" +
                    "      \"floatItems\": [\n" +
                    "        {\n" +
                    "          \"defaultValue\": 0.0,\n" +
                    "          \"max\": 1.0,\n" +
                    "          \"min\": 0.0,\n" +
                    "          \"noEffectValue\": 0.0,\n" +
                    "          \"step\": 0.01,\n" +
                    "          \"value\": 0.0,\n" +
                    "          \"effectKey\": \"FastSharpen_AutoFit\",\n" +
                    "          \"icon\": \"\",\n" +
                    "          \"key\": \"sharpness\",\n" +
                    "          \"name\": \"\",\n" +
                    "          \"type\": \"FloatItem\"\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }\n" +
                    "  },\n" +
                    "  \"type\": \"Sharpen\"\n" +
                    "}]\n" +
                    "}"
            // The Normal entry is built from the inline JSON and given type 1, and its locale name
            // is overridden before the entry goes to the front of the list.
            bean.effect = CompositeEffect.loadFromJsonStr(json)
            bean.effect.localeName = "原图"
            bean.type = 1
            listMine.add(0, bean)
        }
        beautyRenderFragment.setEffect(listMine)
        beautyRenderFragment.setOnItemClickListener(this)
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.filter_fragment, beautyRenderFragment).commitAllowingStateLoss()
        }

    }

    fun clickFavoriteFilter() {
        if (!isBitmapReady) {
            return
        }
        activity.findViewById<TextView>(R.id.filter_title_default).isSelected = false
        activity.findViewById<TextView>(R.id.filter_title_custom).isSelected = false
        activity.findViewById<TextView>(R.id.filter_title_favorite).isSelected = true
        // Favorites can be empty even after a reload, so the empty-state layout is made visible in
        // that case; the fragment still receives the empty list.
        if (listFavorite.isEmpty()) {
            listFavorite.addAll(BeautyCompositeAdapter.getFavoriteData(activity))
        }
        if (listFavorite.isEmpty()) {
            activity.findViewById<RelativeLayout>(R.id.filter_empty_ly).visibility = View.VISIBLE
        } else {
            activity.findViewById<RelativeLayout>(R.id.filter_empty_ly).visibility = View.GONE
        }
        beautyRenderFragment.setEffect(listFavorite)
        beautyRenderFragment.setOnItemClickListener(this)
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.filter_fragment, beautyRenderFragment).commitAllowingStateLoss()
        }

    }

    /**
     * Adds nothing beyond the base class stop.
     */
    override fun stop() {
        super.stop()

    }
}
