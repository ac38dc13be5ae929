/*
 * Turns composite effect packs and effects from BeautyModelFacade into flat lists of ItemBean rows
 * and serves them as a RecyclerView adapter whose view type is each row's type field. Static
 * builders read the pack list and the effect list, group effects by matching packKey, and emit
 * EffectSecondBean rows, with EffectFirstBean headers in some builders and MENU_THIRD placeholder
 * rows in one. Subclasses fill mData through initData and supply the editing operations. Row
 * identity comes from ItemBean.equals, which compares pack keys and effect keys rather than
 * instances, so hasEffect, notifyItemChanged and notifyRenameChanged match equal copies. The
 * adapter also keeps the selected effect, a shared preview bitmap item, and a scroll position
 * saved on detach and replayed on attach.
 */
package us.renbenix.old.mix.modules.beauty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.old.mix.toolkit.utils.CompositeUtil;
import us.renbenix.old.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Subclasses provide the row data, the editing hooks and the single and double click handling;
 * this base class keeps the rows, the selection, the preview item and the scroll state.
 */
public abstract class BeautyCompositeAdapter extends RecyclerView.Adapter<BeautyCompositeAdapter.BeautyHolder> implements DoubleClickLayout.OnDoubleClickListener {
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Currently selected row, null until setCurrentSelectEffect is called; the favorite button on
     * every second-level cell reports this bean, not the cell's own row.
     */
    EffectSecondBean mSelectEffectBean = null;

    /**
     * Rows are read by index with get, which on a LinkedList walks the list, so getItemViewType
     * and the lookup loops take time proportional to the position.
     */
    protected LinkedList<ItemBean> mData;
    protected int mScreenWidth = 0;
    protected int mItemWidth = 0;
    /**
     * Margin of a second-level cell in pixels, subtracted from the first visible view's left edge
     * when the scroll offset is saved on detach.
     */
    protected int mMargin;

    OnSecondItemTouchListener mOnSecondItemClickListener;
    private OnFavoriteClickListener mFavoriteListener;
    protected RecyclerView mRecyclerView;

    protected LinearLayoutManager mLinearLayoutManager;
    protected PhotoView.Item mItem;

