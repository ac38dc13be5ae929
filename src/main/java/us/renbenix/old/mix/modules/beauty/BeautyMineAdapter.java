/*
 * Shows the user's saved composite effects, those whose packKey is "mine", as a horizontal
 * RecyclerView list built on BeautyCompositeAdapter. initData loads every pack and effect through
 * BeautyModelFacade, wraps each matching effect in an EffectSecondBean and fills mData. Binding
 * draws either a fixed save tile or an effect tile whose lock, favorite and selected state come
 * from the bean and from mSelectEffectBean. Click handlers and the favorite, move, delete, select
 * and unlock methods all find items in mData first, then notify only the rows they changed.
 */
package us.renbenix.old.mix.modules.beauty;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.old.mix.toolkit.utils.CompositeUtil;
import us.renbenix.old.mix.toolkit.utils.LocaleSupport;
import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.pat360.obverio.mix.R;
import us.renbenix.theme.ThemeUtils;

public class BeautyMineAdapter extends BeautyCompositeAdapter {

  /**
   * Set by getMineData to the pack whose packKey is "mine" and copied into each built bean's
   * effectType; it keeps its earlier value, null at first, when no such pack exists.
   */
  private CompositeEffectPack mMinePack;
  private int mType;

  /**
   * initData runs right after super so mData is already filled when the adapter is created.
   */
  public BeautyMineAdapter(Activity activity) {
    super(activity);
    initData();
  }

