/*
 * A DoubleClickLayout item cell that inflates an icon, a name label, a selection marker, an
 * original-image marker and two favourite icons into itself. select and deselect switch the
 * selected state of the icon and the name together with the two marker views, and showSelectedView
 * and hideSelectedView only call them. The selection markers use INVISIBLE so they keep their
 * space, while the favourite icons use GONE and drop out of the layout.
 */
package us.renbenix.old.mix.modules.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.pat360.obverio.mix.R;

public class CompositeItemView extends DoubleClickLayout {

    protected PhotoView iconView;
    protected TextView nameView;
    protected TextView autoTextView;
    View selectedView;
    private AppCompatImageView originalImageView;
    private ImageView favoriteView;
    private ImageView favoriteTagView;

    public CompositeItemView(Context context) {
        super(context);
        // Unlike the two-argument constructor, this one does not switch to a software layer.
        initViews(context);
    }

    public void deselect() {
        iconView.setSelected(false);
        nameView.setSelected(false);
        selectedView.setVisibility(View.INVISIBLE);
        originalImageView.setVisibility(View.INVISIBLE);
    }

    protected void initViews(Context context) {
        // Attaching to this view makes the inflated layout its child, so the lookups below search
        // it; initViews must run before any select or show method, because those use these fields
        // without null checks.
        LayoutInflater.from(context).inflate(R.layout.composite_item_view_new, this, true);
        iconView = (PhotoView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        selectedView = findViewById(R.id.item_selected_view);
        originalImageView = (AppCompatImageView) findViewById(R.id.item_original_im);
        autoTextView = (TextView) findViewById(R.id.text_auto);
        favoriteView = (ImageView) findViewById(R.id.selected_favorite);
        favoriteTagView = (ImageView) findViewById(R.id.favorite_icon);
    }

    public void select() {
        nameView.setSelected(true);
        iconView.setSelected(true);
        selectedView.setVisibility(View.VISIBLE);
        originalImageView.setVisibility(View.VISIBLE);
    }

    public PhotoView getIconView() {
        return iconView;
    }

    public void setNameText(String name) {
        nameView.setText(name);
    }

    public CompositeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Software rendering is set only for views created with attributes, after the child views
        // exist.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public ImageView getFavoriteView() {
        return favoriteView;
    }

    public void showSelectedView() {
        select();
    }

    public void hideSelectedView() {
        deselect();
    }

    public void showFavoriteView() {
        favoriteView.setVisibility(View.VISIBLE);
    }

    public void hideFavoriteView() {
        favoriteView.setVisibility(View.GONE);
    }

    public void showFavoriteTagView() {
        favoriteTagView.setVisibility(View.VISIBLE);
    }

    public void hideFavoriteTagView() {
        favoriteTagView.setVisibility(View.GONE);
    }
}
