/*
 * Builds a row of preview thumbnails for fixed exposure, shadow and highlight presets and tracks
 * which one is selected. initBrightnessData runs on construction and on updateData. It works back
 * from the presenter's current values to a base, then for each preset writes the offset value into
 * the presenter and captures the resulting CompositeEffect in an ItemBean. At the end it puts the
 * original values back. onBindViewHolder draws each captured effect through PhotoView and shows
 * the frame on the selected row; a click moves the selection and reports it to the
 * OnItemClickListener.
 */
package us.renbenix.mix.modules.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.Camera360Lib.log.GLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.modules.beauty.presenter.AdjustItem;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.pat360.obverio.mix.R;

public class SimpleAdjustAdapter extends RecyclerView.Adapter<SimpleAdjustAdapter.BrightHolder> {

    /**
     * Keys matched against AdjustParam.key and passed to the presenter to look up the three
     * adjustable parameters.
     */
    static final String EXPOSURE = "exposure";
    static final String HIGHLIGHT = "highlight";
    static final String SHADOW = "shadow";

    /**
     * One offset of a preset: val is the offset in parameter steps, fianlVal the absolute value
     * written to the presenter, and baseVal the value the offset was added to.
     */
    public static class AdjustParam {
        public String key;
        public float val;
        public float fianlVal;
        public float baseVal;

        public AdjustParam(String key, float val, float fianlVal, float baseVal) {
            this.key = key;
            this.val = val;
            this.fianlVal = fianlVal;
            this.baseVal = baseVal;
        }
    }

    public static class ItemBean {
        public String name;
        public CompositeEffect ce;
        public List<AdjustParam> adjusts = new ArrayList<>();

        /**
         * Two items are equal when their effects share a key, so name and adjusts are ignored. ce
         * must be set on both items, or reading its key throws NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (o instanceof ItemBean) {
                return ((ItemBean) o).ce.key.equals(ce.key);
            }
            return false;
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private LinkedList<ItemBean> mData;
    private Context mContext;
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    /**
     * Index of the highlighted row, -1 until a row is clicked; onBindViewHolder compares against
     * it to show the frame.
     */
    private int mSelectedPosition = -1;
    private PhotoView.ImageSource mItem;
    private BeautyModelFacade mPresenter;

    public SimpleAdjustAdapter(Context context, List<AdjustParam> params, BeautyModelFacade presenter) {
        mContext = context;
        mData = new LinkedList<>();
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mItemWidth = context.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);
        mPresenter = presenter;
        initBrightnessData(params);
    }

    class BrightHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public PhotoView icon;
        public FrameLayout selectFram;
        public ItemBean itemBean;
        /**
         * Adapter index captured at bind time and reported when the row is clicked.
         */
        public int position;