  /**
   * Any viewType other than 1 gets the inflated group layout and a first holder, and 1 gets a
   * CompositeItemView. Both are handled as DoubleClickLayout, so this adapter receives their
   * onSingleClick and onDoubleClick.
   */
  @Override public BeautyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    DoubleClickLayout view = null;
    BeautyHolder holder = null;
    if (viewType != 1) {
      view = (DoubleClickLayout) (LayoutInflater.from(mActivity)
          .inflate(R.layout.edit_filter_group_item, parent, false));
      holder = new BeautyCompositeFirstHolder(view);
    } else {
      view = new CompositeItemView(mActivity);
      holder = new BeautyCompositeSecondHolder(view);
    }
    view.setOnDoubleClickListener(this);
    return holder;
  }

  /**
   * Type 0 is the fixed save tile. Every other type casts the item to EffectSecondBean, so it must
   * hold one.
   */
  @Override public void onBindViewHolder(BeautyCompositeAdapter.BeautyHolder holder, int position) {
    final ItemBean item = mData.get(position);
    int type = getItemViewType(position);
    if (type == 0) {
      final BeautyCompositeFirstHolder firstHolder = (BeautyCompositeFirstHolder) holder;
      firstHolder.itemBean = item;
      // The holder is stored as the tag so the click handlers can get itemBean back through
      // v.getTag().
      firstHolder.mainLayout.setTag(firstHolder);
      firstHolder.mTitleView.setText(mActivity.getResources().getString(R.string.save_filter));
      firstHolder.mImageLoaderView.setScaleType(ImageView.ScaleType.CENTER);
      ColorStateList imageTintList = ThemeUtils.getAppThemeImageTint(mContext);
      firstHolder.mImageLoaderView.setImageResource(R.drawable.edit_bg_save);
      firstHolder.mImageLoaderView.setColorFilter(imageTintList);
      // 18 dp is converted to pixels for the bottom padding of the save icon.
      firstHolder.mImageLoaderView.setPadding(0, 0, 0,
          (int) UiUtils.dpToPixel(18.0F));
      firstHolder.mainLayout.setBackgroundColor(Color.parseColor("#494d4d"));
      View selectedView = firstHolder.mSelectedView;
      selectedView.setVisibility(View.GONE);
      // The same visibility change is reported to the GrowingIO agent.
      VdsAgent.onSetViewVisibility(selectedView, View.GONE);
    } else {
      BeautyCompositeSecondHolder secondHolder = (BeautyCompositeSecondHolder) holder;
      final EffectSecondBean bean = (EffectSecondBean) item;
      secondHolder.view.setTag(secondHolder);
      secondHolder.itemBean = item;
      secondHolder.view.getIconView().setScaleType(ImageView.ScaleType.CENTER_CROP);
      // A locked effect shows the bitmap of mItem instead of a preview rendered through setPath.
      if (bean.isLock) {
        secondHolder.view.getIconView().setImageBitmap(mItem.getBitmap());
      } else {
        secondHolder.view.getIconView().setPath(mItem, bean.effect);
      }
      String filterName = LocaleSupport.getLocaleNameFromGlobalizedName(bean.effect.name);
      secondHolder.view.setNameText(filterName);

      if (bean.effect.isFavorite) {
        secondHolder.view.showFavoriteView();
        // On a favorite, the tag is hidden only while that bean is the current selection.
        if (mSelectEffectBean == null || !mSelectEffectBean.equals(bean)) {
          secondHolder.view.showFavoriteTagView();
        } else {
          secondHolder.view.hideFavoriteTagView();
        }
      } else {
        secondHolder.view.hideFavoriteView();
        secondHolder.view.hideFavoriteTagView();
      }

      if (mSelectEffectBean != null && mSelectEffectBean.equals(bean)) {
        secondHolder.view.showSelectedView();
      } else {
        secondHolder.view.hideSelectedView();
      }
      // The listener is created on each bind so that it captures this position's bean.
      if(mOnSecondItemClickListener != null){
        secondHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
          @Override public boolean onLongClick(View v) {
            mOnSecondItemClickListener.onLongClick(v, bean);
            return true;
          }
        });
      }
    }
  }

  /**
   * Clicks are dropped while the item animator runs. The offset keeps the tapped tile and its
   * neighbour visible. With mScreenWidth 1080, mSecondItemWidth 200 and mMargin 10, the limit is
   * 440. A tile at left 700 has 380 px to its right, so offset = 1080 - 400 - 40 = 640. A tile at
   * left 100 gets offset 200, and any other position gets 0.
   */
  @Override public void onSingleClick(View v) {
    RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
    if (animator != null && animator.isRunning()) {
      return;
    }
    BeautyHolder viewHolder = (BeautyHolder) v.getTag();
    ItemBean itemBean = viewHolder.itemBean;
    int index = mData.indexOf(itemBean);
    if (index == -1) {
      return;
    } else {
      if (mOnSecondItemClickListener != null) {
        int position = mRecyclerView.getChildLayoutPosition(v);
        int left = mLinearLayoutManager.getDecoratedLeft(v);
        int offset = 0;
        if (mScreenWidth - left < 2 * mSecondItemWidth + mMargin * 4) {
          offset = mScreenWidth - 2 * mSecondItemWidth - mMargin * 4;
        } else if (left < mSecondItemWidth) {
          offset = mSecondItemWidth;
        }
        if (itemBean.type == 1) {
          EffectSecondBean effectSecondBean = (EffectSecondBean) itemBean;
          mOnSecondItemClickListener.onItemClick(v, position, offset, effectSecondBean);
        } else {
          mOnSecondItemClickListener.onItemClick(v, position, offset, null);
        }
      }
    }
  }

  /**
   * Acts only when an effect is already selected. A double click on that same effect reports it
   * with the same offset rule as onSingleClick. Any non-effect item reports position 0, offset 0
   * and a null bean. A double click on a different effect does nothing.
   */
  @Override public void onDoubleClick(View v) {
    RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
    if (animator != null && animator.isRunning()) {
      return;
    }
    BeautyHolder viewHolder = (BeautyHolder) v.getTag();
    ItemBean itemBean = viewHolder.itemBean;
    int index = mData.indexOf(itemBean);
    if (index == -1) {
      return;
    }
    EffectSecondBean selectEffect = getCurrentSelectEffect();
    if (selectEffect != null) {
      if (itemBean.type == 1) {
        EffectSecondBean effectSecondBean = (EffectSecondBean) itemBean;
        if (effectSecondBean.equals(selectEffect)) {
          if (mOnSecondItemClickListener != null) {
            int position = mRecyclerView.getChildLayoutPosition(v);
            int left = mLinearLayoutManager.getDecoratedLeft(v);
            int offset = 0;
            if (mScreenWidth - left < 2 * mSecondItemWidth + mMargin * 4) {
              offset = mScreenWidth - 2 * mSecondItemWidth - mMargin * 4;
            } else if (left < mSecondItemWidth) {
              offset = mSecondItemWidth;
            }
            mOnSecondItemClickListener.onItemClick(v, position, offset, effectSecondBean);
          }
        }
      } else if (mOnSecondItemClickListener != null) {
        mOnSecondItemClickListener.onItemClick(v, 0, 0, null);
      }
    }
  }

  /**
   * Rebuilds the list from scratch, so calling it again drops any earlier reordering or removals
   * kept only in mData.
   */
  @Override public void initData() {
    mData.clear();
    List<ItemBean> effectSecondBeanList = getMineData();
    mData.addAll(effectSecondBeanList);
  }

  /**
   * This adapter has no first-level groups, so this method and getSecondDataForFirstType both
   * return null.
   */
  @Override public List<EffectFirstBean> getFirstData() {
    return null;
  }

  @Override public List<ItemBean> getSecondDataForFirstType(CompositeEffectPack pack) {
    return null;
  }

  public void setType(int type) {
    mType = type;
  }

  /**
   * The pack is looked up first because every bean built below stores mMinePack as its effectType.
   */
  private List<ItemBean> getMineData() {
    List<CompositeEffectPack> effectPackList =
        BeautyModelFacade.getCompositeEffectPackList(mContext);
    for (CompositeEffectPack pack : effectPackList) {
      if ("mine".equals(pack.packKey)) {
        mMinePack = pack;
        break;
      }
    }
    List<ItemBean> itemSecondBeanList = new ArrayList<>();
    List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(mContext);
    if (list != null && !list.isEmpty()) {
      for (CompositeEffect bean : list) {
        if ("mine".equals(bean.packKey)) {
          EffectSecondBean secondBean = new EffectSecondBean();
          secondBean.type = 1;
          secondBean.effect = bean;
          secondBean.effectType = mMinePack;
          secondBean.key = bean.key;
          // Fills the status fields, such as isLock and isPurchased, that binding and unlockPack
          // read.
          CompositeUtil.updateStatus(secondBean);
          itemSecondBeanList.add(secondBean);
        }
      }
    }
    return itemSecondBeanList;
  }

  /**
   * The flag is set on the argument and on the equal bean in mData, which may be a different
   * object. Only the first match is redrawn. If nothing matches, only the argument changes.
   */
  @Override public void addFavoriteEffect(EffectSecondBean effect) {
    effect.effect.isFavorite = true;
    if (mData != null && !mData.isEmpty()) {
      int size = mData.size();
      for (int i = 0; i < size; i++) {
        if (mData.get(i).equals(effect)) {
          EffectSecondBean effectSecondBean = (EffectSecondBean) mData.get(i);
          effectSecondBean.effect.isFavorite = true;
          notifyItemChanged(i);
          return;
        }
      }
    }
  }

  /**
   * Same as addFavoriteEffect, but it clears the flag instead.
   */
  @Override public void removeFavoriteEffect(EffectSecondBean effect) {
    effect.effect.isFavorite = false;
    if (mData != null && !mData.isEmpty()) {
      int size = mData.size();
      for (int i = 0; i < size; i++) {
        if (mData.get(i).equals(effect)) {
          EffectSecondBean effectSecondBean = (EffectSecondBean) mData.get(i);
          effectSecondBean.effect.isFavorite = false;
          notifyItemChanged(i);
          return;
        }
      }
    }
  }

  /**
   * Clears the favorite flag on each effect whose key appears in keys, then redraws the whole list
   * once. With an empty mData nothing is notified.
   */
  @Override public void removeFavorites(String[] keys) {
    if (mData != null && !mData.isEmpty()) {
      int size = mData.size();
      for (int i = 0; i < size; i++) {
        if (mData.get(i).type == 1) {
          EffectSecondBean effectSecondBean = (EffectSecondBean) mData.get(i);
          if (effectSecondBean.effect != null) {
            for (String key : keys) {
              if (effectSecondBean.effect.key.equals(key)) {
                effectSecondBean.effect.isFavorite = false;
                break;
              }
            }
          }
        }
      }
      notifyDataSetChanged();
    }
  }

  /**
   * One scan records both positions. A bean matching fromEffectKey is never also taken as the
   * target, so equal keys move nothing. The moved item takes the target's old index. In
   * [A,B,C,D,E], moving B to E gives [A,C,D,E,B], after the target. Moving E to B gives
   * [A,E,B,C,D], before the target.
   */
  @Override public void move(String fromEffectKey, String toEffectKey) {
    if (mData != null && !mData.isEmpty()) {
      int size = mData.size();
      int fromPosition = -1;
      int toPosition = -1;
      EffectSecondBean fromEffect = null;
      for (int i = 0; i < size; i++) {
        if (mData.get(i).type == 1) {
          EffectSecondBean effectSecondBean = (EffectSecondBean) mData.get(i);
          if (effectSecondBean.effect != null) {
            if (effectSecondBean.effect.key.equals(fromEffectKey)) {
              fromEffect = effectSecondBean;
              fromPosition = i;
            } else if (effectSecondBean.effect.key.equals(toEffectKey)) {
              toPosition = i;
            }
          }
        }
      }
      if (fromPosition != -1 && toPosition != -1) {
        mData.remove(fromPosition);
        mData.add(toPosition, fromEffect);
        notifyItemRemoved(fromPosition);
        notifyItemInserted(toPosition);
      }
    }
  }

  /**
   * The effect is removed from the stored composite effects before its row is removed by key.
   */
  @Override public void deleteEffect(EffectSecondBean effect) {
    BeautyModelFacade.removeCompositeEffect(effect.effect);
    deleteEffect(effect.effect.key);
  }

  /**
   * Only the first row with a matching key is removed. The selection is cleared when its key
   * matches, even if no row was found.
   */
  @Override public void deleteEffect(String effectKey) {
    if (mData != null && !mData.isEmpty()) {
      int size = mData.size();
      for (int i = 0; i < size; i++) {
        if (mData.get(i).type == 1) {
          EffectSecondBean effectSecondBean = (EffectSecondBean) mData.get(i);
          if (effectSecondBean.effect != null) {
            if (effectSecondBean.effect.key.equals(effectKey)) {
              mData.remove(i);
              notifyItemRemoved(i);
              break;
            }
          }
        }
      }
      if (mSelectEffectBean != null && mSelectEffectBean.effect.key.equals(effectKey)) {
        mSelectEffectBean = null;
      }
    }
  }

  /**
   * Four cases. A null bean clears the selection and redraws the old row. A bean not in mData
   * still becomes the selection, and only the old row is redrawn. Re-selecting the current bean
   * just scrolls to it. Otherwise the old and new rows are both redrawn. A scroll offset of
   * (mScreenWidth - mSecondItemWidth) / 2, for example (1080 - 200) / 2 = 440, centres the tile.
   */
  @Override public void openPackToSelectEffect(EffectSecondBean secondBean) {
    if (mData != null && !mData.isEmpty()) {
      if (secondBean == null) {
        int index = mData.indexOf(mSelectEffectBean);
        mSelectEffectBean = null;
        notifyItemChanged(index);
        return;
      }
      int index = mData.indexOf(secondBean);
      if (index == -1) {
        index = mData.indexOf(mSelectEffectBean);
        mSelectEffectBean = secondBean;
        notifyItemChanged(index);
        return;
      }
      if (secondBean.equals(mSelectEffectBean)) {
        index = mData.indexOf(mSelectEffectBean);
        int offset = (mScreenWidth - mSecondItemWidth) / 2;
        mLinearLayoutManager.scrollToPositionWithOffset(index, offset);
        return;
      }
      notifyItemChanged(mSelectEffectBean);
      mSelectEffectBean = secondBean;
      notifyItemChanged(mSelectEffectBean);
      index = mData.indexOf(mSelectEffectBean);
      int offset = (mScreenWidth - mSecondItemWidth) / 2;
      mLinearLayoutManager.scrollToPositionWithOffset(index, offset);
    }
  }

  /**
   * Selects the first effect whose key equals effectKey, redraws the old and new rows, centres the
   * new one and returns it. It returns null when there is no match or mData is empty. effectKey
   * must not be null.
   */
  public EffectSecondBean openPackToSelectEffect(String effectKey) {
    if (mData != null && !mData.isEmpty()) {
      int size = mData.size();
      EffectSecondBean effectSecondBean = null;
      for (int i = 0; i < size; i++) {
        ItemBean itemBean = mData.get(i);
        if (itemBean instanceof EffectSecondBean) {
          effectSecondBean = (EffectSecondBean) itemBean;
          if (effectKey.equals(effectSecondBean.effect.key)) {
            notifyItemChanged(mSelectEffectBean);
            mSelectEffectBean = effectSecondBean;
            notifyItemChanged(i);
            int offset = (mScreenWidth - mSecondItemWidth) / 2;
            mLinearLayoutManager.scrollToPositionWithOffset(i, offset);
            return effectSecondBean;
          }
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Re-checks each effect's status through CompositeUtil.updateStatus and redraws only rows whose
   * isLock or isPurchased value changed.
   */
  public void unlockPack() {
    if (mData != null) {
      int size = mData.size();
      for (int i = 0; i < size; i++) {
        if (mData.get(i).type == 1) {
          EffectSecondBean effectSecondBean = (EffectSecondBean) mData.get(i);
          if (effectSecondBean.effect != null) {
            boolean isLock = effectSecondBean.isLock;
            boolean isPurchased = effectSecondBean.isPurchased;
            CompositeUtil.updateStatus(effectSecondBean);
            if (isLock != effectSecondBean.isLock || isPurchased != effectSecondBean.isPurchased) {
              notifyItemChanged(i);
            }
          }
        }
      }
    }
  }
}
