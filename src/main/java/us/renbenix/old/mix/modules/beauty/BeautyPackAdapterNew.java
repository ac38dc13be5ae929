/*
 * Builds and shows a flat, horizontal list of composite beauty effect rows for a RecyclerView.
 * getAllData groups the effects by pack in the order mine, cm, jp, bw and records where each group
 * starts. Binding shows each effect's name, its selected state and a rounded icon loaded with
 * Glide. Taps reach the adapter through DoubleClickLayout, which compute a scroll offset for the
 * item listener. Other methods change mData and the shared mSelectEffectBean (select by bean or
 * key, reorder, delete, expand a pack) and send the matching RecyclerView notifications.
 */
package us.renbenix.old.mix.modules.beauty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.renbenix.edit.sdk.utils.MixHelperNew;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.pat360.basemodule.utils.BSLog;

/**
 * 美化 套餐adapter
 */
public class BeautyPackAdapterNew extends BeautyCompositeAdapter {

    /**
     * Start positions in mData of each pack group, set only by getAllData. An empty group shares
     * the next group's start: with 3 mine rows, 5 cm, 0 jp and 4 bw, firstCMIndex is 3 and
     * firstJPIndex and firstBWIndex are both 8.
     */
    private int firstCMIndex = 0;
    private int firstBWIndex = 0;
    private int firstJPIndex = 0;


    /**
     * mData is filled here, so the rows are ready before the adapter is attached.
     */
    public BeautyPackAdapterNew(Activity context) {
        super(context);
        initData();
    }


    /**
     * viewType is ignored and every row gets the same item view and holder. The view also reports
     * single and double taps to this adapter, which finds the row again through the view's tag.
     */
    @Override
    public BeautyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //均使用二级页面视图
        CompositeItemView view = new CompositeItemView(mActivity);

        BeautyCompositeSecondHolder holder = new BeautyCompositeSecondHolder(view);


