/*
 * Base adapter for a horizontal RecyclerView menu of composite beauty effects. It keeps a flat
 * LinkedList of ItemBean rows, and each row's type field (pack header, effect or filler) becomes
 * the view type. Static builders read packs and effects from BeautyModelFacade and turn them into
 * bean lists grouped by packKey, and some of them also record, for each row, the index of its
 * section header. Subclasses fill mData in initData, which the constructor calls only after the
 * pixel sizes have been read. The selected bean, the listeners and the shared thumbnail source
 * live here, and the scroll position is saved on detach and restored on attach through
 * mLinearLayoutManager.
 */
package us.renbenix.mix.modules.beauty;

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

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.toolkit.utils.CompositeUtil;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Subclasses supply the list content, the holders, the single and double click handling from
 * DoubleClickLayout, and the editing operations declared abstract below.
 */
public abstract class BeautyCompositeAdapter extends RecyclerView.Adapter<BeautyCompositeAdapter.BeautyHolder> implements DoubleClickLayout.OnDoubleClickListener {

    public static final int MODEL_NORMAL = 1001;
    public static final int MODEL_BIG = 1002;
    /**
     * Row kinds stored in ItemBean.type and returned as view types: 0 is a pack header, 1 is an
     * effect, and 2 is a keyless filler row that getAllEffect appends after a short section.
     */
    public static final int MENU_FIRST = 0;
    public static final int MENU_SECOND = 1;
    public static final int MENU_THIRD = 2;

    /**
     * Receives download, click and long-click events from effect rows; it is package-private so
     * subclasses can read it directly.
     */
    OnSecondItemTouchListener mOnSecondItemClickListener;
    protected Activity mActivity;
    protected LinearLayoutManager mLinearLayoutManager;
    protected LinkedList<ItemBean> mData;

    private OnFavoriteClickListener mFavoriteListener;

    /**
     * The selected effect; the favorite button in every effect holder reports this bean, whichever
     * row was tapped.
     */
    EffectSecondBean mSelectEffectBean = null;
    protected Context mContext;

    /**
     * Pixel sizes read once in the constructor; mSecondItemWidth is also the thumbnail width
     * passed to the image source.
     */
    protected int mScreenWidth = 0;
    protected int mItemWidth = 0;
    int mSecondItemWidth;
    protected int mMargin;
    int mOpenOff = 0;
    /**
     * One image source shared by all rows; it is created by the first setEditBitmap call and stays
     * null until then.
     */
    protected PhotoView.ImageSource mItem;
    /**
     * Scroll state captured in onDetachedFromRecyclerView and replayed in
     * onAttachedToRecyclerView.
     */
    private int mFirstVisiblePosition;
    private int mFirstVisibleOff;

