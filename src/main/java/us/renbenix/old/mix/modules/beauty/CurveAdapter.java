/*
 * Shows a horizontal RecyclerView list of curve presets, each drawn as a thumbnail of one shared
 * edited bitmap with that preset's curve effect applied. The owner must call setContext before the
 * list is laid out and setEditBitmap before binding, because the inflater, item sizes and
 * thumbnail source come from them. Every row shares one click listener and carries its
 * CurveItemModel as the view tag, which lets the listener identify the clicked preset. Size
 * helpers expose the screen width, the item width and a centring offset for scrolling.
 */
package us.renbenix.old.mix.modules.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.Camera360Lib.utils.SystemUtils;

import java.util.List;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Curve;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * @title 曲线列表Adapter
 *
 */
public class CurveAdapter extends RecyclerView.Adapter<CurveAdapter.CurveItemHolder> {

    /**
     * Set only through setContext, which is used for inflating rows, reading dimensions and
     * computing mScreenWidth and mWidth.
     */
    private Context mContext;
    private List<CurveItemModel> mCurveList;
    private View.OnClickListener mOnCompositeClick; // 点击监听
    /**
     * A single PhotoView.Item is shared by all rows; later bitmaps update it in place rather than
     * creating a new one.
     */
    private PhotoView.Item mPhotoViewItem;
    private String mBitmapUUID;
    private int mScreenWidth;
    private int mWidth;

    /**
     * 设置选中的bitmap
     * @param bitmap bitmap
     */
    public void setEditBitmap(Bitmap bitmap, String uuid) {
        // Thumbnails are sized to the same item-width dimension that setContext stores in mWidth.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.curve_item_width);
        if (mPhotoViewItem == null) {
            mPhotoViewItem = new PhotoView.Item(bitmap, uuid, size);
        } else {
            mPhotoViewItem.setBitmap(bitmap, uuid, size, false);
        }
        mBitmapUUID = uuid;
    }

    public String getCurrentBitmaUUID() {
        return mBitmapUUID;
    }

    @Override
    public CurveItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.edit_curve_adapter_item_layout, parent, false);
        // Rows have no listener of their own; the shared listener reads the CurveItemModel from
        // the view tag set in onBindViewHolder.
        root.setOnClickListener(mOnCompositeClick);
        return new CurveItemHolder(root);
    }

    @Override
    public void onBindViewHolder(CurveItemHolder holder, int position) {
        CurveItemModel itemModel = mCurveList.get(position);
        // 缓存效果对象以便复用
        if (itemModel.compositeEffect == null) {
            itemModel.compositeEffect = BeautyModelFacade.createCurveOnlyCompositeEffect(itemModel.curve.value, itemModel.curve.id);
        }
        // Every row draws the same shared bitmap item with its own cached effect.
        holder.icon.setPath(mPhotoViewItem, itemModel.compositeEffect);
        holder.view.setTag(itemModel);
        // Only the exact locale string "zh-CN" picks name1; every other locale shows name2.
        if ("zh-CN".equals(SystemUtils.getLocationInfo())) {
            holder.text.setText(itemModel.curve.name1);
        } else {
            holder.text.setText(itemModel.curve.name2);
        }

        // Each visibility change is also reported to VdsAgent.
        if (itemModel.isShowScrollView) {
            holder.selected.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.selected, View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.selected, View.GONE);
        }
    }

    /**
     * 获取列表的数量
     *
     * @return 列表的数量
     */
    @Override
    public int getItemCount() {
        // Returns 0 until setCompositeList has supplied a list, so binding never runs against a
        // null list.
        return mCurveList != null ? mCurveList.size() : 0;
    }

    /**
     * 设置曲线列表
     *
     * @param compositeList compositeList
     */
    public void setCompositeList(List<CurveItemModel> compositeList) {
        mCurveList = compositeList;
    }

    public List<CurveItemModel> getList() {
        return mCurveList;
    }

    public void setContext(Context context) {
        mContext = context;
        // Screen and item widths are cached here; getViewOff and the other size getters return 0
        // until this has run.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mWidth = mContext.getResources().getDimensionPixelSize(R.dimen.curve_item_width);
    }

    /**
     * 设置点击监听器
     *
     * @param onClick onClick
     */
    public void setOnCurveClick(View.OnClickListener onClick) {
        mOnCompositeClick = onClick;
    }

    /**
     * @return return them offset
     */
    public int getViewOff() {
        // Left padding that puts one item in the centre of the screen; for example, a 1080-pixel
        // screen and 200-pixel items give 440.
        return (mScreenWidth - mWidth) / 2;
    }

    public CurveItemModel getModelByKey(String key) {
        // Linear scan comparing curve.key; returns the first match, or null if no key matches.
        for (CurveItemModel model : mCurveList) {
            if (model.curve.key.equals(key)) {
                return model;
            }
        }
        return null;
    }

    /**
     * @return item width
     */
    public int getItemWidth() {
        return mWidth;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    /**
     * 曲线列表项holder
     */
    public static class CurveItemHolder extends RecyclerView.ViewHolder {
        public PhotoView icon;
        public TextView text;
        private View selected;
        public View view;

        /**
         * Looks up the thumbnail, label and selection marker once per holder, so binding does no
         * view searches.
         */
        public CurveItemHolder(View view) {
            super(view);
            this.view = view;
            icon = (PhotoView) view.findViewById(R.id.icon);
            text = (TextView) view.findViewById(R.id.name);
            selected = view.findViewById(R.id.select);
        }
    }

    public static class CurveItemModel {
        /**
         * Created lazily on first bind and then reused on later binds of this model.
         */
        private CompositeEffect compositeEffect; //缓存compositeEffect对象，
        public Curve curve;
        public boolean isShowScrollView;
    }
}
