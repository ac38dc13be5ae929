/*
 * A grid tile for one composite effect, built on DoubleClickLayout, that inflates
 * composite_item_view into itself and switches its child views between states. The normal state
 * shows the name. The selected state shows the selected overlay, its own name label and, when
 * shown separately, a favorite marker. A favorite tag icon and a lock overlay are toggled
 * independently of both states. Several public methods are aliases of one another, such as lock
 * and showLock or unLock and hideLock.
 */
package us.renbenix.mix.modules.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.pat360.obverio.mix.R;

public class CompositeItemView extends DoubleClickLayout {
    protected PhotoView iconView;
    protected TextView nameView;

    private ImageView lockView;
    private ImageView favoriteIconView;
    private View selectedView;
    private ImageView selectedFavoriteView;
    private TextView selectedNameView;

    public PhotoView getIconView() {
        return iconView;
    }

    public ImageView getFavoriteView() {
        return selectedFavoriteView;
    }

    public CompositeItemView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Called by both constructors; the layout is attached to this view, so the lookups below
     * search its own children.
     */
    protected void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.composite_item_view, this, true);

        iconView = (PhotoView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        favoriteIconView = (ImageView) findViewById(R.id.favorite_icon);
        selectedView = findViewById(R.id.selected);
        selectedFavoriteView = (ImageView) findViewById(R.id.selected_favorite);
        selectedNameView = (TextView) findViewById(R.id.selected_name);
        lockView = (ImageView) findViewById(R.id.lock);
    }

    public CompositeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Only the attribute-set constructor switches to a software layer; the context-only
        // constructor keeps the default.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void hideFavoriteIcon() {
        favoriteIconView.setVisibility(View.GONE);
    }

    public void showFavoriteIcon() {
        favoriteIconView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the selected overlay and its favorite marker; the favorite tag icon and the lock are
     * left as they are.
     */
    public void showNormalState(){
        selectedView.setVisibility(View.GONE);
        selectedFavoriteView.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
    }

    public void setFavoriteNormal() {
        selectedFavoriteView.setImageResource(R.drawable.effect_favorite);
    }

    public void setFavoriteSelected() {
        selectedFavoriteView.setImageResource(R.drawable.effect_favorite_selected);
    }

    /**
     * Does not show selectedFavoriteView; showFavoriteView does that separately.
     */
    public void showSelectedState(){
        nameView.setVisibility(View.GONE);
        selectedView.setVisibility(View.VISIBLE);
    }

    public void showSelectedView() {
        showSelectedState();
    }

    public void hideSelectedView() {
        showNormalState();
    }

    /**
     * The favorite view is the selected-state one (see getFavoriteView); the favorite tag is the normal-state icon.
     */
    public void showFavoriteView() {
        selectedFavoriteView.setVisibility(View.VISIBLE);
    }

    public void hideFavoriteView() {
        selectedFavoriteView.setVisibility(View.GONE);
    }

    public void showFavoriteTagView() {
        showFavoriteIcon();
    }

    public void hideFavoriteTagView() {
        hideFavoriteIcon();
    }

    public void lock() {
        showLock();
    }

    /**
     * Sets the lock image before showing the overlay.
     */
    public void lock(int lockIconResId) {
        showLockWithIcon(lockIconResId);
    }

    public void unLock() {
        hideLock();
    }

    public void hideLock() {
        lockView.setVisibility(View.GONE);
    }

    public void showLock() {
        lockView.setVisibility(View.VISIBLE);
    }

    public void showLockWithIcon(int lockIconResId) {
        setLockIcon(lockIconResId);
        showLock();
    }

    public void setLockIcon(int lockIconResId) {
        lockView.setImageResource(lockIconResId);
    }

    /**
     * Writes both labels so that switching between the normal and selected state keeps the same
     * name.
     */
    public void setNameText(String name) {
        nameView.setText(name);
        selectedNameView.setText(name);
    }
}