    /**
     * Screen width and item sizes are resolved before initData runs, so a subclass's initData can
     * already read mItemWidth, mSecondItemWidth and mMargin; mContext is the application context,
     * while the dimensions are read through the activity.
     */
    BeautyCompositeAdapter(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mData = new LinkedList<>();
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mItemWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);
        mSecondItemWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_width);
        mMargin = (mActivity.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_margin));
        initData();
    }

    /**
     * Called once from the base constructor, so in a subclass it runs before that subclass's own
     * field initializers.
     */
    public abstract void initData();

    /**
     * Width in pixels handed to PhotoView.Item as the preview size for second-level cells.
     */
    int mSecondItemWidth;

    /**
     * Returns only effects whose packKey is "mine", each as a MENU_SECOND row tied to the "mine"
     * pack and refreshed through CompositeUtil.updateStatus, with no header row. If no pack has
     * key "mine" the rows keep a null effectType, and a null or empty effect list gives an empty
     * result.
     */
    public static List<ItemBean> getMineData(Context context) {
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(context);
        CompositeEffectPack mineEffectPack = null;
        for (CompositeEffectPack pack : packList) {
            if ("mine".equals(pack.packKey)) {
                mineEffectPack = pack;
                break;
            }
        }
        List<ItemBean> itemBeans = new ArrayList<>();
        List<CompositeEffect> effects = BeautyModelFacade.getCompositeEffectList(context);
        if (effects != null && !effects.isEmpty()) {
            for (CompositeEffect compositeEffect : effects) {
                if ("mine".equals(compositeEffect.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = compositeEffect;
                    secondBean.effectType = mineEffectPack;
                    secondBean.key = compositeEffect.key;
                    CompositeUtil.updateStatus(secondBean);
                    itemBeans.add(secondBean);
                }
            }
        }
        return itemBeans;
    }

    /**
     * Rows come from the separate favorite effect list, not from packKey matching, and each effect
     * has isFavorite set to true before it is wrapped; every row points at the pack keyed
     * "favorite", or at null if there is none.
     */
    public static List<ItemBean> getFavoriteData(Context context) {
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(context);
        CompositeEffectPack favoriteEffectPack = null;
        for (CompositeEffectPack pack : packList) {
            if ("favorite".equals(pack.packKey)) {
                favoriteEffectPack = pack;
                break;
            }
        }
        List<ItemBean> itemBeans = new ArrayList<>();
        List<CompositeEffect> effects = BeautyModelFacade.getFavoriteCompositeEffectList(context);
        if (effects != null && !effects.isEmpty()) {
            for (CompositeEffect compositeEffect : effects) {
                compositeEffect.isFavorite = true;
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = MENU_SECOND;
                secondBean.effect = compositeEffect;
                secondBean.effectType = favoriteEffectPack;
                secondBean.key = compositeEffect.key;
                CompositeUtil.updateStatus(secondBean);
                itemBeans.add(secondBean);
            }
        }
        return itemBeans;
    }

    /**
     * Walks packs in pack-list order, skips the favorite, mine and mineTemp packs, and appends
     * each remaining pack's effects as unlocked MENU_SECOND rows; a pack with no matching effect
     * adds nothing. Unlike the mine and favorite builders, these rows are not passed through
     * CompositeUtil.updateStatus.
     */
    public static List<ItemBean> getDefaultEffect(Context context) {
        List<ItemBean> newList = new ArrayList<>();

        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(context);
        List<CompositeEffect> effects = BeautyModelFacade.getCompositeEffectList(context);
        for (CompositeEffectPack pack : packList) {
            if ("favorite".equals(pack.packKey) || "mine".equals(pack.packKey) || "mineTemp".equals(pack.packKey)) {
                continue;
            }
            List<ItemBean> secondItems = new ArrayList<>();

            for (CompositeEffect compositeEffect : effects) {
                // The pack's key must be non-null here; an effect with a null packKey simply never
                // matches.
                if (pack.packKey.equals(compositeEffect.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = compositeEffect;
                    secondBean.effectType = pack;
                    secondBean.key = compositeEffect.key;
                    secondBean.isLock = false;
                    secondItems.add(secondBean);
                }

            }
            if (secondItems.isEmpty()) {
                continue;
            }

            EffectFirstBean firstBean = new EffectFirstBean();
            firstBean.type = MENU_FIRST;
            firstBean.effectType = pack;
            newList.addAll(secondItems);
        }
        return newList;
    }

    /**
     * Builds the full menu in a fixed order: every regular pack in pack-list order (mineTemp is
     * not skipped here), then the "mine" effects, then the favorite effects, then any placeholder
     * rows. The mine and favorite packs are held back from the first loop so their sections land
     * at the end wherever they sit in the pack list.
     */
    public static List<ItemBean> getAllEffect(Context context) {
        List<ItemBean> newList = new ArrayList<>();
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(context);
        List<CompositeEffect> effects = BeautyModelFacade.getCompositeEffectList(context);
        CompositeEffectPack mineEffectPack = null;
        CompositeEffectPack newFavoriteEffectPack = null;
        for (CompositeEffectPack pack : packList) {
            if ("favorite".equals(pack.packKey)) {
                newFavoriteEffectPack = pack;
                continue;
            }
            if ("mine".equals(pack.packKey)) {
                mineEffectPack = pack;
                continue;
            }
            List<ItemBean> secondItems = new ArrayList<>();

            for (CompositeEffect compositeEffect : effects) {
                if (pack.packKey.equals(compositeEffect.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = compositeEffect;
                    secondBean.effectType = pack;
                    secondBean.key = compositeEffect.key;
                    secondBean.isLock = false;
                    secondItems.add(secondBean);
                }
            }
            if (secondItems.isEmpty()) {
                continue;
            }

            EffectFirstBean firstBean = new EffectFirstBean();
            firstBean.type = MENU_FIRST;
            firstBean.effectType = pack;
            newList.addAll(secondItems);

        }
        int mineCount = 0;
        // Only when mine has at least one effect is the pack's name replaced by the
        // R.string.edit_filter_mine text, which changes the pack object itself; mineCount keeps
        // the section length for the padding step.
        if (mineEffectPack != null) {
            List<ItemBean> secondItems = new ArrayList<>();
            for (CompositeEffect compositeEffect : effects) {
                if (mineEffectPack.packKey.equals(compositeEffect.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = compositeEffect;
                    secondBean.effectType = mineEffectPack;
                    secondBean.key = compositeEffect.key;
                    CompositeUtil.updateStatus(secondBean);
                    secondItems.add(secondBean);
                }
            }
            if (!secondItems.isEmpty()) {
                EffectFirstBean firstBean = new EffectFirstBean();
                firstBean.type = MENU_FIRST;
                firstBean.effectType = mineEffectPack;
                mineEffectPack.name = context.getResources().getString(R.string.edit_filter_mine);
                newList.addAll(secondItems);
                mineCount = secondItems.size();
            }
        }
        int newFavoriteCount = 0;
        if (newFavoriteEffectPack != null) {
            List<ItemBean> newFavoriteItems = new ArrayList<>();
            // Favorite rows come from the favorite list rather than packKey matching, and each
            // such effect is marked isFavorite before its status is refreshed; newFavoriteCount
            // keeps the section length for padding.
            List<CompositeEffect> newFavoriteEffects = BeautyModelFacade.getFavoriteCompositeEffectList(context);
            for (CompositeEffect compositeEffect : newFavoriteEffects) {
                compositeEffect.isFavorite = true;
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = MENU_SECOND;
                secondBean.effect = compositeEffect;
                secondBean.effectType = newFavoriteEffectPack;
                secondBean.key = compositeEffect.key;
                CompositeUtil.updateStatus(secondBean);
                newFavoriteItems.add(secondBean);
            }
            if (!newFavoriteItems.isEmpty()) {
                EffectFirstBean firstBean = new EffectFirstBean();
                firstBean.type = MENU_FIRST;
                firstBean.effectType = newFavoriteEffectPack;
                newList.addAll(newFavoriteItems);
                newFavoriteCount = newFavoriteItems.size();
            }
        }

        // Pad a short trailing section up to five cells with placeholder items
        if (newFavoriteCount != 0 && newFavoriteCount < 5) {
            // Example: 2 favorites give 5 - 2 = 3 MENU_THIRD rows with no effect or key under the
            // favorite pack. The mine branch runs only when the favorite test fails, that is with
            // no favorites or with five or more; 3 mine effects and no favorites give 2
            // placeholders. Placeholders have empty keys, so ItemBean.equals treats all
            // placeholders of one pack as equal.
            int addCount = 5 - newFavoriteCount;
            for (int i = 0; i < addCount; i++) {
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = MENU_THIRD;
                secondBean.effectType = newFavoriteEffectPack;
                newList.add(secondBean);
            }
        } else if (mineCount != 0 && mineCount < 5) {
            int addCount = 5 - mineCount;
            for (int i = 0; i < addCount; i++) {
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = MENU_THIRD;
                secondBean.effectType = mineEffectPack;
                newList.add(secondBean);
            }
        }

        // Each row gets the index of the most recent header row before it, and rows before any
        // header get 0; a header equal by packKey to the previous header is passed over and its
        // own field is left as it was.
        int addCount = 0;
        int size = newList.size();
        ItemBean lastEffectFirstBean = null;
        for (int i = 0; i < size; i++) {
            ItemBean itemBean = newList.get(i);
            if (itemBean.type == MENU_FIRST) {
                if (itemBean.equals(lastEffectFirstBean)) {
                    continue;
                }
                lastEffectFirstBean = itemBean;
                itemBean.sectionFirstPosition = i;
                addCount = i;
            } else {
                itemBean.sectionFirstPosition = addCount;
            }
        }
        return newList;
    }

    /**
     * Appends a synthetic pack with key "mineTemp" and a fixed display name to the pack list,
     * then, for every pack with matching effects, emits one MENU_FIRST header followed by that
     * pack's unlocked MENU_SECOND rows. The favorite and mine packs get no special handling here
     * and are filled only from effects whose packKey equals theirs.
     */
    public static List<ItemBean> getAllEffectIncludeTemp(Context context) {
        List<ItemBean> newList = new ArrayList<>();
        CompositeEffectPack tempEffectPack = new CompositeEffectPack();
        tempEffectPack.name = "临时";
        tempEffectPack.packKey = "mineTemp";
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(context);
        // This adds to the list object returned by the facade, so that list must accept additions.
        packList.add(tempEffectPack);
        List<CompositeEffect> effects = BeautyModelFacade.getCompositeEffectList(context);
        for (CompositeEffectPack pack : packList) {
            List<ItemBean> secondItems = new ArrayList<>();

            for (CompositeEffect compositeEffect : effects) {
                if (pack.packKey.equals(compositeEffect.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = compositeEffect;
                    secondBean.effectType = pack;
                    secondBean.key = compositeEffect.key;
                    secondBean.isLock = false;
                    secondItems.add(secondBean);
                }

            }
            if (secondItems.isEmpty()) {
                continue;
            }

            EffectFirstBean firstBean = new EffectFirstBean();
            firstBean.type = MENU_FIRST;
            firstBean.effectType = pack;
            newList.add(firstBean);
            newList.addAll(secondItems);
        }

        // Example: a header at 0 with three effects and a header at 4 with two effects stamps rows
        // 0 to 3 with 0 and rows 4 to 6 with 4.
        int addCount = 0;
        int size = newList.size();
        ItemBean lastEffectFirstBean = null;
        for (int i = 0; i < size; i++) {
            ItemBean itemBean = newList.get(i);
            if (itemBean.type == MENU_FIRST) {
                if (itemBean.equals(lastEffectFirstBean)) {
                    continue;
                }
                lastEffectFirstBean = itemBean;
                itemBean.sectionFirstPosition = i;
                addCount = i;
            } else {
                itemBean.sectionFirstPosition = addCount;
            }
        }

        return newList;
    }

    /**
     * Returns one header per pack that has at least one row, in pack-list order; the favorite pack
     * is dropped up front when hasFavoriteEffect is false. Each pack's full row list is built only
     * to test for emptiness and is then discarded.
     */
    private static List<EffectFirstBean> getAllFirstData(Context context) {
        boolean hasFavorite = BeautyModelFacade.hasFavoriteEffect(context);
        List<EffectFirstBean> firstBeans = new ArrayList<EffectFirstBean>();
        List<CompositeEffectPack> effectPacks = BeautyModelFacade.getCompositeEffectPackList(context);
        int size = effectPacks.size();
        for (int i = 0; i < size; i++) {
            CompositeEffectPack pack = effectPacks.get(i);
            if (!hasFavorite && "favorite".equals(pack.packKey)) {
                continue;
            }
            EffectFirstBean firstBean = new EffectFirstBean();
            firstBean.type = MENU_FIRST;
            firstBean.effectType = effectPacks.get(i);
            List<ItemBean> secondDataForFirstType = getAllSecondDataForFirstType(firstBean.effectType, context);
            if (secondDataForFirstType == null || secondDataForFirstType.isEmpty()) {
                continue;
            }
            firstBeans.add(firstBean);
        }
        return firstBeans;
    }

    /**
     * For the favorite pack the rows come from the favorite effect list with isFavorite set on
     * each effect; for any other pack they come from effects whose packKey equals the pack's. No
     * status refresh or lock flag is applied, so rows carry only type, effect, pack and key.
     */
    private static List<ItemBean> getAllSecondDataForFirstType(CompositeEffectPack pack, Context context) {
        List<ItemBean> secondBeans = new ArrayList<ItemBean>();
        if ("favorite".equals(pack.packKey)) {
            List<CompositeEffect> effects = BeautyModelFacade.getFavoriteCompositeEffectList(context);
            // Both facade lists are used here without a null check, so this method needs them
            // non-null.
            int size = effects.size();
            for (int i = 0; i < size; i++) {
                CompositeEffect effect = effects.get(i);
                effect.isFavorite = true;
                EffectSecondBean effectBean = new EffectSecondBean();
                effectBean.type = MENU_SECOND;
                effectBean.effect = effect;
                effectBean.effectType = pack;
                effectBean.key = effect.key;
                secondBeans.add(effectBean);
            }
        } else {
            List<CompositeEffect> effects = BeautyModelFacade.getCompositeEffectList(context);
            int size = effects.size();
            for (int i = 0; i < size; i++) {
                CompositeEffect effect = effects.get(i);
                if (pack.packKey.equals(effect.packKey)) {
                    EffectSecondBean effectBean = new EffectSecondBean();
                    effectBean.type = MENU_SECOND;
                    effectBean.effect = effect;
                    effectBean.effectType = pack;
                    effectBean.key = effect.key;
                    secondBeans.add(effectBean);
                }
            }
        }
        return secondBeans;
    }

    /**
     * None of these abstract hooks, nor removeFavorites further down, is called from this class;
     * subclasses implement them and callers invoke them directly.
     */
    public abstract List<EffectFirstBean> getFirstData();

    public abstract List<ItemBean> getSecondDataForFirstType(CompositeEffectPack pack);

    public abstract void deleteEffect(EffectSecondBean bean);

    public abstract void deleteEffect(String effectKey);

    public abstract void addFavoriteEffect(EffectSecondBean effectBean);

    public abstract void removeFavoriteEffect(EffectSecondBean secondBean);

    public abstract void move(String srcEffectKey, String targetKey);

    public abstract void openPackToSelectEffect(EffectSecondBean effectBean);


    /**
     * Returns false when the bean has no pack, when getAllFirstData yields no header for that pack
     * (no effects, or favorites absent), or when no freshly built row equals the bean. indexOf
     * uses ItemBean.equals, so a match means the same key and packKey, not the same instance. Each
     * call reloads packs and effects through the facade several times.
     */
    public static boolean hasEffect(EffectSecondBean effectBean, Context context) {
        if (effectBean.effectType == null) {
            return false;
        }
        List<EffectFirstBean> firstBeans = getAllFirstData(context);
        EffectFirstBean firstBean = null;
        for (EffectFirstBean first : firstBeans) {
            if (first.effectType.packKey.equals(effectBean.effectType.packKey)) {
                firstBean = first;
                break;
            }
        }
        if (firstBean == null) {
            return false;
        }
        List<ItemBean> secondBeans = getAllSecondDataForFirstType(firstBean.effectType, context);
        int index = secondBeans.indexOf(effectBean);
        return index != -1;
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type doubles as the RecyclerView view type, so headers, effect cells and
        // placeholders get MENU_FIRST, MENU_SECOND and MENU_THIRD.
        return mData.get(position).type;
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setOnSecondItemTouchListener(OnSecondItemTouchListener listener) {
        mOnSecondItemClickListener = listener;
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener listener) {
        mFavoriteListener = listener;
    }

    public void setCurrentSelectEffect(EffectSecondBean secondBean) {
        mSelectEffectBean = secondBean;
    }

    public EffectSecondBean getCurrentSelectEffect() {
        return mSelectEffectBean;
    }

    /**
     * The first call only creates the shared preview item and triggers no refresh; later calls
     * update that same item in place and then call notifyDataSetChanged so bound rows redraw with
     * the new bitmap.
     */
    public void setEditBitmap(Bitmap bitmap, String debugKey) {
        if (mItem == null) {
            mItem = new PhotoView.Item(bitmap, debugKey, mSecondItemWidth, true);
        } else {
            mItem.setBitmap(bitmap, debugKey, mSecondItemWidth, true);
            notifyDataSetChanged();
        }
    }

    public Bitmap getEditBitmap() {
        if (mItem != null) {
            return mItem.getBitmap();
        }
        return null;
    }

    public List<ItemBean> getData() {
        return mData;
    }

    /**
     * Finds the first row equal to bean under ItemBean.equals, refreshes that position and returns
     * it; returns -1 for a null bean, empty data or no match. Because placeholders of one pack
     * compare equal, only the first of them is ever found.
     */
    public int notifyItemChanged(ItemBean bean) {
        int position = -1;
        if (bean != null && mData != null && !mData.isEmpty()) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                if (mData.get(i).equals(bean)) {
                    notifyItemChanged(i);
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Copies the new name from bean onto the matching stored row's effect, which may be a
     * different instance equal by key and pack, and then refreshes only that row. The cast holds
     * because a second-level bean is never equal to a header, and a null bean matches nothing.
     */
    public void notifyRenameChanged(EffectSecondBean bean) {
        if (mData != null && !mData.isEmpty()) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                if (mData.get(i).equals(bean)) {
                    ((EffectSecondBean) mData.get(i)).effect.name = bean.effect.name;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    /**
     * Holder for header rows; its views are looked up by id from the row's view.
     */
    class BeautyCompositeFirstHolder extends BeautyHolder {
        PgTintImageView mImageLoaderView;
        TextView mTitleView;
        View mSelectedView;
        View mainLayout;

        BeautyCompositeFirstHolder(View view) {
            super(view);
            mainLayout = view;
            mImageLoaderView = (PgTintImageView) view.findViewById(R.id.icon);
            mTitleView = (TextView) view.findViewById(R.id.title);
            mSelectedView = view.findViewById(R.id.select_frame);
        }
    }

    /**
     * The favorite button reports the adapter's currently selected bean, not this holder's
     * itemBean, after first passing the click to VdsAgent, and does nothing until
     * setOnFavoriteClickListener has been called.
     */
    class BeautyCompositeSecondHolder extends BeautyHolder {
        public CompositeItemView view;

        BeautyCompositeSecondHolder(View view) {
            super(view);
            this.view = (CompositeItemView) view;
            this.view.getFavoriteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mFavoriteListener != null) {
                        mFavoriteListener.onClick(mSelectEffectBean);
                    }
                }
            });
        }
    }

    /**
     * Common base so the adapter can be typed to one holder class; itemBean holds the row that a
     * holder shows.
     */
    abstract class BeautyHolder extends RecyclerView.ViewHolder {
        public ItemBean itemBean;

        BeautyHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public abstract void onDoubleClick(View v);

    @Override
    public abstract void onSingleClick(View v);

    /**
     * Scroll state saved on detach and replayed on attach, so the list reopens at the same item
     * and pixel offset.
     */
    private int mFirstVisiblePosition;
    private int mFirstVisibleOff;
    int mOpenOff = 0;

    /**
     * Requires setLinearLayoutManager to have been called first. Example: a CompositeItemView with
     * left edge 30 and mMargin 10 saves an offset of 20, while any other view at the same left
     * edge saves 10. If the first visible view can't be found, the previously saved offset is
     * kept.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mFirstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = mLinearLayoutManager.findViewByPosition(mFirstVisiblePosition);
        if (firstVisibleView != null) {
            if (firstVisibleView instanceof CompositeItemView) {
                mFirstVisibleOff = firstVisibleView.getLeft() - mMargin;
            } else {
                mFirstVisibleOff = firstVisibleView.getLeft() - mMargin * 2;
            }
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Scrolls back to the saved position and offset; before any detach both are 0, which scrolls
     * to the first row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mLinearLayoutManager.scrollToPositionWithOffset(mFirstVisiblePosition, mFirstVisibleOff);
    }

    abstract public void removeFavorites(String[] effectKeys);

    /**
     * type holds one of MENU_FIRST, MENU_SECOND or MENU_THIRD; sectionFirstPosition is filled by
     * the section loops in the builders.
     */
    public static class ItemBean {

        public int type = 0;

        public int sectionFirstPosition;

        /**
         * Headers are equal when both have no pack or both share a packKey. Second-level rows are
         * equal when both keys are non-empty and match along with packKey, or when both keys are
         * empty and packKey matches; TextUtils.isEmpty makes null and "" keys count the same. A
         * header and a second-level row are never equal. Example: two favorite placeholders are
         * equal, but a row with key "a" and one with an empty key are not.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            else if (obj instanceof EffectFirstBean && this instanceof EffectFirstBean) {
                EffectFirstBean cObj = (EffectFirstBean) obj;
                EffectFirstBean cThis = (EffectFirstBean) this;
                if (cObj.effectType == null || cThis.effectType == null) {
                    if (cObj.effectType == null && cThis.effectType == null) {
                        return true;
                    }
                    return false;
                }
                return cObj.effectType.packKey.equals(cThis.effectType.packKey);
            } else if (obj instanceof EffectSecondBean && this instanceof EffectSecondBean) {
                EffectSecondBean cObj = (EffectSecondBean) obj;
                EffectSecondBean cThis = (EffectSecondBean) this;
                if (TextUtils.isEmpty(cObj.key) || TextUtils.isEmpty(cThis.key)) {
                    if (TextUtils.isEmpty(cObj.key) && TextUtils.isEmpty(cThis.key)) {
                        return cObj.effectType.packKey.equals(cThis.effectType.packKey);
                    }
                    return false;
                }
                return cObj.key.equals(cThis.key) && cObj.effectType.packKey.equals(cThis.effectType.packKey);
            } else {
                return false;
            }
        }
    }

    /**
     * effectType is the pack the row was built under, which for favorite rows is the favorite pack
     * rather than the effect's own pack.
     */
    public static class EffectSecondBean extends ItemBean {

        public boolean isLock;
        public boolean isPurchased;
        public CompositeEffectPack effectType;
        public CompositeEffect effect;

        public String key;

        /**
         * Copies from this bean into the given one; the target's isLock and isPurchased stay as
         * they were.
         */
        public void copy(EffectSecondBean bean) {
            bean.effectType = effectType;
            bean.effect = effect;
            bean.type = type;
            bean.key = key;
            bean.sectionFirstPosition = sectionFirstPosition;
        }
    }

    public static class EffectFirstBean extends ItemBean {
        public CompositeEffectPack effectType;
    }

    /**
     * Row types, used directly as RecyclerView view types; MENU_THIRD marks padding rows that have
     * no effect or key.
     */
    public static final int MENU_FIRST = 0;
    public static final int MENU_SECOND = 1;
    public static final int MENU_THIRD = 2;


    public static final int MODEL_NORMAL = 1001;
    public static final int MODEL_BIG = 1002;

    /**
     * Receives taps and long presses on second-level cells together with the row concerned.
     */
    public interface OnSecondItemTouchListener {
        void onItemClick(View v, int position, int subCellIndex, EffectSecondBean bean);

        void onLongClick(View v, EffectSecondBean bean);
    }

    /**
     * Receives the currently selected row when a cell's favorite button is clicked.
     */
    public interface OnFavoriteClickListener {
        void onClick(EffectSecondBean bean);
    }

}
