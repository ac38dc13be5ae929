/*
 * RecyclerView adapter that lists curve items and previews each one by drawing a shared image
 * source through that curve's composite effect. Call init(context) before the first inflation or
 * setImage, because both read the stored context. setCurves supplies the list and setImage
 * supplies or refreshes the shared source. Each row's tag holds its CurveItem, so the single click
 * listener set through setOnItemClickListener can tell which curve was tapped. The composite
 * effect for each item is built on first bind and then cached on the item.
 */
package us.renbenix.mix.modules.beauty;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.file.LanguageUtils;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Curve;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.pat360.obverio.mix.R;

public class CurveAdapter extends RecyclerView.Adapter<CurveAdapter.CurveViewHolder> {

  private List<CurveItem> curves;
  private Context context;
  private int screenWidth;
  private int itemWidth;
  private PhotoView.ImageSource photoSource;
  private String key;
  private View.OnClickListener clickListener;

  public String getCurrentKey() {
    return key;
  }

  public int getItemWidth() {
    return itemWidth;
  }

  public List<CurveItem> getCurves() {
    return curves;
  }

  /**
   * Linear scan that returns the first item whose curve key equals the argument, or null when none
   * does; it expects setCurves to have supplied a list.
   */
  public CurveItem findByKey(String key) {
    for (CurveItem item : curves) {
      if (item.curve.key.equals(key)) {
        return item;
      }
    }
    return null;
  }

  public int getScreenWidth() {
    return screenWidth;
  }

  /**
   * Left offset that centres one item on screen; for example, a 1080 px screen and a 200 px item
   * give (1080 - 200) / 2 = 440.
   */
  public int getCenterOffset() {
    return (screenWidth - itemWidth) / 2;
  }

  @Override
  public void onBindViewHolder(CurveViewHolder holder, int position) {
    CurveItem item = curves.get(position);
    // The effect is built only once per item and kept on the item, so later rebinds of the same
    // item reuse it.
    if (CurveItem.getCompositeEffect(item) == null) {
      Curve curve = item.curve;
      CompositeEffect effect = EffectEditPresenter.createCurveEffect(curve.value, curve.id);
      CurveItem.setCompositeEffect(item, effect);
    }
    holder.icon.setSource(photoSource, CurveItem.getCompositeEffect(item));
    // The shared click listener reads this tag to find the tapped CurveItem.
    holder.itemView.setTag(item);

    // Only the exact language tag "zh-CN" selects name1; every other language falls back to name2.
    String language = LanguageUtils.getLanguage();
    if ("zh-CN".equals(language)) {
      holder.nameText.setText(item.curve.name1);
    } else {
      holder.nameText.setText(item.curve.name2);
    }

    if (item.selected) {
      View v = CurveViewHolder.getSelectMark(holder);
      v.setVisibility(View.VISIBLE);
    } else {
      View v = CurveViewHolder.getSelectMark(holder);
      v.setVisibility(View.GONE);
    }
  }

  public static class CurveViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public PhotoView icon;
    public TextView nameText;

    private final View selectMark;

    public CurveViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      this.icon = (PhotoView) itemView.findViewById(
          R.id.icon);
      this.nameText = (TextView) itemView.findViewById(
          R.id.name);
      selectMark = itemView.findViewById(R.id.select);
    }

    static View getSelectMark(CurveViewHolder holder) {
      return holder.selectMark;
    }
  }

  @Override
  public int getItemCount() {
    // Returns zero rows when no list has been set yet, so binding never runs against a null list.
    return curves != null ? curves.size() : 0;
  }

  @Override
  public CurveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.edit_curve_adapter_item_layout, parent, false);
    // One listener instance serves every row; it relies on the tag set in onBindViewHolder to tell
    // the rows apart.
    view.setOnClickListener(clickListener);
    return new CurveViewHolder(view);
  }

  public void setCurves(List<CurveItem> curves) {
    this.curves = curves;
  }

  /**
   * Must run before onCreateViewHolder or setImage, since both use the context stored here.
   */
  public void init(Context context) {
    this.context = context;
    this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    this.itemWidth = context.getResources().getDimensionPixelSize(R.dimen.curve_item_width);
  }

  // Set image & title key
  public void setImage(Bitmap srcBitmap, String titleKey) {
    Resources res = context.getResources();
    // Uses the same dimension as itemWidth as the size limit passed to the image source.
    int maxSize = res.getDimensionPixelSize(R.dimen.curve_item_width);
    // The first call creates the shared source; later calls update that same object in place, so
    // holders already bound to it keep one source.
    if (photoSource == null) {
      photoSource = new PhotoView.ImageSource(srcBitmap, titleKey, maxSize);
    } else {
      photoSource.update(srcBitmap, titleKey, maxSize, false);
    }
    // Stored so that getCurrentKey reports which title the current image belongs to.
    this.key = titleKey;
  }

  public void setOnItemClickListener(View.OnClickListener listener) {
    this.clickListener = listener;
  }

  public static class CurveItem {
    public Curve curve;
    public boolean selected;

    /**
     * Lazily built effect cache, reached only through the static helpers below.
     */
    private CompositeEffect compositeEffect;

    static CompositeEffect getCompositeEffect(CurveItem item) {
      return item.compositeEffect;
    }

    static void setCompositeEffect(CurveItem item, CompositeEffect compositeEffect) {
      item.compositeEffect = compositeEffect;
    }
  }
}