        ((DoubleClickLayout) view).setOnDoubleClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BeautyHolder holder, int position) {

        // The casts hold because every row built by getSecondDataForFirstType is an
        // EffectSecondBean.
        final ItemBean itemBean = mData.get(position);

        final BeautyCompositeSecondHolder beautySecondHolder = (BeautyCompositeSecondHolder) holder;
        final EffectSecondBean bean = (EffectSecondBean) itemBean;


        // The tag lets onSingleClick and onDoubleClick recover the holder and its item from the
        // tapped view.
        beautySecondHolder.view.setTag(beautySecondHolder);
        beautySecondHolder.itemBean = itemBean;

        String name = bean.effect.name;
        beautySecondHolder.view.setNameText(name);

        // Selection is compared with equals against mSelectEffectBean, and both branches run, so a
        // recycled row never keeps an earlier item's highlight.
        if (mSelectEffectBean != null && mSelectEffectBean.equals(bean)) {
            beautySecondHolder.view.showSelectedView();
        } else {
            beautySecondHolder.view.hideSelectedView();
        }

        CompositeEffect effect = bean.effect;
        // The target is bound to the icon view, so binding a recycled row clears the load it
        // started for its earlier item.
        Glide.with(mContext).asBitmap().load(effect.icon).override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(beautySecondHolder.view.getIconView()) {
            @Override
            protected void setResource(Bitmap resource) {
                // The full-size bitmap is wrapped in a drawable with a corner radius of 10 pixels.
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(10);
                beautySecondHolder.view.getIconView().setImageDrawable(roundedBitmapDrawable);
            }
        });

        // The long-click listener is only installed if a listener exists at bind time, so a
        // listener set later reaches only rows bound after that.
        if (mOnSecondItemClickListener != null) {
            beautySecondHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnSecondItemClickListener.onLongClick(v, bean);
                    return true;
                }
            });

        }
    }


    /**
     * Each pack from the filtered list is turned into rows. A non-empty result fills the slot for
     * its known packKey, and a later pack with the same key replaces the earlier one. Unknown keys
     * and empty packs are dropped.
     */
    private List<ItemBean> getAllData() {
        long t = System.currentTimeMillis();
        BSLog.is("pack ");

        List<CompositeEffectPack> compositeEffectList = MixHelperNew.filterTypeForUI(BeautyModelFacade.getCompositeEffectPackList(mContext));
        List<ItemBean> mineData = new ArrayList<ItemBean>();
        List<ItemBean> cmData = new ArrayList<ItemBean>();
        List<ItemBean> jpData = new ArrayList<ItemBean>();
        List<ItemBean> bwData = new ArrayList<ItemBean>();


        for (CompositeEffectPack effectType : compositeEffectList) {
            List<ItemBean> dataList = getSecondDataForFirstType(effectType);
            if (!dataList.isEmpty()) {
                switch (effectType.packKey) {
                    case "mine":
                        mineData = dataList;
                        break;
                    case "type_cm":
                        cmData = dataList;
                        break;
                    case "type_bw":
                        bwData = dataList;
                        break;
                    case "type_jp":
                        jpData = dataList;
                        break;
                }
            }
        }

        // Groups are joined in the order mine, cm, jp, bw, and each start index is read before its
        // group is appended.
        List<ItemBean> tempList = new ArrayList<ItemBean>(mineData);
        firstCMIndex = tempList.size();
        tempList.addAll(cmData);
        firstJPIndex = tempList.size();
        tempList.addAll(jpData);
        firstBWIndex = tempList.size();
        tempList.addAll(bwData);

        // Logs how long the build took in milliseconds.
        BSLog.is("pack t " + (System.currentTimeMillis() - t));
        return tempList;

    }

    private void makeBack() {
    }


    public int getFirstCMIndex() {
        return firstCMIndex;
    }

    public int getFirstBWIndex() {
        return firstBWIndex;
    }

    public int getFirstJPIndex() {
        return firstJPIndex;
    }

    /**
     * Returns a new empty list, so this adapter has no first-level rows.
     */
    @Override
    public List<EffectFirstBean> getFirstData() {
        return new ArrayList<>();
    }


    @Override
    public List<ItemBean> getSecondDataForFirstType(CompositeEffectPack effectType) {
        List<ItemBean> data = new ArrayList<ItemBean>();
        List<CompositeEffect> effects = BeautyModelFacade.getCompositeEffectList(mContext);
        for (CompositeEffect effect : effects) {
            if (effectType.packKey.equals(effect.packKey)) {
                EffectSecondBean item = new EffectSecondBean();
                item.type = 1;
                item.effect = effect;
                item.effectType = effectType;
                item.key = effect.key;
                data.add(item);
            }
        }
        return data;
    }


    /**
     * A missing RecyclerView or item animator counts as not animating.
     */
    private boolean isRecyclerViewAnimaing() {
        return this.mRecyclerView != null &&
                (this.mRecyclerView.getItemAnimator() != null &&
                        this.mRecyclerView.getItemAnimator().isRunning());
    }

    /**
     * Removes every type 1 row. The position of the first one is read before it is removed, and
     * all of them are then reported as one range starting there.
     */
    private void makeRemoveData() {

        Iterator it = mData.iterator();

        int beginIndex = -1;
        int deleteCount = 0;
        while (it.hasNext()) {
            ItemBean item = (ItemBean) it.next();
            if (item.type == 1) {
                if (beginIndex == -1) {
                    beginIndex = mData.indexOf(item);
                }
                deleteCount++;
                it.remove();
            }
        }
        if (beginIndex != -1) {
            notifyItemRangeRemoved(beginIndex, deleteCount);
        }

    }

    /**
     * Does nothing while an animation runs or when bean is null. The removal is notified at once.
     * The insert and the scroll are posted to the RecyclerView, so they run on a later pass, and
     * the scroll puts the pack's row at the left edge.
     */
    public void open(final EffectFirstBean bean) {
        if (isRecyclerViewAnimaing()) return;
        if (bean == null) return;

        makeRemoveData();

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                makeAddData(bean);

                int firstIndex = mData.indexOf(bean);
                mLinearLayoutManager.scrollToPositionWithOffset(firstIndex, 0);
            }
        });


    }

    /**
     * Inserts the pack's rows just after the bean's position. If bean is at 2 and has 4 rows, they
     * land at 3 to 6 and (3, 4) is notified. A bean missing from mData gives -1, so the rows go to
     * position 0.
     */
    private void makeAddData(EffectFirstBean bean) {
        List<ItemBean> dataList = getSecondDataForFirstType(bean.effectType);
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int count = dataList.size();

        int firstIndex = mData.indexOf(bean);

        int beginIndex = firstIndex + 1;
        for (int i = 0; i < count; i++) {
            mData.add(beginIndex + i, dataList.get(i));
        }
        notifyItemRangeInserted(beginIndex, count);

    }

    /**
     * Passing null clears the selection and refreshes the row that was selected. Otherwise both
     * the old and the new row are refreshed, so only one shows the highlight.
     */
    @Override
    public void openPackToSelectEffect(EffectSecondBean bean) {
        if (bean == null) {
            int lastPosition = mData.indexOf(mSelectEffectBean);
            mSelectEffectBean = null;
            notifyItemChanged(lastPosition);
            return;
        }

        if (mSelectEffectBean != null) {
            notifyItemChanged(mSelectEffectBean);
        }

        this.mSelectEffectBean = bean;

        notifyItemChanged(bean);

    }

    /**
     * Selects the first row whose effect key equals key and refreshes that row. Returns null when
     * no row matches or the list is empty. key must not be null.
     */
    public EffectSecondBean openPackToSelectEffect(String key) {
        if (mData != null && !mData.isEmpty()) {
            int count = mData.size();
            for (int i = 0; i < count; i++) {
                ItemBean item = mData.get(i);
                if (item instanceof EffectSecondBean) {
                    EffectSecondBean bean = (EffectSecondBean) item;
                    if (key.equals(bean.effect.key)) {
                        this.mSelectEffectBean = bean;
                        notifyItemChanged(i);
                        return mSelectEffectBean;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onSingleClick(View v) {

        // Taps are ignored while the item animator runs.
        if (this.mRecyclerView.getItemAnimator() != null && this.mRecyclerView.getItemAnimator().isRunning()) {
            return;
        }

        BeautyHolder holder = (BeautyHolder) v.getTag();
        final ItemBean itemBean = holder.itemBean;

        // A view whose item is no longer in mData is ignored.
        int itemPosition = mData.indexOf(itemBean);
        if (itemPosition == -1) return;

        if (mOnSecondItemClickListener != null) {
            EffectSecondBean bean = (EffectSecondBean) itemBean;
            int position = mRecyclerView.getChildLayoutPosition(v);
            final int leftX = mLinearLayoutManager.getDecoratedLeft(v);
            int scrollX = 0;
            // With screen 1080, item 200 and margin 10, the limit is 440. At leftX 700 the space
            // left is 380, so scrollX is 1080 - 440 = 640. At leftX 100, which is under one item
            // width, scrollX is 200. Otherwise it stays 0.
            if (mScreenWidth - leftX < mSecondItemWidth * 2 + mMargin * 4) {
                scrollX = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
            } else {
                if (leftX < mSecondItemWidth) {
                    scrollX = mSecondItemWidth;
                }
            }
            mOnSecondItemClickListener.onItemClick(v, position, scrollX, bean);
        }
    }

    /**
     * A double tap only reaches the listener when it lands on the effect that is already selected.
     * It then uses the same scroll rule as a single tap. Any other double tap goes to makeBack.
     */
    @Override
    public void onDoubleClick(View v) {
        if (this.mRecyclerView.getItemAnimator() != null && this.mRecyclerView.getItemAnimator().isRunning()) {
            return;
        }

        BeautyHolder holder = (BeautyHolder) v.getTag();
        final ItemBean itemBean = holder.itemBean;

        int itemPosition = mData.indexOf(itemBean);
        if (itemPosition == -1) return;


        EffectSecondBean beforeSelectEffect = getCurrentSelectEffect();


        if (beforeSelectEffect != null) {
            EffectSecondBean bean = (EffectSecondBean) itemBean;
            if (bean.equals(beforeSelectEffect)) {
                if (mOnSecondItemClickListener != null) {
                    int position = mRecyclerView.getChildLayoutPosition(v);
                    final int leftX = mLinearLayoutManager.getDecoratedLeft(v);
                    int scrollX = 0;
                    if (mScreenWidth - leftX < mSecondItemWidth * 2 + mMargin * 4) {
                        scrollX = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
                    } else {
                        if (leftX < mSecondItemWidth) {
                            scrollX = mSecondItemWidth;
                        }
                    }
                    mOnSecondItemClickListener.onItemClick(v, position, scrollX, bean);
                }
                return;
            }
        }
        makeBack();
    }

    @Override
    public void initData() {
        // Neither initData nor refreshData sends a change notification, so after refreshData the
        // caller must notify the adapter.
        mData.clear();
        mData.addAll(getAllData());
    }

    public void refreshData() {
        mData.clear();
        mData.addAll(getAllData());
    }


    @Override
    public void move(String fromKey, String toKey) {

        if (this.mData == null || this.mData.isEmpty()) return;


        // Every row here is a type 1 effect row: the one with fromKey is taken out and put in at
        // the index toKey had before the removal.
        int fromIndex = -1;
        int toIndex = -1;
        // If both keys are the same, only fromIndex is found and nothing moves.
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            ItemBean item = mData.get(i);
            if (item.type == 1) {
                EffectSecondBean bean = (EffectSecondBean) item;
                if (bean.effect != null) {
                    if (bean.effect.key.equals(fromKey)) {
                        fromIndex = i;
                    } else if (bean.effect.key.equals(toKey)) {
                        toIndex = i;
                    }
                }
            }
        }
        // Moving from 2 to 5 puts the row after the old toKey row, which is now at 4. Moving from
        // 5 to 2 puts it before that row. The whole set is refreshed even when a key is not found.
        if (fromIndex != -1 && toIndex != -1) {
            mData.add(toIndex, mData.remove(fromIndex));
        }
        notifyDataSetChanged();

    }


    @Override
    public void removeFavoriteEffect(EffectSecondBean bean) {

    }

    @Override
    public void removeFavorites(String[] keys) {

    }

    @Override
    public void deleteEffect(String key) {

        // Removes only the first row whose key matches and notifies that position.
        if (this.mData == null || this.mData.isEmpty()) return;

        int count = mData.size();
        for (int i = 0; i < count; i++) {
            ItemBean item = mData.get(i);
            if (item.type == 1) {
                EffectSecondBean bean = (EffectSecondBean) mData.get(i);
                if (bean.effect != null && bean.effect.key.equals(key)) {
                    mData.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }

        // The selection is cleared when the deleted key is the selected one.
        if (mSelectEffectBean != null && mSelectEffectBean.effect.key.equals(key)) {
            mSelectEffectBean = null;
        }

    }

    @Override
    public void deleteEffect(EffectSecondBean bean) {
        // Deletes by the bean's effect key, so bean and its effect must not be null.
        deleteEffect(bean.effect.key);
    }

    public void clearSelectedType() {

    }

    @Override
    public void addFavoriteEffect(EffectSecondBean bean) {

    }
}
