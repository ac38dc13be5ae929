/*
 * Adapter for a RecyclerView list of seven preset tone adjustments, each shown as a thumbnail
 * rendered from a snapshot of the presenter's composite effect. The constructor and updateData
 * both rebuild the list through initBrightnessData. That method first removes the offsets passed
 * in, then sets the presenter's exposure, shadow and highlight parameters to each preset in turn
 * and snapshots the resulting effect. At the end it puts the original values back. Binding hands
 * each snapshot to a PhotoView and shows the selection frame only at mSelectedPosition, and a
 * click moves that selection and reports it to the listener.
 */
package us.renbenix.old.mix.modules.beauty;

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

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItem;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.pat360.obverio.mix.R;

@SuppressWarnings("CanBeFinal")
public class SimpleAdjustAdapter extends RecyclerView.Adapter<SimpleAdjustAdapter.BrightHolder> {

    private Context mContext;
    private LinkedList<ItemBean> mData;
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    private OnItemClickListener mOnItemClickListener;
    private PhotoView.Item mItem;
    private BeautyModelFacade mPresenter;

    /**
     * -1 means nothing is selected; no bound position matches it, so every selection frame stays
     * hidden until a click.
     */
    private int mSelectedPosition = -1;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public SimpleAdjustAdapter(Context mContext, List<AdjustParam> initValue, BeautyModelFacade mPresenter) {
        this.mContext = mContext;
        mData = new LinkedList<>();
        mScreenWidth = this.mContext.getResources().getDisplayMetrics().widthPixels;
        mItemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);

        this.mPresenter = mPresenter;
        initBrightnessData(initValue);
    }

    /**
     * Keys matched against AdjustParam.key when reading offsets, and used to look up items in the
     * presenter.
     */
    static final String EXPOSURE = "exposure";
    static final String HIGHLIGHT = "highlight";
    static final String SHADOW = "shadow";


    @Override
    public BrightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_filter_bright_item, parent, false);
        return new BrightHolder(view);
    }

    @Override
    public void onBindViewHolder(BrightHolder holder, int position) {
        ItemBean item = mData.get(position);
        holder.itemBean = item;
        // The bind-time position is kept on the holder because onClick uses it as the new
        // selection.
        holder.position = position;

        holder.icon.setPath(mItem, item.ce);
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

    private CompositeEffect getCurrentCompositeEffect() {
        CompositeEffect compositeEffect = MakePhotoModel.getCompositeEffect(mPresenter.getEffectModelArray());

        // Serialising to JSON and parsing it back gives each preset its own CompositeEffect, so
        // later parameter changes on the presenter don't alter an earlier snapshot.
        return CompositeEffect.loadFromJsonStr(compositeEffect != null ? compositeEffect.toString(false) : "");
    }


    class BrightHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        public PhotoView icon;
        public FrameLayout selectFram;
        public ItemBean itemBean;

        public BrightHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = (PhotoView) itemView.findViewById(R.id.bright_icon);
            selectFram = (FrameLayout) itemView.findViewById(R.id.bright_select_fram);
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int lastSelected = mSelectedPosition;
            int newSelected = position;
            // Rebinding happens on a later layout pass, after mSelectedPosition is set below, so
            // the old row hides its frame and the new one shows it.
            notifyItemChanged(lastSelected);
            notifyItemChanged(newSelected);
            mSelectedPosition = newSelected;
            if (mOnItemClickListener != null) {
                // The last argument is true when the tapped row was already selected; tapping
                // position 2 twice gives false, then true.
                mOnItemClickListener.onItemClick(newSelected, itemBean, lastSelected == newSelected);
            }
        }
    }

    public void updateData(List<AdjustParam> initValue) {
        initBrightnessData(initValue);
        // The whole list is rebuilt, so every row is refreshed rather than individual positions.
        notifyDataSetChanged();
    }

    private void initBrightnessData(List<AdjustParam> initValue) {
        // Clearing first makes updateData replace the seven presets instead of appending another
        // seven.
        mData.clear();
        float cmpsE = 0, cmpsS = 0, cmpsH = 0;
        if (initValue != null) {
            // Offsets are in steps. A key missing from initValue stays 0, and if a key repeats,
            // the last one wins.
            for (AdjustParam item : initValue) {
                if (EXPOSURE.equals(item.key)) {
                    cmpsE = item.val;
                } else if (SHADOW.equals(item.key)) {
                    cmpsS = item.val;
                } else if (HIGHLIGHT.equals(item.key)) {
                    cmpsH = item.val;
                }
            }
        }

//        初始化调整关键参数
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceBase);
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceHSL);
        AdjustItem eItem = mPresenter.getAdjustItem(EXPOSURE);
        AdjustItem sItem = mPresenter.getAdjustItem(SHADOW);
        AdjustItem hItem = mPresenter.getAdjustItem(HIGHLIGHT);