        public BrightHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = (PhotoView) itemView.findViewById(R.id.bright_icon);
            selectFram = (FrameLayout) itemView.findViewById(R.id.bright_select_fram);

        }

        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);

            int oldPosition = mSelectedPosition;
            int curPosition = position;

            // Both rows are marked changed so they rebind against the new mSelectedPosition: the
            // old row hides its frame and the new row shows it. The rebind runs on a later layout
            // pass, after the assignment below.
            notifyItemChanged(oldPosition);
            notifyItemChanged(curPosition);

            mSelectedPosition = curPosition;
            if (mOnItemClickListener != null) {
                // reselected is true when the row clicked is the one already selected.
                mOnItemClickListener.onItemClick(curPosition, itemBean, (oldPosition == curPosition) ? true : false);
            }
        }
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position, ItemBean item, boolean reselected);
    }

    @Override
    public SimpleAdjustAdapter.BrightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_filter_bright_item, parent, false);
        return new BrightHolder(view);
    }

    @Override
    public void onBindViewHolder(BrightHolder holder, int position) {
        ItemBean bean = mData.get(position);
        holder.itemBean = bean;
        holder.position = position;
        // Every thumbnail renders the same mItem source with this item's captured effect.
        holder.icon.setSource(mItem, bean.ce);

        if (position == mSelectedPosition) {
            holder.selectFram.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) holder.selectFram, View.VISIBLE);
        } else {
            holder.selectFram.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) holder.selectFram, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }


    /**
     * Serializes the presenter's current composite effect and parses it back, so the item keeps an
     * object built from the settings at this call, not the reference returned by MakePhotoModel.
     */
    private CompositeEffect getCurrentCompositeEffect() {
        CompositeEffect curCe = MakePhotoModel.getCompositeEffect(mPresenter.getEffectModelArray());
        String key = "";
        if (curCe != null) {
            key = curCe.toString(false);
        }
        return CompositeEffect.loadFromJsonStr(key);
    }

    /**
     * Rebuilds every preview from the new params and redraws all rows. mSelectedPosition is kept,
     * so the same index stays highlighted.
     */
    public void updateData(List<AdjustParam> params) {
        initBrightnessData(params);
        notifyDataSetChanged();
    }

    /**
     * Each param val is how many steps the presenter's current value sits above the preset base.
     * For example, saved exposure 0.5, step 0.01 and val 30 give a base of 0.5 - 30 * 0.01 = 0.2,
     * and the e+30 preview lands on 0.2 + 0.3 = 0.5. A missing key leaves 0, so the saved value is
     * the base; a repeated key takes its last val.
     */
    private void initBrightnessData(List<AdjustParam> params) {
        // Clearing first makes each call replace the list rather than append to it.
        mData.clear();
        float cmpsExposure = 0;
        float cmpsShadow = 0;
        float cmpsHl = 0;


        if (params != null) {
            for (AdjustParam item : params) {
                if (EXPOSURE.equals(item.key)) {
                    cmpsExposure = item.val;
                } else if (SHADOW.equals(item.key)) {
                    cmpsShadow = item.val;
                } else if (HIGHLIGHT.equals(item.key)) {
                    cmpsHl = item.val;
                }
            }
        }

        // Both effect entries are set up before their adjust items are looked up below.
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceBase);
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceHSL);

        AdjustItem exposureAdjustItem = mPresenter.getAdjustItem(EXPOSURE);
        AdjustItem shadowAdjustItem = mPresenter.getAdjustItem(SHADOW);
        AdjustItem hlAdjustItem = mPresenter.getAdjustItem(HIGHLIGHT);

        // Kept so the end of the method can restore the values in place before previews were
        // built.
        float savedExposure = ((ParamFloatItem) exposureAdjustItem.paramItem).value;
        float savedShadow = ((ParamFloatItem) shadowAdjustItem.paramItem).value;
        float savedHl = ((ParamFloatItem) hlAdjustItem.paramItem).value;

        GLogger.d("KAI", "savedExposure=" + savedExposure + " savedShadow=" + savedShadow + " savedHl=" + savedHl);
        GLogger.d("KAI", "cmpsExposure=" + cmpsExposure + " cmpsShadow=" + cmpsShadow + " cmpsHl=" + cmpsHl);

        // Moves each parameter down to its base by removing the compensation, so presets are
        // computed from the base, not stacked on an already applied preset.
        mPresenter.setEffectParams(exposureAdjustItem, (savedExposure - cmpsExposure * ((ParamFloatItem) exposureAdjustItem.paramItem).step));
        mPresenter.setEffectParams(shadowAdjustItem, (savedShadow - cmpsShadow * ((ParamFloatItem) shadowAdjustItem.paramItem).step));
        mPresenter.setEffectParams(hlAdjustItem, (savedHl - cmpsHl * ((ParamFloatItem) hlAdjustItem.paramItem).step));

        // Read back after the base was written, so baseExposure is the base value.
        AdjustItem baseExposureItem = mPresenter.getAdjustItem(EXPOSURE);
        ParamFloatItem item = (ParamFloatItem) baseExposureItem.paramItem;
        float baseExposure = item.value;

        GLogger.d("KAI", "baseExposure=" + baseExposure);

        {
            // Each block writes one preset value, captures the effect and records the offset.
            // Items are appended in the order e+30, e+60, e-15, s+40, s+80, h-40s+40, h-80s+80,
            // which fixes their positions 0 to 6.
            float finalValue = baseExposure + 30 * item.step;
            mPresenter.setEffectParams(baseExposureItem, finalValue);
            ItemBean itemBean = new ItemBean();
            itemBean.ce = getCurrentCompositeEffect();
            itemBean.adjusts.add(new AdjustParam(EXPOSURE, 30, finalValue, baseExposure));
            itemBean.name = "e+30";
            mData.add(itemBean);
        }

        {
            float finalValue = baseExposure + 60 * item.step;
            mPresenter.setEffectParams(baseExposureItem, finalValue);
            ItemBean itemBean = new ItemBean();
            itemBean.ce = getCurrentCompositeEffect();
            itemBean.adjusts.add(new AdjustParam(EXPOSURE, 60, finalValue, baseExposure));
            itemBean.name = "e+60";
            mData.add(itemBean);
        }

        {
            float finalValue = baseExposure + (-15) * item.step;
            mPresenter.setEffectParams(baseExposureItem, finalValue);
            ItemBean itemBean = new ItemBean();
            itemBean.ce = getCurrentCompositeEffect();
            itemBean.adjusts.add(new AdjustParam(EXPOSURE, -15, finalValue, baseExposure));
            itemBean.name = "e-15";
            mData.add(itemBean);
        }

        GLogger.d("KAI", "paramItem.step=" + item.step);
        // Exposure returns to its base so the shadow previews do not carry the last exposure
        // offset of -15 steps.
        mPresenter.setEffectParams(baseExposureItem, baseExposure);

        mPresenter.initEffectModelEntry(Effect.Type.AdvanceHSL);

        AdjustItem baseShadowItem = mPresenter.getAdjustItem(SHADOW);
        item = (ParamFloatItem) baseShadowItem.paramItem;
        float baseShadow = item.value;

        GLogger.d("KAI", "baseShadow=" + baseShadow);

        {
            // Shadow presets use the shadow step, since item was reassigned to the shadow
            // parameter just above.
            float finalValue = baseShadow + 40 * item.step;
            mPresenter.setEffectParams(baseShadowItem, finalValue);
            ItemBean itemBean = new ItemBean();
            itemBean.ce = getCurrentCompositeEffect();
            itemBean.adjusts.add(new AdjustParam(SHADOW, 40, finalValue, baseShadow));
            itemBean.name = "s+40";
            mData.add(itemBean);
        }


        {
            float finalValue = baseShadow + 80 * item.step;
            mPresenter.setEffectParams(baseShadowItem, finalValue);
            ItemBean itemBean = new ItemBean();
            itemBean.ce = getCurrentCompositeEffect();
            itemBean.adjusts.add(new AdjustParam(SHADOW, 80, finalValue, baseShadow));
            itemBean.name = "s+80";
            mData.add(itemBean);
        }

        // Shadow returns to its base before the combined presets, which set shadow and highlight
        // together.
        mPresenter.setEffectParams(baseShadowItem, baseShadow);

        // Shadow is read again here, so the combined offsets start from the value just restored.
        AdjustItem comboShadowItem = mPresenter.getAdjustItem(SHADOW);
        baseShadow = ((ParamFloatItem) comboShadowItem.paramItem).value;
        AdjustItem comboHlItem = mPresenter.getAdjustItem(HIGHLIGHT);
        // item now refers to the highlight parameter. The shadow offsets below scale by the shadow
        // step and the highlight offsets by the highlight step.
        item = (ParamFloatItem) comboHlItem.paramItem;
        float baseHl = item.value;
        GLogger.d("KAI", "baseShadow=" + baseShadow + "  baseHl=" + baseHl);

        {
            // Shadow goes up and highlight goes down by the same number of steps, each scaled by
            // its own parameter's step.
            float shadowFinalValue = baseShadow + 40 * ((ParamFloatItem) comboShadowItem.paramItem).step;
            float hlFinalValue = baseHl + (-40) * item.step;
            mPresenter.setEffectParams(comboShadowItem, shadowFinalValue);
            mPresenter.setEffectParams(comboHlItem, hlFinalValue);
            ItemBean itemBean = new ItemBean();
            itemBean.ce = getCurrentCompositeEffect();
            itemBean.adjusts.add(new AdjustParam(SHADOW, 40, shadowFinalValue, baseShadow));
            itemBean.adjusts.add(new AdjustParam(HIGHLIGHT, -40, hlFinalValue, baseHl));
            itemBean.name = "h-40s+40";
            mData.add(itemBean);
        }

        {
            float shadowFinalValue = baseShadow + 80 * ((ParamFloatItem) comboShadowItem.paramItem).step;
            float hlFinalValue = baseHl + (-80) * item.step;
            mPresenter.setEffectParams(comboShadowItem, shadowFinalValue);
            mPresenter.setEffectParams(comboHlItem, hlFinalValue);
            ItemBean itemBean = new ItemBean();
            itemBean.ce = getCurrentCompositeEffect();
            itemBean.adjusts.add(new AdjustParam(SHADOW, 80, shadowFinalValue, baseShadow));
            itemBean.adjusts.add(new AdjustParam(HIGHLIGHT, -80, hlFinalValue, baseHl));
            itemBean.name = "h-80s+80";
            mData.add(itemBean);
        }

        // The bases are written first; the saved values restored below then put back the
        // compensation removed at the start.
        mPresenter.setEffectParams(comboShadowItem, baseShadow);
        mPresenter.setEffectParams(comboHlItem, baseHl);

        // put back the values that were active before the previews were built
        mPresenter.setEffectParams(exposureAdjustItem, savedExposure);
        // Restoring all three saved values leaves the presenter as it was before the call.
        mPresenter.setEffectParams(shadowAdjustItem, savedShadow);
        mPresenter.setEffectParams(hlAdjustItem, savedHl);
    }
}