    protected RecyclerView mRecyclerView;


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position must lie inside mData; the bean's own type value is the view type.
        return mData.get(position).type;
    }



    /**
     * Holder base that carries the bean it currently shows, so click handlers can reach the data
     * behind a view.
     */
    abstract class BeautyHolder extends RecyclerView.ViewHolder {
        public ItemBean itemBean;

        BeautyHolder(View itemView) {
            super(itemView);
        }


    }

    public static class EffectFirstBean extends ItemBean {
        public CompositeEffectPack effectType;

    }

    /**
     * One effect row; isLock comes from CompositeUtil.needLockCompositeEffect or is set by
     * CompositeUtil.updateStatus, depending on the builder.
     */
    public static class EffectSecondBean extends ItemBean {
        public CompositeEffect effect;
        public CompositeEffectPack effectType;
        public boolean isLock;
        public boolean isPurchased;
        public String key;

        /**
         * Copies effectType, effect, type, key and sectionFirstPosition into tmp; isLock and
         * isPurchased are not copied, so tmp keeps its own values for them.
         */
        public void copy(EffectSecondBean tmp) {
            tmp.effectType = effectType;
            tmp.effect = effect;
            tmp.type = type;
            tmp.key = key;
            tmp.sectionFirstPosition = sectionFirstPosition;
        }
    }

    /**
     * sectionFirstPosition holds the list index of the header that owns this row, as set by the
     * section pass in the builders.
     */
    public static class ItemBean {
        public int type;
        int sectionFirstPosition;

        /**
         * Headers match by packKey and effects by key plus packKey; a header never equals an
         * effect, and two plain ItemBeans are equal only when they are the same instance.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (o instanceof EffectFirstBean && this instanceof EffectFirstBean) {
                // A header with no pack equals another header only if that one also has no pack.
                if (((EffectFirstBean) o).effectType == null || ((EffectFirstBean) this).effectType == null) {
                    return ((EffectFirstBean) o).effectType == null && ((EffectFirstBean) this).effectType == null;
                }
                return ((EffectFirstBean) o).effectType.packKey.equals(((EffectFirstBean) this).effectType.packKey);
            } else if (o instanceof EffectSecondBean && this instanceof EffectSecondBean) {
                // Keyless beans match only other keyless beans of the same pack; for example two
                // filler rows tagged with the favorite pack are equal to each other.
                if (TextUtils.isEmpty(((EffectSecondBean) o).key) || TextUtils.isEmpty(((EffectSecondBean) this).key)) {
                    return TextUtils.isEmpty(((EffectSecondBean) o).key) && TextUtils.isEmpty(((EffectSecondBean) this).key)
                            && ((EffectSecondBean) o).effectType.packKey.equals(((EffectSecondBean) this).effectType.packKey);
                } else {
                    return ((EffectSecondBean) o).key.equals(((EffectSecondBean) this).key)
                            && ((EffectSecondBean) o).effectType.packKey.equals(((EffectSecondBean) this).effectType.packKey);
                }
            }
            return false;
        }
    }

    /**
     * Java runs subclass field initializers after this constructor returns, so initData must not
     * depend on fields the subclass assigns in their declarations.
     */
    BeautyCompositeAdapter(Activity activity) {
        mActivity = activity;
        // The application context is used for screen metrics so that it does not hold the
        // activity; dimensions still come from the activity.
        mContext = activity.getApplicationContext();
        mData = new LinkedList<>();
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mItemWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);
        mSecondItemWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_width);
        mMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_margin);
        initData();
    }

    public abstract void initData();

    /**
     * Returns only effect rows, with no header, for effects whose packKey is "mine"; they are
     * tagged with the "mine" pack, or with null if the pack list has none, and their status comes
     * from CompositeUtil.updateStatus.
     */
    public static List<ItemBean> getMineData(Context context) {
        List<ItemBean> data = new ArrayList<>();
        CompositeEffectPack pack = null;
        List<CompositeEffectPack> packs = BeautyModelFacade.getCompositeEffectPackList(context);
        for (CompositeEffectPack p : packs) {
            if ("mine".equals(p.packKey)) {
                pack = p;
                break;
            }
        }
        List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(context);
        if (list != null && !list.isEmpty()) {
            for (CompositeEffect item : list) {
                if ("mine".equals(item.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = item;
                    secondBean.effectType = pack;
                    secondBean.key = item.key;
                    CompositeUtil.updateStatus(secondBean);
                    data.add(secondBean);
                }
            }

        }
        return data;
    }

    /**
     * Wraps every favorite effect as an effect row tagged with the "favorite" pack; it sets
     * isFavorite on the effect objects the facade returns, so the flag persists on those shared
     * objects.
     */
    public static List<ItemBean> getFavoriteData(Context context) {
        List<ItemBean> data = new ArrayList<>();
        CompositeEffectPack pack = null;
        List<CompositeEffectPack> packs = BeautyModelFacade.getCompositeEffectPackList(context);
        for (CompositeEffectPack p : packs) {
            if ("favorite".equals(p.packKey)) {
                pack = p;
                break;
            }
        }
        List<CompositeEffect> list = BeautyModelFacade.getFavoriteCompositeEffectList(context);
        if (list != null && !list.isEmpty()) {
            for (CompositeEffect item : list) {
                item.isFavorite = true;
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = MENU_SECOND;
                secondBean.effect = item;
                secondBean.effectType = pack;
                secondBean.key = item.key;
                CompositeUtil.updateStatus(secondBean);
                data.add(secondBean);
            }
        }
        return data;
    }

    /**
     * Walks the packs other than favorite, mine and mineTemp and keeps the effect list's order
     * inside each pack; packs with no matching effect are skipped, and data receives only the
     * effect beans.
     */
    public static List<ItemBean> getDefaultEffect(Context context) {
        List<ItemBean> data = new ArrayList<>();
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(context);
        List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(context);
        for (CompositeEffectPack item : packList) {
            if ("favorite".equals(item.packKey) ||
                    "mine".equals(item.packKey) ||
                    "mineTemp".equals(item.packKey)) {
                continue;
            }
            List<EffectSecondBean> itemsList = new ArrayList<>();
            for (CompositeEffect innerItem : list) {
                if (item.packKey.equals(innerItem.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = innerItem;
                    secondBean.effectType = item;
                    secondBean.key = innerItem.key;
                    secondBean.isLock = CompositeUtil.needLockCompositeEffect(innerItem);
                    itemsList.add(secondBean);
                }
            }
            if (itemsList.isEmpty()) {
                continue;
            }
            EffectFirstBean effectFirstBean = new EffectFirstBean();
            effectFirstBean.type = MENU_FIRST;
            effectFirstBean.effectType = item;
            data.addAll(itemsList);
        }
        return data;
    }


    /**
     * Builds rows in this order: the regular packs (favorite and mine excluded, mineTemp kept),
     * then the mine effects, then the favorites, then any filler rows, and finally assigns section
     * positions.
     */
    public static List<ItemBean> getAllEffect(Context context) {
        List<ItemBean> data = new ArrayList<>();
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(context);
        List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(context);
        int favoriteCount = 0;
        int mineCount = 0;
        CompositeEffectPack mineEffectPack = null;
        CompositeEffectPack favoriteEffectPack = null;
        //添加其他
        for (CompositeEffectPack item : packList) {
            if ("favorite".equals(item.packKey)) {
                favoriteEffectPack = item;
                continue;
            } else if ("mine".equals(item.packKey)) {
                mineEffectPack = item;
                continue;
            }
            List<EffectSecondBean> itemsList = new ArrayList<>();
            for (CompositeEffect innerItem : list) {
                if (item.packKey.equals(innerItem.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = innerItem;
                    secondBean.effectType = item;
                    secondBean.key = innerItem.key;
                    secondBean.isLock = CompositeUtil.needLockCompositeEffect(innerItem);
                    itemsList.add(secondBean);
                }
            }
            if (itemsList.isEmpty()) {
                continue;
            }
            EffectFirstBean effectFirstBean = new EffectFirstBean();
            effectFirstBean.type = MENU_FIRST;
            effectFirstBean.effectType = item;
            data.addAll(itemsList);

        }
        //添加我的
        if (mineEffectPack != null) {
            List<EffectSecondBean> itemsList = new ArrayList<>();
            for (CompositeEffect innerItem : list) {
                if (mineEffectPack.packKey.equals(innerItem.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = innerItem;
                    secondBean.effectType = mineEffectPack;
                    secondBean.key = innerItem.key;
                    CompositeUtil.updateStatus(secondBean);
                    itemsList.add(secondBean);
                }
            }
            if (!itemsList.isEmpty()) {
                EffectFirstBean effectFirstBean = new EffectFirstBean();
                effectFirstBean.type = MENU_FIRST;
                effectFirstBean.effectType = mineEffectPack;
                // Renames the shared mine pack object to the localized title, so the new name is
                // also seen wherever else that pack instance is used.
                mineEffectPack.name = context.getResources().getString(R.string.edit_filter_mine);
                data.addAll(itemsList);
                mineCount = itemsList.size();
            }
        }
        //添加我的收藏
        if (favoriteEffectPack != null) {
            List<EffectSecondBean> itemsList = new ArrayList<>();
            // Favorites come from their own facade list, so they appear whatever pack they belong
            // to; they are tagged with the favorite pack so equals groups them there.
            List<CompositeEffect> favoriteList = BeautyModelFacade.getFavoriteCompositeEffectList(context);
            for (CompositeEffect item : favoriteList) {
                item.isFavorite = true;
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = MENU_SECOND;
                secondBean.effect = item;
                secondBean.effectType = favoriteEffectPack;
                secondBean.key = item.key;
                CompositeUtil.updateStatus(secondBean);
                itemsList.add(secondBean);

            }
            if (!itemsList.isEmpty()) {
                EffectFirstBean effectFirstBean = new EffectFirstBean();
                effectFirstBean.type = MENU_FIRST;
                effectFirstBean.effectType = favoriteEffectPack;
                data.addAll(itemsList);
                favoriteCount = itemsList.size();
            }
        }
        //添加伪无效item
        if (favoriteCount != 0 && favoriteCount < 5) {
            int count = 5 - favoriteCount;
            for (int i = 0; i < count; i++) {
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = MENU_THIRD;
                secondBean.effectType = favoriteEffectPack;
                data.add(secondBean);
            }
        } else if (mineCount != 0 && mineCount < 5) {
            int count = 5 - mineCount;
            for (int i = 0; i < count; i++) {
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = MENU_THIRD;
                secondBean.effectType = mineEffectPack;
                data.add(secondBean);
            }
        }


        /** 设置伪头部与firstTitle 的position 关系*/
        int lastPosition = 0;
        ItemBean lastTitle = null;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            ItemBean item = data.get(i);
            if (item.type == MENU_FIRST) {
                if (!item.equals(lastTitle)) {
                    lastPosition = item.sectionFirstPosition = i;
                    lastTitle = item;
                }
            } else {
                item.sectionFirstPosition = lastPosition;
            }
        }
        return data;
    }

    /**
     * Includes every pack, even favorite, mine and mineTemp, and places each pack's header
     * directly before its effects. The favorite pack here collects only effects whose packKey is
     * "favorite", not the favorite list. For example, a header at 0 with three effects followed by
     * a header at 4 gives rows 1 to 3 section 0 and rows after 4 section 4.
     */
    public static List<ItemBean> getAllEffectIncludeTemp(Context context) {
        List<ItemBean> data = new ArrayList<>();
        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(context);
        List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(context);
        //添加其他
        for (CompositeEffectPack item : packList) {
            List<EffectSecondBean> itemsList = new ArrayList<>();
            for (CompositeEffect innerItem : list) {
                if (item.packKey.equals(innerItem.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = MENU_SECOND;
                    secondBean.effect = innerItem;
                    secondBean.effectType = item;
                    secondBean.key = innerItem.key;
                    secondBean.isLock = CompositeUtil.needLockCompositeEffect(innerItem);
                    itemsList.add(secondBean);
                }
            }
            if (itemsList.isEmpty()) {
                continue;
            }
            EffectFirstBean effectFirstBean = new EffectFirstBean();
            effectFirstBean.type = MENU_FIRST;
            effectFirstBean.effectType = item;
            data.add(effectFirstBean);
            data.addAll(itemsList);

        }


        /** 设置伪头部与firstTitle 的position 关系*/
        int lastPosition = 0;
        ItemBean lastTitle = null;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            ItemBean item = data.get(i);
            if (item.type == MENU_FIRST) {
                if (!item.equals(lastTitle)) {
                    lastPosition = item.sectionFirstPosition = i;
                    lastTitle = item;
                }
            } else {
                item.sectionFirstPosition = lastPosition;
            }
        }
        return data;
    }

    /**
     * Yields a header for each pack that has at least one effect, skipping the favorite pack when
     * no favorite exists; building each pack's rows calls the facade once per pack.
     */
    private static List<EffectFirstBean> getAllFirstData(Context context) {
        boolean hasFavorite = BeautyModelFacade.hasFavoriteEffect(context);
        List<EffectFirstBean> firstDatas = new ArrayList<>();
        List<CompositeEffectPack> packs = BeautyModelFacade.getCompositeEffectPackList(context);
        int packSize = packs.size();
        for (int i = 0; i < packSize; i++) {
            CompositeEffectPack p = packs.get(i);
            if (!hasFavorite && "favorite".equals(p.packKey)) {
                continue;
            }
            EffectFirstBean tmpFirstBean = new EffectFirstBean();
            tmpFirstBean.type = BeautyCompositeAdapter.MENU_FIRST;
            tmpFirstBean.effectType = packs.get(i);
            List<ItemBean> itemsList = getAllSecondDataForFirstType(tmpFirstBean.effectType, context);
            if (itemsList == null || itemsList.isEmpty()) {
                continue;
            }
            firstDatas.add(tmpFirstBean);
        }
        return firstDatas;
    }

    /**
     * The favorite pack draws on the favorite list and marks each effect as favorite; any other
     * pack filters the full effect list by packKey. The facade lists must be non-null because size
     * is read directly, and neither lock nor status is set here.
     */
    private static List<ItemBean> getAllSecondDataForFirstType(CompositeEffectPack pack, Context context) {
        List<ItemBean> itemsList = new ArrayList<>();
        if ("favorite".equals(pack.packKey)) {
            List<CompositeEffect> list = BeautyModelFacade.getFavoriteCompositeEffectList(context);
            int size = list.size();
            for (int j = 0; j < size; j++) {
                CompositeEffect item = list.get(j);
                item.isFavorite = true;
                EffectSecondBean secondBean = new EffectSecondBean();
                secondBean.type = BeautyCompositeAdapter.MENU_SECOND;
                secondBean.effect = item;
                secondBean.effectType = pack;
                secondBean.key = item.key;
                itemsList.add(secondBean);
            }
        } else {
            List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(context);
            int size = list.size();
            for (int j = 0; j < size; j++) {
                CompositeEffect item = list.get(j);
                if (pack.packKey.equals(item.packKey)) {
                    EffectSecondBean secondBean = new EffectSecondBean();
                    secondBean.type = BeautyCompositeAdapter.MENU_SECOND;
                    secondBean.effect = item;
                    secondBean.effectType = pack;
                    secondBean.key = item.key;
                    itemsList.add(secondBean);
                }
            }
        }
        return itemsList;
    }

    /**
     * Returns false when the bean has no pack, when its pack has no effects, or when no row in
     * that pack matches it by key and packKey; a bean with key "a" in pack "p" is found only if
     * pack "p" still holds an effect keyed "a".
     */
    public static boolean hasEffect(EffectSecondBean tmpBean, Context context) {
        if (tmpBean.effectType == null) {
            return false;
        }
        List<EffectFirstBean> firstDatas = BeautyCompositeAdapter.getAllFirstData(context);
        EffectFirstBean tmpFirstBean = null;
        for (EffectFirstBean bean : firstDatas) {
            if (bean.effectType.packKey.equals(tmpBean.effectType.packKey)) {
                tmpFirstBean = bean;
                break;
            }
        }
        if (tmpFirstBean == null) {
            return false;
        }
        List<ItemBean> itemsList = BeautyCompositeAdapter.getAllSecondDataForFirstType(tmpFirstBean.effectType, context);
        // indexOf relies on ItemBean.equals, so a match means the same key and packKey, not the
        // same instance.
        if (itemsList.indexOf(tmpBean) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Must be set before the adapter is attached or detached, because both callbacks use it
     * without a null check.
     */
    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;

    }


    /**
     * Implemented by the host to react to effect rows; postion is the adapter position and
     * headClickCount is whatever count the subclass passes.
     */
    public interface OnSecondItemTouchListener {
        void onDownADFilter(String key);

        void onItemClick(View v, int postion, int headClickCount, EffectSecondBean bean);

        void onLongClick(View v, EffectSecondBean bean);
    }

    public void setOnSecondItemTouchListener(OnSecondItemTouchListener listener) {
        mOnSecondItemClickListener = listener;
    }


    public interface OnFavoriteClickListener {
        void onClick(EffectSecondBean bean);


    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener listener) {
        mFavoriteListener = listener;
    }





    @Override
    abstract public void onSingleClick(View view);


    @Override
    abstract public void onDoubleClick(View v);

    public void setCurrentSelectEffect(EffectSecondBean selectEffectBean) {
        mSelectEffectBean = selectEffectBean;
    }

    public EffectSecondBean getCurrentSelectEffect() {
        return mSelectEffectBean;
    }

    /**
     * The first call only creates the source, without redrawing; later calls update it in place
     * and rebind every row so thumbnails pick up the new bitmap.
     */
    public void setEditBitmap(Bitmap bitmap, String tag) {
        if (mItem == null) {
            mItem = new PhotoView.ImageSource(bitmap, tag, mSecondItemWidth, true);
        } else {
            mItem.update(bitmap, tag, mSecondItemWidth, true);
            notifyDataSetChanged();
        }
    }

    public Bitmap getEditBitmap() {
        // Null until setEditBitmap has been called once.
        return mItem != null ? mItem.getBitmap2() : null;
    }


    /**
     * Header row views, looked up once by id from the inflated layout.
     */
    class BeautyCompositeFirstHolder extends BeautyHolder {


        PgTintImageView mImageLoaderView;
        View mSelectedView;
        TextView mTitleView;
        View mainLayout;

        BeautyCompositeFirstHolder(View itemView) {
            super(itemView);
            mainLayout = itemView;
            mImageLoaderView = (PgTintImageView) itemView.findViewById(R.id.icon);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mSelectedView = itemView.findViewById(R.id.select_frame);
        }

    }


    /**
     * The item view must itself be a CompositeItemView, or the cast throws ClassCastException.
     */
    class BeautyCompositeSecondHolder extends BeautyHolder {

        public CompositeItemView view;

        BeautyCompositeSecondHolder(View itemView) {
            super(itemView);
            view = (CompositeItemView) itemView;
            view.getFavoriteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to the GrowingIO tracking agent before the listener runs.
                    VdsAgent.onClick(this, v);
                    if (mFavoriteListener != null) {
                        // Sends the selected bean, not this holder's itemBean, so nothing useful
                        // is sent when no effect is selected.
                        mFavoriteListener.onClick(mSelectEffectBean);
                    }
                }
            });
        }

    }

    public abstract void move(String oldKey, String newKey);

    public abstract List<EffectFirstBean> getFirstData();

    public abstract List<ItemBean> getSecondDataForFirstType(CompositeEffectPack pack);

    public abstract void openPackToSelectEffect(EffectSecondBean bean);

    public abstract void deleteEffect(EffectSecondBean bean);

    public abstract void deleteEffect(String key);

    public abstract void removeFavoriteEffect(EffectSecondBean tag);

    public abstract void addFavoriteEffect(EffectSecondBean tag);

    public abstract void removeFavorites(String[] keys);

    /**
     * Scans mData by equals and refreshes only the first match; if an effect keyed "b" sits at
     * index 4, it refreshes row 4 and returns 4, and it returns -1 on a null bean, an empty list
     * or no match.
     */
    public int notifyItemChanged(ItemBean bean) {
        if (bean == null || mData == null || mData.isEmpty()) {
            return -1;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).equals(bean)) {
                notifyItemChanged(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the new name onto the effect of the matching row and refreshes that row; a null bean
     * matches nothing, and the loop stops at the first match.
     */
    public void notifyRenameChanged(EffectSecondBean bean) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).equals(bean)) {
                ((EffectSecondBean) mData.get(i)).effect.name = bean.effect.name;
                notifyItemChanged(i);
                break;
            }
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stores the first visible row and its left edge minus the spacing: one margin for an
        // effect view, two for any other view. With left 30 and margin 10 this gives 20 for an
        // effect and 10 for a header. When the view is null the previous offset is kept.
        mFirstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        View view = mLinearLayoutManager.findViewByPosition(mFirstVisiblePosition);
        if (view != null) {
            if (view instanceof CompositeItemView) {
                mFirstVisibleOff = view.getLeft() - mMargin;
            } else {
                mFirstVisibleOff = view.getLeft() - mMargin * 2;
            }
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Scrolls back to the row and offset saved at detach; before any detach these are 0 and 0,
        // which puts the list at its start.
        mLinearLayoutManager.scrollToPositionWithOffset(mFirstVisiblePosition, mFirstVisibleOff);
    }
}