//        保存初始值
        float savedE = ((ParamFloatItem) eItem.paramItem).value;
        float savedS = ((ParamFloatItem) sItem.paramItem).value;
        float savedH = ((ParamFloatItem) hItem.paramItem).value;

        GLogger.d("KAI", "savedExposure=" + savedE + " savedShadow=" + savedS + " savedHl=" + savedH);
        GLogger.d("KAI", "cmpsExposure=" + cmpsE + " cmpsShadow=" + cmpsS + " cmpsHl=" + cmpsH);

        // Removes an offset already applied: with saved exposure 0.6, step 0.01 and 30 steps
        // passed in, the parameter is set to 0.6 - 30 × 0.01 = 0.3, so presets are built from the
        // value before that offset.
        mPresenter.setEffectParams(eItem, savedE - (cmpsE * ((ParamFloatItem) eItem.paramItem).step));

        mPresenter.setEffectParams(sItem, savedS - (cmpsS * ((ParamFloatItem) sItem.paramItem).step));
        mPresenter.setEffectParams(hItem, savedH - (cmpsH * ((ParamFloatItem) hItem.paramItem).step));


        AdjustItem exposureItem = mPresenter.getAdjustItem(EXPOSURE);
        ParamFloatItem exposureParam = ((ParamFloatItem) exposureItem.paramItem);
        // Read after the compensating set, so the base is whatever value setEffectParams left on
        // this item.
        float baseE = exposureParam.value;

        GLogger.d("KAI", "baseExposure=" + baseE);

        // With base 0.3 and step 0.01, +30 steps gives 0.3 + 0.3 = 0.6; the AdjustParam records
        // the 30 steps, that result and the base.
        float changeE = baseE + exposureParam.step * 30;
        mPresenter.setEffectParams(exposureItem, changeE);
        ItemBean item0 = new ItemBean();
        // The snapshot must be taken right after setting the parameter and before the next change,
        // or the thumbnail would show the wrong preset.
        item0.ce = getCurrentCompositeEffect();
        item0.adjusts.add(new AdjustParam(EXPOSURE, 30, changeE, baseE));

        item0.name = "e+30";
        mData.add(item0);

        changeE = baseE + exposureParam.step * 60;
        mPresenter.setEffectParams(exposureItem, changeE);
        ItemBean item1 = new ItemBean();
        item1.ce = getCurrentCompositeEffect();
        item1.adjusts.add(new AdjustParam(EXPOSURE, 60, changeE, baseE));
        item1.name = "e+60";
        mData.add(item1);

        changeE = baseE + exposureParam.step * -15;
        mPresenter.setEffectParams(exposureItem, changeE);
        ItemBean item2 = new ItemBean();
        item2.ce = getCurrentCompositeEffect();
        item2.adjusts.add(new AdjustParam(EXPOSURE, -15, changeE, baseE));
        item2.name = "e-15";
        mData.add(item2);


        GLogger.d("KAI", "paramItem.step=" + exposureParam.step);

        // Exposure goes back to its base so the shadow presets below don't carry the last exposure
        // offset of -15 steps.
        mPresenter.setEffectParams(exposureItem, baseE);
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceHSL);
        AdjustItem shadowItem = mPresenter.getAdjustItem(SHADOW);
        ParamFloatItem shadowParam = (ParamFloatItem) shadowItem.paramItem;
        float baseS = shadowParam.value;

        GLogger.d("KAI", "baseShadow=" + baseS);
        float changeS = baseS + shadowParam.step * 40;
        mPresenter.setEffectParams(shadowItem, changeS);
        ItemBean item3 = new ItemBean();
        item3.ce = getCurrentCompositeEffect();
        item3.adjusts.add(new AdjustParam(SHADOW, 40, changeS, baseS));
        item3.name = "s+40";
        mData.add(item3);

        changeS = baseS + shadowParam.step * 80;
        mPresenter.setEffectParams(shadowItem, changeS);
        ItemBean item4 = new ItemBean();
        item4.ce = getCurrentCompositeEffect();
        item4.adjusts.add(new AdjustParam(SHADOW, 80, changeS, baseS));
        item4.name = "s+80";
        mData.add(item4);
        // Shadow is reset before the mixed presets, which read their bases fresh from the
        // presenter.
        mPresenter.setEffectParams(shadowItem, baseS);


        AdjustItem mixShadowItem = mPresenter.getAdjustItem(SHADOW);
        float bS = ((ParamFloatItem) mixShadowItem.paramItem).value;

        AdjustItem mixHighlightItem = mPresenter.getAdjustItem(HIGHLIGHT);
        ParamFloatItem highlightParam = (ParamFloatItem) mixHighlightItem.paramItem;
        float bH = highlightParam.value;

        GLogger.d("KAI", "baseShadow=" + bS + "  baseHl=" + bH);
        // The shadow offset is multiplied by the shadow step and the highlight offset by the
        // highlight step.
        float changeS0 = bS + ((ParamFloatItem) mixShadowItem.paramItem).step * 40;
        // Mixed presets move shadow up and highlight down by the same step count, here +40 and
        // -40.
        float changeH0 = bH + highlightParam.step * -40;
        mPresenter.setEffectParams(mixShadowItem, changeS0);
        mPresenter.setEffectParams(mixHighlightItem, changeH0);
        ItemBean item0_0 = new ItemBean();
        item0_0.ce = getCurrentCompositeEffect();
        item0_0.adjusts.add(new AdjustParam(SHADOW, 40, changeS0, bS));
        // Two AdjustParams are stored, so a consumer of this bean sees both changes behind one
        // thumbnail.
        item0_0.adjusts.add(new AdjustParam(HIGHLIGHT, -40, changeH0, bH));

        item0_0.name = "h-40s+40";
        mData.add(item0_0);

        changeS0 = bS + ((ParamFloatItem) mixShadowItem.paramItem).step * 80;
        changeH0 = bH + highlightParam.step * -80;
        mPresenter.setEffectParams(mixShadowItem, changeS0);
        mPresenter.setEffectParams(mixHighlightItem, changeH0);
        ItemBean item0_1 = new ItemBean();
        item0_1.ce = getCurrentCompositeEffect();
        item0_1.adjusts.add(new AdjustParam(SHADOW, 80, changeS0, bS));
        item0_1.adjusts.add(new AdjustParam(HIGHLIGHT, -80, changeH0, bH));

        item0_1.name = "h-80s+80";
        mData.add(item0_1);

        // This returns to the compensated bases, and the lines below restore the original values.
        // After this the list holds seven entries, in order e+30, e+60, e-15, s+40, s+80,
        // h-40s+40, h-80s+80.
        mPresenter.setEffectParams(mixShadowItem, bS);
        mPresenter.setEffectParams(mixHighlightItem, bH);

        mPresenter.setEffectParams(eItem, savedE);
        mPresenter.setEffectParams(sItem, savedS);
        mPresenter.setEffectParams(hItem, savedH);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemBean item, boolean isShow);
    }

    /**
     * One list row: a display name, the parameter changes it stands for, and the effect snapshot
     * its thumbnail is drawn from.
     */
    public static class ItemBean {
        public String name;
        public List<AdjustParam> adjusts = new ArrayList<>();
        public CompositeEffect ce;

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }

            if (o == this) {
                return true;
            }
            if (o instanceof ItemBean) {

                // Beans compare equal when their snapshots share a key, whatever their names or
                // adjustments.
                return (((ItemBean) o).ce.key.equals(this.ce.key));
            } else {
                return false;
            }
        }
    }

    public static class AdjustParam {
        public String key;
        public float baseVal;
        public float val;
        public float fianlVal;

        /**
         * Argument order differs from field order: val is the offset in steps, fianlVal the value
         * applied and baseVal the value before the offset, as in (EXPOSURE, 30, base + 30 × step,
         * base).
         */
        public AdjustParam(String key, float val, float fianlVal, float baseVal) {
            this.key = key;
            this.val = val;
            this.fianlVal = fianlVal;
            this.baseVal= baseVal;
        }
    }
}
