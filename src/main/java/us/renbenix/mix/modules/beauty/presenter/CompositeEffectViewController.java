/*
 * Drives the beauty editor's bottom menu for composite filters. The menu has one horizontal list
 * that shows the prime, favorite or mine adapter, a sliding second layer with a filter strength
 * bar and texture strength and rotation bars, and a render fragment for browsing packs.
 * attachToLayout builds the views on its first call, then lines up the selection with the
 * composite key held by effectModel. Picking an item goes through selectAndScroll and
 * applyEffectAsync. Tab switches, panel changes, selections and seeks are pushed as undo
 * operations onto the shared UndoManager. setImage, setFilterListener and setUndoManager must run
 * before attachToLayout.
 */
package us.renbenix.mix.modules.beauty.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renbenix.ui.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.NotImplementedError;

import app.file.LanguageUtils;

import us.renbenix.theme.ThemeUtils;

import app.synchronization.SyncManager;
import app.synchronization.SyncPreferences;

import app.ui.dialog2.RenameDialog;
import app.ui.dialog2.ToastUtils;

import app.bitmap.DensityUtils;
import app.bitmap.EffectBitmapUtils;
import app.bitmap.LocalizedNames;
import app.bitmap.MixPrefs;

import us.renbenix.framework.ui.imageloader.ImageLoaderView;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.modules.beauty.BeautyActivity;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter;
import us.renbenix.mix.modules.beauty.BeautyRenderFragment;
import us.renbenix.mix.modules.beauty.EffectListAdapter;
import us.renbenix.mix.modules.beauty.FadeItemAnimator;
import us.renbenix.mix.modules.beauty.FavoriteEffectAdapter;
import us.renbenix.mix.modules.beauty.MineEffectAdapter;
import us.renbenix.mix.modules.beauty.realtimerender.ImageCache;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.undo.IntAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.view.EmptyRecyclerView;
import us.renbenix.mix.modules.beauty.view.OnMenuChangeView;
import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

public class CompositeEffectViewController implements Undoable, BeautyRenderFragment.OnEffectSelectListener, OnMenuChangeView.OnBackListner {
    protected Activity activity;
    /**
     * fragmentState is FRAGMENT_STATE_SHOW only between showRenderFragment committing a new
     * fragment and hideRenderFragment removing it; onBack uses it to decide whether a back press
     * closes the fragment.
     */
    private final static int FRAGMENT_STATE_IDLE = 1001;
    private final static int FRAGMENT_STATE_SHOW = 1002;
    private EffectView listener;
    private BeautyController.ResetCheckListener seekListener;
    private boolean viewReady;
    /**
     * Starts true, so the first attach that ends with no selection skips the notifyDataSetChanged
     * pass on all three adapters; later attaches with no selection do run it.
     */
    private boolean skipNextEmpty;
    private View contentView;
    private EmptyRecyclerView effectRecyclerView;
    private EffectListAdapter primeAdapter;
    private MineEffectAdapter mineAdapter;
    private FavoriteEffectAdapter favoriteAdapter;
    private BeautyRenderFragment renderFragment;
    private LinearLayoutManager layoutManager;
    private EffectEditPresenter effectModel;
    private BeautyEffectAdapter.EffectItem selectedItem;
    /**
     * Held weakly, so the bitmap can be collected; initAdapters and showRenderFragment read it
     * with get() and pass along whatever is still there, possibly null.
     */
    private WeakReference<Bitmap> bitmapRef;
    private String imagePath;
    private CompositeSDKDialog updateDialog;
    private Context appContext;
    private PopupWindow renameDeleteMenu;
    /**
     * When true, the next attach, resetRendering or hide of the render fragment calls
     * primeAdapter.onDetach and clears it.
     */
    private boolean rendering;
    private FragmentManager fragmentManager;
    private int fragmentState = FRAGMENT_STATE_IDLE;
    private Map<String, String> nameMap = new HashMap<>();
    private View primeTab;
    private View mineTab;
    /**
     * Mode passed to setSaveClickListener; when it is 2, opening the mine tab hides the save tile
     * instead of showing it.
     */
    private int initialMode;
    private View saveFilterView;
    private View.OnClickListener saveClickListener;
    /**
     * Checked both by the save tile and by the list's save path; when false, they show a
     * can-not-save toast instead of calling saveClickListener.
     */
    private boolean saveEnabled;
    private TextView emptyText;
    private SpannableStringBuilder spannableHint;
    private View progressLayout;
    /**
     * True from the start of selectAndScroll until applyEffectAsync's onPostExecute. While it is
     * set, any item click falls into the save branch below instead of selecting.
     */
    private boolean inSelection = false;

    /**
     * Shared by all three adapters, so a click behaves the same whichever tab is showing.
     */
    private final BeautyEffectAdapter.OnItemClickListener itemClickListener = new BeautyEffectAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int top, BeautyEffectAdapter.EffectItem item) {
            // A null item or effect is the save tile. A click that arrives while a selection is
            // still being applied takes this path too.
            if (item == null || item.effect == null || inSelection) {
                //保存
                if (!saveEnabled) {
                    ToastUtils.makeAppToast(activity, R.string.can_not_save_filter, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (saveClickListener != null) {
                    saveClickListener.onClick(null);
                }
                return;
            }
            // Items with hasPreview set ignore clicks.
            if (item.hasPreview) {
                return;
            }
            // A click on a new item selects it and applies it asynchronously. A click on the item
            // already selected only scrolls it to the given offset, and does nothing when the
            // offset is 0.
            if (selectedItem == null || !selectedItem.equals(item)) {
                selectAndScroll(position, top, item);
            } else if (top != 0) {
                CompositeEffectViewController.this.layoutManager.scrollToPositionWithOffset(position, top);
            }
        }

        @Override
        public void onLongClick(View view, BeautyEffectAdapter.EffectItem item) {
            // Only items of the "mine" pack get the rename/delete menu; long clicks on any other
            // pack, or on an item without an effect, are ignored.
            if (item == null || item.effect == null || !"mine".equals(item.pack.packKey)) return;
            // Two fixed keys in the mine pack never get the menu.
            if ("413872524d9a10bb1537009834992".equals(item.key) ||
                    "fcf594afc6a1429f1547022895884".equals(item.key)) return;

            showItemMenu(view, item);
        }
    };

    /**
     * Toggles the favorite state in all three adapters at once, so every tab agrees; the branch is
     * chosen by the flag as it was before the click.
     */
    private final BeautyEffectAdapter.OnFavoriteClickListener adapterItemListener = new BeautyEffectAdapter.OnFavoriteClickListener() {
        @Override
        public void onFavoriteClick(BeautyEffectAdapter.EffectItem o) {
            if (o.hasPreview) return;

            if (o.effect.isFavorite) {
                mineAdapter.unmarkFavorite(o);
                primeAdapter.unfavorite(o);
                favoriteAdapter.removeFavorite(o);
            } else {
                mineAdapter.markFavorite(o);
                primeAdapter.markFavorite(o);
                favoriteAdapter.addFavorite(o);
            }
            // Toggling from the favorite pack drops the current selection and reports a reset
            // check of true.
            if ("favorite".equals(o.pack.packKey)) {
                selectedItem = null;
                if (seekListener != null) {
                    seekListener.onResetChecked(true);
                }
            }
        }
    };

    /**
     * The activity must be a BeautyActivity, because its support fragment manager is taken here
     * for the render fragment.
     */
    public CompositeEffectViewController(Activity activity, EffectEditPresenter effectModel) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        this.effectModel = effectModel;
        viewReady = false;
        skipNextEmpty = true;
        fragmentManager = ((BeautyActivity) activity).getSupportFragmentManager();
    }

    /**
     * Switches the list adapter and tab highlight and saves the index, without recording undo;
     * FilterModeUndoOperation calls it so undo and redo don't push new operations. Mode 1
     * (favorites) leaves both tab views unselected, and any value other than 0, 1 or 2 does
     * nothing.
     */
    private void switchFilterTab(int mode) {
        switch (mode) {
            case 0:
                effectRecyclerView.setAdapter(primeAdapter);
                mineTab.setSelected(false);
                primeTab.setSelected(true);
                MixPrefs.setCompositeSelectedIndex(appContext, 0);
                break;
            case 1:
                effectRecyclerView.setAdapter(favoriteAdapter);
                mineTab.setSelected(false);
                primeTab.setSelected(false);
                MixPrefs.setCompositeSelectedIndex(appContext, 1);
                break;
            case 2:
                effectRecyclerView.setAdapter(mineAdapter);
                mineTab.setSelected(true);
                primeTab.setSelected(false);
                MixPrefs.setCompositeSelectedIndex(appContext, 2);
                break;
        }
    }

    /**
     * Undo target for closing the second layer. With no visible selection it rebinds the filter
     * bar and, if a Lighting effect exists, the texture bars. Otherwise it reselects the item,
     * slides the second layer in on the filter panel, and switches to the texture panel when show
     * is true.
     */
    private void applyEffectOrDefault(boolean show) {
        BeautyEffectAdapter.EffectItem theSelect = selectedItem;
        if (theSelect == null || theSelect.pack == null ||
                !BeautyEffectAdapter.isEffectVisible(theSelect, appContext.getApplicationContext())) {

            bindFilterSeekBar();
            Effect effect = effectModel.getEffectByType(Effect.Type.Lighting);
            if (effect != null) {
                bindAdjustBars(effect);
            }
        } else {
            updateAdaptersFor(theSelect);
            showFilterSecondLayer();
            if (show) {
                showTextureLayout();
            }
        }
    }

    /**
     * Slides the layer down by its own height over 300 ms. GONE is set right after startAnimation,
     * so the view ends hidden even though it animates.
     */
    private void hideSecondLayer() {
        TranslateAnimation tran = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        tran.setDuration(300);
        secondLayer.startAnimation(tran);
        secondLayer.setVisibility(View.GONE);
    }

    /**
     * Shows the texture panel and highlights its tab without rebinding the seek bars and without
     * recording undo.
     */
    private void showTextureLayout() {
        secondFilterTab.setSelected(false);
        secondTextureTab.setSelected(true);
        secondFilterLayout.setVisibility(View.GONE);
        textureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebinds the filter bar to the current model value before showing the filter panel, and also
     * hides the second tab strip.
     */
    private void showFilterLayout() {
        bindFilterSeekBar();
        secondFilterLayout.setVisibility(View.VISIBLE);
        textureLayout.setVisibility(View.GONE);
        secondFilterTab.setSelected(true);
        secondTextureTab.setSelected(false);
        secondTabLayout.setVisibility(View.GONE);
    }

    /**
     * Runs once per controller, from the first attachToLayout. Every listener below is a lambda on
     * a private method, and the second-layer fields are assigned here, so none of them can be used
     * before the first attach.
     */
    private void initViews() {
        contentView = View.inflate(activity, R.layout.edit_bottom_menu_composite_layout, null);
        ((OnMenuChangeView) contentView).setOnBackListner(this);
        effectRecyclerView = (EmptyRecyclerView) contentView.findViewById(R.id.main_bottom_composites);

        // image cache scroller
        effectRecyclerView.addOnScrollListener(new ImageCache.ScrollListener(true, true));

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        effectRecyclerView.setLayoutManager(layoutManager);
        effectRecyclerView.setItemAnimator(new FadeItemAnimator());
        effectRecyclerView.getItemAnimator().setAddDuration(150);
        effectRecyclerView.getItemAnimator().setRemoveDuration(150);
        effectRecyclerView.getItemAnimator().setMoveDuration(150);
        effectRecyclerView.getItemAnimator().setChangeDuration(150);
        // EmptyRecyclerView shows this view in place of the list while the current adapter has no
        // items.
        View emptyView = contentView.findViewById(R.id.empty_view);
        effectRecyclerView.setEmptyView(emptyView);
        emptyText = (TextView) contentView.findViewById(R.id.empty_view_context);
        ImageView rendBig = (ImageView) contentView.findViewById(R.id.edit_bottom_btn_ce_render_big);
        rendBig.setVisibility(View.INVISIBLE);
        rendBig.setOnClickListener(v -> onRenderBigClick(v));
        primeTab = contentView.findViewById(R.id.edit_filter_prime);
        primeTab.setOnClickListener(v -> onPrimeTabClick(v));
        mineTab = contentView.findViewById(R.id.edit_filter_mine);
        mineTab.setOnClickListener(v -> onMineTabClick(v));
        saveFilterView = contentView.findViewById(R.id.imgSaveFilter);
        TextView title = (TextView) saveFilterView.findViewById(R.id.title);
        title.setText(activity.getResources().getString(R.string.save_filter));
        PgTintImageView pgTintImageView = (PgTintImageView) saveFilterView.findViewById(R.id.icon);
        pgTintImageView.setScaleType(ImageView.ScaleType.CENTER);
        ColorStateList tint = ThemeUtils.getAppThemeImageTint(appContext);
        pgTintImageView.setImageResource(R.drawable.edit_bg_save);
        pgTintImageView.setColorFilter(tint);
        // Pads the bottom of the save icon by 18 dp, converted at the app's density.
        pgTintImageView.setPadding(0, 0, 0, (int) DensityUtils.dpToPxAppDensity(18));
        saveFilterView.findViewById(R.id.select_frame).setVisibility(View.GONE);
        saveFilterView.setBackgroundColor(Color.parseColor("#494d4d"));
        ImageView rendMrg = (ImageView) contentView.findViewById(R.id.edit_bottom_btn_ce_manager);
        rendMrg.setVisibility(View.INVISIBLE);
        rendMrg.setOnClickListener(v -> onManagerClick(v));
        // Looked up in the activity, not in the inflated menu; onBack hides it.
        progressLayout = activity.findViewById(R.id.progress_layout);

        secondLayer = contentView.findViewById(R.id.filter_second_edit);
        contentView.findViewById(R.id.edit_bottom_second_back).setOnClickListener(v -> onSecondBackClick(v));
        secondFilterLayout = contentView.findViewById(R.id.edit_second_filter_layout);
        textureLayout = contentView.findViewById(R.id.edit_second_texture_layout);
        secondTabLayout = contentView.findViewById(R.id.filter_second_tab);
        secondFilterTab = contentView.findViewById(R.id.edit_second_filter);
        secondFilterTab.setOnClickListener(v -> onFilterTabClick(v));
        secondTextureTab = contentView.findViewById(R.id.edit_second_texture);
        secondTextureTab.setOnClickListener(v -> onTextureTabClick(v));
        contentView.findViewById(R.id.edit_second_filter_label).setOnClickListener(v -> onFilterLabelClick(v));
        filterSeekBar = (SeekBar) contentView.findViewById(R.id.edit_second_filter_bar);
        filterValueText = (TextView) contentView.findViewById(R.id.edit_second_filter_value);
        filterValueText.setOnClickListener(v -> onFilterValueClick(v));
        textureSeekBar = (SeekBar) contentView.findViewById(R.id.edit_second_texture_bar);
        textureRotationSeekBar = (SeekBar) contentView.findViewById(R.id.edit_second_texture_rotation_bar);
        textureValueText = (TextView) contentView.findViewById(R.id.edit_second_texture_value);
        textureRotationValueText = (TextView) contentView.findViewById(R.id.edit_second_texture_rotation_value);
        contentView.findViewById(R.id.edit_second_texture_label).setOnClickListener(v -> onTextureLabelClick(v));
        textureValueText.setOnClickListener(v -> onTextureValueClick(v));
        contentView.findViewById(R.id.edit_second_texture_rotation_label).setOnClickListener(v -> onRotationLabelClick(v));
        textureRotationValueText.setOnClickListener(v -> onRotationValueClick(v));

        // May be null; a fragment already in this container is picked up here, and
        // showRenderFragment only builds a new one when this is null.
        renderFragment = (BeautyRenderFragment) fragmentManager.findFragmentById(R.id.render_fragment);
    }

    /**
     * Despite its name, it only refreshes state: prime and mine reload their effects, favorites
     * refresh item states and reload data, and the render fragment refreshes download state. Each
     * step is skipped when its target is null.
     */
    public void releaseResources() {
        if (primeAdapter != null) {
            primeAdapter.refreshEffects();
        }
        if (mineAdapter != null) {
            mineAdapter.refreshEffects();
        }
        if (favoriteAdapter != null) {
            favoriteAdapter.refreshItemStates();
        }
        if (renderFragment != null) {
            renderFragment.refreshDownloadState();
        }
        if (favoriteAdapter != null) {
            favoriteAdapter.initData();
        }
    }

    public void onUnsupported() {
        releaseResources();
        throw new NotImplementedError();
    }

    /**
     * A repeat call with the same path returns early, even if the bitmap differs. Otherwise the
     * new bitmap goes to every adapter and fragment that already exists; ones built later read it
     * from bitmapRef.
     */
    public void setImage(Bitmap src, String path) {
        if (imagePath != null && imagePath.equals(path)) return;

        bitmapRef = new WeakReference<>(src);
        imagePath = path;
        if (primeAdapter != null) {
            primeAdapter.setPreviewBitmap(src, path);
        }
        if (favoriteAdapter != null) {
            favoriteAdapter.setPreviewBitmap(src, path);
        }
        if (mineAdapter != null) {
            mineAdapter.setPreviewBitmap(src, path);
        }
        if (renderFragment != null) {
            renderFragment.setBitmap(src, imagePath);
        }
    }

    /**
     * All three adapters get the same layout manager, recycler view and listeners, so any one of
     * them can be swapped into the list. setImage must already have run, because bitmapRef is read
     * without a null check.
     */
    private void initAdapters() {
        primeAdapter = new EffectListAdapter(activity);
        primeAdapter.setPreviewBitmap(bitmapRef.get(), imagePath);
        primeAdapter.setLayoutManager(layoutManager);
        primeAdapter.setRecyclerView(effectRecyclerView);
        primeAdapter.setItemClickListener(itemClickListener);
        primeAdapter.setFavoriteListener(adapterItemListener);

        favoriteAdapter = new FavoriteEffectAdapter(activity);
        favoriteAdapter.setPreviewBitmap(bitmapRef.get(), imagePath);
        favoriteAdapter.setLayoutManager(layoutManager);
        favoriteAdapter.setRecyclerView(effectRecyclerView);
        favoriteAdapter.setItemClickListener(itemClickListener);
        favoriteAdapter.setFavoriteListener(adapterItemListener);

        mineAdapter = new MineEffectAdapter(activity);
        mineAdapter.setPreviewBitmap(bitmapRef.get(), imagePath);
        mineAdapter.setLayoutManager(layoutManager);
        mineAdapter.setRecyclerView(effectRecyclerView);
        mineAdapter.setItemClickListener(itemClickListener);
        mineAdapter.setFavoriteListener(adapterItemListener);
    }

    /**
     * The first call builds views and adapters and picks the starting tab. Every call then swaps
     * contentView into the host, lines up the selection with the model's composite key, and may
     * show the update or first-use dialog.
     */
    public void attachToLayout(TouchRelativeLayout viewGroup, String latestSelect) {
        if (!viewReady) {
            initViews();
            initAdapters();
            effectRecyclerView.setAdapter(primeAdapter);
            // Set here rather than in initViews, after the adapters exist.
            saveFilterView.setOnClickListener(v -> onSaveFilterClick(v));
            CharSequence charSequence = activity.getResources().getText(R.string.favorite_null_context);
            spannableHint = new SpannableStringBuilder(charSequence);
            // Finds the first literal "heart" in the empty-favorites hint and draws the favorite
            // icon over those characters, aligned to the baseline.
            Pattern pattern = Pattern.compile("heart");
            Matcher matcher = pattern.matcher(charSequence);
            if (matcher.find())
                spannableHint.setSpan(new ImageSpan(appContext.getApplicationContext(),
                                R.drawable.filter_faovoite, ImageSpan.ALIGN_BASELINE)
                        , matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // With no last selection, the saved tab index picks the tab; only 0 and 2 trigger a
            // click, so any other saved value leaves the prime adapter that was set above with no
            // tab highlighted. These clicks record no undo because viewReady is still false.
            if (TextUtils.isEmpty(latestSelect)) {
                int tabSelected = MixPrefs.getCompositeSelectedIndex(appContext);
                switch (tabSelected) {
                    case 0:
                        primeTab.performClick();
                        break;
                    case 2:
                        mineTab.performClick();
                        break;
                }
            } else {
                // latestSelect must hold a comma, as built by getSelectedKeyAndPack
                // ("key,packKey"); the part after the first comma is the pack key, and split would
                // throw without it.
                String packKey = latestSelect.split(",")[1];
                if ("mine".equals(packKey)) {
                    mineTab.performClick();
                } else {
                    primeTab.performClick();
                }
            }

            // Set only after the tab clicks above, so those start-up clicks are not recorded as
            // undo steps.
            viewReady = true;
        }

        // The host keeps only this menu, whatever it held before.
        viewGroup.removeAllViews();
        viewGroup.addView(contentView);

        // A new listener is made on each attach; seek bars bound after this get it for their undo
        // operations.
        undoCallback = new UndoChangeListener(this);
        // A true result from validateHolders counts as "no effect", and then the reset check is
        // reported false below.
        boolean noEffectMode = effectModel.validateHolders(effectModel.getEffectHolders());
        boolean persisted = !noEffectMode;

        String compositeKey = effectModel.getCompositeKey();
        // With no effect or no composite key, every adapter drops its selection; refreshItem gets
        // the old item, so its row redraws before selectedItem is cleared.
        if (noEffectMode || TextUtils.isEmpty(compositeKey)) {
            primeAdapter.setSelectedEffect(null);
            primeAdapter.refreshItem(selectedItem);
            mineAdapter.setSelectedEffect(null);
            mineAdapter.refreshItem(selectedItem);
            favoriteAdapter.setSelectedEffect(null);
            favoriteAdapter.refreshItem(selectedItem);
            selectedItem = null;

            // A stored composite key with no effect in use is handed back to
            // loadCompositeEffectShared.
            if (!TextUtils.isEmpty(compositeKey)) {
                effectModel.loadCompositeEffectShared(appContext, null);
            }
        } else if (selectedItem == null || !compositeKey.equals(selectedItem.key)) {
            selectedItem = createEffectFromKey(compositeKey);
        }

        if (selectedItem != null) {
            updateAdaptersFor(selectedItem);
        } else if (skipNextEmpty) {
            skipNextEmpty = false;
        } else {
            mineAdapter.notifyDataSetChanged();
            primeAdapter.notifyDataSetChanged();
            favoriteAdapter.notifyDataSetChanged();
        }

        if (seekListener != null) {
            seekListener.onResetChecked(persisted);
        }

        // A render left from before is detached here, so the list doesn't stay in render mode
        // after a re-attach.
        if (rendering) {
            primeAdapter.onDetach();
            rendering = false;
        }

        // If the update dialog shows, it clears the first-filter flag, so the first-use dialog
        // below is skipped. The flag is then cleared anyway, so that dialog appears at most once.
        checkUpdateDialog();
        if (mineAdapter.getItemCount() > 0) {
            showFirstEditDialog();
        }
        MixPrefs.setFirstFilter(appContext, false);
    }

    /**
     * The item always points at the "mine" pack whatever the key, because only keys of saved
     * composites reach this. When no stored composite matches the key, it gets a clone of the
     * model's current composite with the key attached.
     */
    private BeautyEffectAdapter.EffectItem createEffectFromKey(String key) {
        BeautyEffectAdapter.EffectItem item = new BeautyEffectAdapter.EffectItem();
        item.type = 1;
        for (CompositeEffectPack pack : EffectEditPresenter.getEffectPacks(appContext)) {
            if ("mine".equals(pack.packKey)) {
                item.pack = pack;
                break;
            }
        }
        for (CompositeEffect effect : EffectEditPresenter.getCompositeEffects(appContext)) {
            if (effect.key.equals(key)) {
                item.effect = effect;
                break;
            }
        }
        if (item.effect == null) {
            item.effect = (CompositeEffect) effectModel.buildCompositeEffect().clone();
        }
        item.key = key;
        return item;
    }

    private void onEditDialogCancel(View view) {
        updateDialog.dismiss();
        updateDialog = null;
    }

    /**
     * Dismisses the first-use dialog, then opens the mine tab (performTabClick maps index 1 to the
     * mine tab).
     */
    private void onEditDialogOk(View view) {
        updateDialog.dismiss();
        updateDialog = null;
        performTabClick(1);
    }

    /**
     * The dialog can't be cancelled, so it stays until one of its two buttons is pressed.
     */
    private void showFirstEditDialog() {
        if (MixPrefs.isFirstFilter(appContext)) {
            updateDialog = new CompositeSDKDialog(activity);
            updateDialog.setTitle(R.string.edit_first_title);
            updateDialog.setMessage(R.string.edit_first_in_filter);
            updateDialog.setNegativeButton(0, R.string.edit_first_in_ok, view -> onEditDialogCancel(view));
            updateDialog.setPositiveButton(0, R.string.edit_first_in_filter_ok, view -> onEditDialogOk(view));
            updateDialog.setCancelable(false);
            updateDialog.show();
        }
    }

    /**
     * showUpdateDialog runs only while the sync prefs report a changed update.
     */
    private void checkUpdateDialog() {
        if (SyncPreferences.isUpdateChanged(appContext)) {
            showUpdateDialog();
        }
    }

    /**
     * Redo target for closing the second layer. With no visible selection it rebinds the bars
     * instead of hiding anything.
     */
    private void resetFilterSelection() {
        BeautyEffectAdapter.EffectItem theSelect = selectedItem;
        if (theSelect == null || theSelect.pack == null ||
                !BeautyEffectAdapter.isEffectVisible(theSelect, appContext.getApplicationContext())) {

            bindFilterSeekBar();
            Effect effect = effectModel.getEffectByType(Effect.Type.Lighting);
            if (effect != null) {
                bindAdjustBars(effect);
            }
        } else {
            hideSecondLayer();
        }
    }

    public boolean isRendering() {
        return rendering;
    }

    /**
     * Each check drops out on a missing pack, pack key, effect or effect key. A "mine" item must
     * still be among the stored mine composites, and a "favorite" item must still be in the
     * favorite key list. For any other pack, the checks above have already decided.
     */
    public boolean hasValidSelection() {
        if (selectedItem == null) return false;

        if (selectedItem.pack == null || TextUtils.isEmpty(selectedItem.pack.packKey)) return false;

        if (selectedItem.effect == null || TextUtils.isEmpty(selectedItem.effect.key)) return false;

        String theKey = selectedItem.effect.key;
        String packKey = selectedItem.pack.packKey;
        if ("mine".equals(packKey)) {
            List<CompositeEffect> list = EffectEditPresenter.getCompositeEffects(appContext);
            if (list == null || list.isEmpty()) return false;
            for (CompositeEffect e : list) {
                if ("mine".equals(e.packKey) && theKey.equals(e.key)) {
                    return true;
                }
            }

            return false;
        }

        if ("favorite".equals(packKey)) {
            // The model singleton is initialised with the app context before the favorite list is
            // read.
            EffectModel model = EffectModel.getInstance().init(appContext);
            List<String> list = model.getEffectFavoriteList();
            if (list == null || list.isEmpty()) return false;

            for (String key : list) {
                if (theKey.equals(key)) {
                    return true;
                }
            }

            return false;
        }

        return !TextUtils.isEmpty(selectedItem.effect.key);
    }

    /**
     * Reloads data for the mine and favorite adapters only; the prime adapter keeps its items.
     */
    public void refreshFavoriteList() {
        mineAdapter.initData();
        mineAdapter.notifyDataSetChanged();
        favoriteAdapter.initData();
        favoriteAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the default of the alpha blending parameter, in model units, before PercentTransform.
     */
    private float defaultFilterValue() {
        EffectSelection selection = AdjustHelper.getAlphaBlendingItem();
        ParamFloatItem param = (ParamFloatItem) effectModel.resolveParam(selection).param;
        return param.defaultValue;
    }

    /**
     * Clears the old selection in every adapter, marks the new item in all of them, scrolls only
     * when an offset is given, then applies it on a worker thread. inSelection stays true until
     * that task ends.
     */
    private void selectAndScroll(final int position, final int offset, final BeautyEffectAdapter.EffectItem item) {
        inSelection = true;
        if (selectedItem != null) {
            primeAdapter.setSelectedEffect(null);
            primeAdapter.refreshItem(selectedItem);
            mineAdapter.setSelectedEffect(null);
            mineAdapter.refreshItem(selectedItem);
            favoriteAdapter.setSelectedEffect(null);
            favoriteAdapter.refreshItem(selectedItem);
        }

        primeAdapter.setSelectedEffect(item);
        primeAdapter.refreshItem(item);
        mineAdapter.setSelectedEffect(item);
        mineAdapter.refreshItem(item);
        favoriteAdapter.setSelectedEffect(item);
        favoriteAdapter.refreshItem(item);
        primeAdapter.refreshSelection();
        if (offset != 0) {
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
        applyEffectAsync(item);
    }

    /**
     * Does nothing while a render fragment exists, including one found by initViews. A new
     * fragment gets the full item list, the prime selection, the current bitmap and a start group;
     * this controller handles both its select and confirm callbacks.
     */
    private void showRenderFragment(List<BeautyEffectAdapter.ListItem> items, BeautyEffectAdapter.PackItem group) {
        if (renderFragment == null) {
            BeautyEffectAdapter.EffectItem selected = primeAdapter.getSelectedEffect();
            renderFragment = BeautyRenderFragment.newInstance();
            renderFragment.setItems(items);
            renderFragment.setSelectedEffect(selected);
            renderFragment.setBitmap(bitmapRef.get(), imagePath);
            renderFragment.setInitialGroup(group);
            renderFragment.setSelectListener(this);
            renderFragment.setOkListener((item, effect) -> onRenderConfirmed(item, effect));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.animator.tran_in, R.animator.tran_out);
            transaction.replace(R.id.render_fragment, renderFragment);
            transaction.commit();
            fragmentState = FRAGMENT_STATE_SHOW;
        }
    }

    /**
     * onAnimationEnd is called at once with a null Animator, right after the remove is committed,
     * not when the exit animation ends. commitAllowingStateLoss lets the remove go through after
     * the activity has saved its state.
     */
    private void hideRenderFragment(AnimatorListenerAdapter animatorListener) {
        if (renderFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.animator.tran_in, R.animator.tran_out);
            transaction.remove(renderFragment);
            transaction.commitAllowingStateLoss();
            renderFragment = null;
            fragmentState = FRAGMENT_STATE_IDLE;
            if (animatorListener != null) {
                animatorListener.onAnimationEnd(null);
            }
        }
    }

    /**
     * Passes the selected composite, or null when nothing is selected, to the preview listener.
     */
    private void notifyParamChange(EffectView.RenderCallback callback) {
        CompositeEffect effect = selectedItem != null ? selectedItem.effect : null;
        listener.onCompositeEffectPreview(effect, callback);
    }

    /**
     * Called after a seek undo or redo changes a value, so the visible panel shows it again; a
     * hidden panel is left alone until it is shown.
     */
    private void refreshSecondPanel() {
        if (secondFilterLayout.getVisibility() == View.VISIBLE) {
            bindFilterSeekBar();
        }

        if (textureLayout.getVisibility() == View.VISIBLE) {
            Effect texture = effectModel.getEffectByType(Effect.Type.Lighting);
            if (texture != null) {
                bindAdjustBars(texture);
            }
        }
    }

    /**
     * Binds and shows the filter panel first, then slides the layer up from one own-height below
     * over 300 ms.
     */
    private void showFilterSecondLayer() {
        showFilterLayout();
        secondLayer.setVisibility(View.VISIBLE);
        TranslateAnimation tran = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        tran.setDuration(300);
        secondLayer.startAnimation(tran);
    }

    @Override
    public boolean canRedo() {
        UndoManager theUndo = undoManager;
        return theUndo != null && theUndo.countRedos(null) > 0;
    }

    @Override
    public boolean canUndo() {
        UndoManager theUndo = undoManager;
        return theUndo != null && theUndo.countUndos(null) > 0;
    }

    /**
     * Closes the render fragment, then defers the follow-up to a Handler post on the current
     * looper. With isOk false, the item chosen in the fragment becomes the selection and an undo
     * step is recorded. With isOk true, the existing selection is kept and only shown again in its
     * tab.
     */
    private void hideRenderAndSelect(final BeautyEffectAdapter.ListItem item, final boolean isOk) {
        hideRenderFragment(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rendering) {
                    primeAdapter.onDetach();
                    rendering = false;
                }

                new Handler().post(() -> onFilterChosen(isOk, item));
            }

            private void onFilterChosen(boolean isOk, BeautyEffectAdapter.ListItem item) {
                if (!isOk) {
                    BeautyEffectAdapter.EffectItem from, to;
                    from = copyEffectItem(selectedItem);
                    // The item must be an EffectItem with a pack, because its pack key is read
                    // next.
                    selectedItem = (BeautyEffectAdapter.EffectItem) item;
                    if ("mine".equals(selectedItem.pack.packKey)) {
                        mineTab.performClick();
                        // The adapter update is posted to the tab view, so it runs after the tab
                        // click has swapped the adapter.
                        mineTab.post(() -> refreshAdapter());
                    } else {
                        primeTab.performClick();
                        primeTab.post(() -> refreshAdaptersAgain());
                    }

                    // The composite's effect list is filled, if needed, before it is previewed.
                    initEffectListIfNeeded(selectedItem.effect);
                    notifyParamChange(null);
                    to = copyEffectItem(selectedItem);
                    recordSelectionUndo(from, to);
                    notifySelectionChanged();
                } else {
                    if ("mine".equals(selectedItem.pack.packKey)) {
                        mineTab.performClick();
                        mineTab.post(() -> selectInMine());
                    } else {
                        primeTab.performClick();
                        primeTab.post(() -> selectInPrime());
                    }
                }
                // Both image loaders drop their memory caches after leaving the render fragment.
                Glide.get(appContext).clearMemory();
                ImageLoader.getInstance().getMemoryCache().clear();
            }

            private void selectInPrime() {
                primeAdapter.selectEffect(selectedItem);
            }

            private void selectInMine() {
                mineAdapter.selectItem(selectedItem);
            }

            private void refreshAdaptersAgain() {
                updateAdaptersFor(selectedItem);
            }

            private void refreshAdapter() {
                updateAdaptersFor(selectedItem);
            }
        });
    }

    /**
     * Listens for the end of the render fragment's exit animation and then
     * switches to the tab of the chosen pack.
     */
    private class AnimHolder extends AnimatorListenerAdapter {
        BeautyEffectAdapter.ListItem item;
        BeautyEffectAdapter.EffectItem select;

        public AnimHolder(BeautyEffectAdapter.ListItem item,
                          BeautyEffectAdapter.EffectItem select) {
            this.item = item;
            this.select = select;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (rendering) {
                primeAdapter.onDetach();
                rendering = false;
            }
            new Handler().post(() -> onHandlerRunnable(item, select));
        }

        /**
         * Type 0 is already a pack item. Types 1 and 2 get a pack item wrapped around their pack.
         * Any other type stops here. If the confirmed selection is in the same pack, it becomes
         * selectedItem and is selected in its tab; otherwise the tab of that pack opens, and a
         * prime pack is also expanded.
         */
        void onHandlerRunnable(BeautyEffectAdapter.ListItem item,
                               BeautyEffectAdapter.EffectItem select) {
            int type = item.type;
            BeautyEffectAdapter.PackItem packItem;
            if (type == 0) {
                packItem = (BeautyEffectAdapter.PackItem) item;
            } else if (type != 1 && type != 2) {
                packItem = null;
            } else {
                packItem = new BeautyEffectAdapter.PackItem();
                packItem.type = 0;
                packItem.pack = ((BeautyEffectAdapter.EffectItem) item).pack;
            }
            if (packItem == null) {
                return;
            }
            if (select != null && packItem.pack.packKey.equals(select.pack.packKey)) {
                selectedItem = select;
                if ("mine".equals(select.pack.packKey)) {
                    mineTab.performClick();
                    mineTab.post(() -> selectInMine());
                } else {
                    primeTab.performClick();
                    primeTab.post(() -> selectInPrime());
                }
            } else if ("mine".equals(packItem.pack.packKey)) {
                mineTab.performClick();
            } else {
                primeTab.performClick();
                final BeautyEffectAdapter.PackItem expandItem = packItem;
                // Expanding is posted so it runs after the prime adapter is in place.
                primeTab.post(() -> expandPack(expandItem));
            }
            Glide.get(appContext).clearMemory();
            ImageLoader.getInstance().getMemoryCache().clear();
        }

        private void selectInMine() {
            mineAdapter.selectItem(selectedItem);
        }

        private void selectInPrime() {
            primeAdapter.selectEffect(selectedItem);
        }

        private void expandPack(BeautyEffectAdapter.PackItem packItem) {
            primeAdapter.expandPack(packItem);
        }
    }

    /**
     * 刷新adapter
     */
    private void refreshAdapters() {
        // Mine and favorites reload their data and prime rebuilds its items. Then the selection is
        // set again: the visible adapter gets the scrolling select call, except that an expanded
        // prime pack only marks the item. In favorites mode, no adapter is given the selection
        // again.
        mineAdapter.initData();
        favoriteAdapter.initData();
        primeAdapter.rebuildItems();
        if (selectedItem != null) {
            if (primeTab.isSelected()) {
                favoriteAdapter.setSelectedEffect(selectedItem);
                mineAdapter.setSelectedEffect(selectedItem);
                BeautyEffectAdapter.PackItem group = primeAdapter.getExpandedPack();
                if (group != null) {
                    primeAdapter.setSelectedEffect(selectedItem);
                } else {
                    primeAdapter.selectEffect(selectedItem);
                }
            } else if (mineTab.isSelected()) {
                primeAdapter.setSelectedEffect(selectedItem);
                favoriteAdapter.setSelectedEffect(selectedItem);
                mineAdapter.selectItem(selectedItem);
            }
        }
        mineAdapter.notifyDataSetChanged();
        primeAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter on screen gets selectEffect or selectItem, which also scrolls to the item; the
     * others only get setSelectedEffect. In favorites mode neither tab is selected, so nothing
     * changes.
     */
    private void updateAdaptersFor(BeautyEffectAdapter.EffectItem item) {
        if (primeTab.isSelected()) {
            primeAdapter.selectEffect(item);
            favoriteAdapter.setSelectedEffect(item);
            mineAdapter.setSelectedEffect(item);
            return;
        }
        if (mineTab.isSelected()) {
            primeAdapter.setSelectedEffect(item);
            favoriteAdapter.setSelectedEffect(item);
            mineAdapter.selectItem(item);
        }
    }

    /**
     * Pushes the undo step and then tells the listener that undo state changed.
     */
    private void recordSelectionUndo(BeautyEffectAdapter.EffectItem before, BeautyEffectAdapter.EffectItem after) {
        pushSelectionUndo(before, after);
        listener.onUndoStatusChanged();
    }

    /**
     * Pushes without notifying the listener; applyEffectAsync notifies on its own after the push.
     */
    private void pushSelectionUndo(BeautyEffectAdapter.EffectItem before, BeautyEffectAdapter.EffectItem after) {
        FilterSelectedUndoOperation operation = new FilterSelectedUndoOperation(undoCategory);
        operation.setSelection(before, after);
        undoManager.addOperation(null, operation);
    }

    /**
     * Runs the selection on a worker thread: onPreExecute replaces selectedItem, doInBackground
     * calls onCompositeEffectRemoved off the main thread, and the undo entry and UI follow-up wait
     * for onPostExecute. The item must be non-null, because its effect is read without a check. The
     * thread pool executor lets this run alongside other AsyncTasks.
     */
    public void applyEffectAsync(final BeautyEffectAdapter.EffectItem item) {
        // before is captured in onPreExecute, on the calling thread, ahead of the swap of
        // selectedItem, so the undo step spans the old and new selection.
        new AsyncTask<BeautyEffectAdapter.EffectItem, Void, Boolean>() {
            private BeautyEffectAdapter.EffectItem before;

            @Override
            protected Boolean doInBackground(BeautyEffectAdapter.EffectItem... items) {
                // An undo step is recorded only when the result is true.
                if (items == null) return false;

                BeautyEffectAdapter.EffectItem theItem = items[0];
                initEffectListIfNeeded(theItem.effect);
                listener.onCompositeEffectRemoved(theItem.effect);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                listener.onShaderCheckResult(result);
                if (result) {
                    pushSelectionUndo(before, copyEffectItem(item));
                    listener.onUndoStatusChanged();
                }
                if (seekListener != null) {
                    seekListener.onResetChecked(true);
                }
                inSelection = false;
            }

            @Override
            protected void onPreExecute() {
                before = copyEffectItem(selectedItem);
                selectedItem = item;
                listener.showProgress();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
    }

    /**
     * Brings the item into view in the effect list (the list marks it as selected too).
     */
    public void scrollToEffectItem(BeautyEffectAdapter.EffectItem item) {
        // Only the prime adapter is asked.
        primeAdapter.selectEffect(item);
    }

    /**
     * An item without a pack clears the selection everywhere but still passes its effect to the
     * listener. A null item clears selectedItem and passes null. Any other item becomes the
     * selection and is marked in every adapter. Both undo and redo of a selection step come here,
     * and record nothing new.
     */
    public void applyItemSelection(BeautyEffectAdapter.EffectItem theItem) {
        if (theItem != null && theItem.pack == null) {
            primeAdapter.setSelectedEffect(null);
            primeAdapter.refreshItem(selectedItem);
            mineAdapter.setSelectedEffect(null);
            mineAdapter.refreshItem(selectedItem);
            favoriteAdapter.setSelectedEffect(null);
            favoriteAdapter.refreshItem(selectedItem);
            primeAdapter.refreshSelection();
            selectedItem = null;
            listener.onCompositeEffectSelected(theItem.effect, null);
        } else {
            updateAdaptersFor(theItem);
            selectedItem = theItem;
            listener.onCompositeEffectSelected(theItem != null ? theItem.effect : null, null);
        }
        notifySelectionChanged();
    }

    /**
     * Builds an undo snapshot. The fields are copied, then the effect is replaced with a fresh
     * clone of the model's current composite, so later edits don't change the snapshot. The key
     * and pack key are taken from the source only where the clone lacks them. A null source gives
     * an item holding only the clone.
     */
    private BeautyEffectAdapter.EffectItem copyEffectItem(BeautyEffectAdapter.EffectItem from) {
        BeautyEffectAdapter.EffectItem to = new BeautyEffectAdapter.EffectItem();
        if (from != null) {
            from.copyTo(to);
        }
        to.effect = (CompositeEffect) effectModel.buildCompositeEffect().clone();
        if (from != null && from.effect != null && to.effect != null) {
            if (!TextUtils.isEmpty(from.effect.key) && TextUtils.isEmpty(to.effect.key)) {
                to.effect.key = from.effect.key;
                to.key = from.key;
            }
            if (!TextUtils.isEmpty(from.effect.packKey) && TextUtils.isEmpty(to.effect.packKey)) {
                to.effect.packKey = from.effect.packKey;
            }
        }
        return to;
    }

    private void initEffectListIfNeeded(CompositeEffect effect) {
        if (effect != null && effect.requireInitEffectList()) {
            effect.initEffectList();
        }
    }

    /**
     * The effect dictionary is always invalidated; the adapters are rebuilt only once the views
     * exist.
     */
    public void reloadEffects() {
        EffectModel model = EffectModel.getInstance();
        model.invalidEffectDict(true);

        if (contentView != null && viewReady) {
            refreshAdapters();
        }
    }

    /**
     * Requires the adapters to exist; it is not guarded like the attach path.
     */
    public void resetRendering() {
        primeAdapter.onDetach();
        rendering = false;
    }

    /**
     * Runs in a post after the mine tab click. It reloads mine data so the new item is listed,
     * marks it, and records the undo step from the captured before-snapshot.
     */
    private void restoreSelection(final BeautyEffectAdapter.EffectItem item, final BeautyEffectAdapter.EffectItem before) {
        mineAdapter.initData();
        mineAdapter.notifyDataSetChanged();
        updateAdaptersFor(item);
        recordSelectionUndo(before, copyEffectItem(item));
        notifySelectionChanged();
    }

    @Override
    public void onEffectSelected(View itemView, final BeautyEffectAdapter.ListItem item, final boolean isOk) {
        // The fragment's item must be an EffectItem for this cast to hold.
        hideRenderAndSelect((BeautyEffectAdapter.EffectItem) item, isOk);
    }

    private void onSecondBackClick(View v) {
        // A second tap within 500 ms is ignored.
        if (EffectBitmapUtils.isThrottled(500)) {
            return;
        }

        FilterModifyUndoOperation operation = new FilterModifyUndoOperation(undoCategory);
        operation.setApplyOnly(false);
        // Records which subpanel was open, so undo reopens the texture panel if it was visible.
        operation.setTextureShown(textureLayout.getVisibility() == View.VISIBLE);
        undoManager.addOperation(null, operation);
        listener.onUndoStatusChanged();
        hideSecondLayer();
    }

    private void onSaveFilterClick(View v) {
        if (!saveEnabled) {
            ToastUtils.makeAppToast(activity, R.string.can_not_save_filter, Toast.LENGTH_SHORT).show();
            return;
        }
        if (saveClickListener != null) {
            saveClickListener.onClick(v);
        }
    }

    private void onRenderBigClick(View v) {
        // Stops when the built list is empty or its first entry is null.
        List<BeautyEffectAdapter.ListItem> items = BeautyEffectAdapter.buildEffectItems(appContext);
        if (items == null || items.isEmpty() || items.get(0) == null) {
            return;
        }

        BeautyEffectAdapter.PackItem group = null;
        // In the prime tab, the start group is the expanded pack, or else the first pack that is
        // neither favorite nor mine. In the mine tab, the loop has no break, so the last mine pack
        // wins. In favorites mode the group stays null.
        if (primeTab.isSelected()) {
            group = primeAdapter.getExpandedPack();
            if (group == null) {
                for (BeautyEffectAdapter.ListItem item : items) {
                    if (item instanceof BeautyEffectAdapter.PackItem) {
                        BeautyEffectAdapter.PackItem theGroup = (BeautyEffectAdapter.PackItem) item;
                        if ("favorite".equals(theGroup.pack.packKey)) {
                            continue;
                        }
                        if ("mine".equals(theGroup.pack.packKey)) {
                            continue;
                        }

                        group = theGroup;
                        break;
                    }
                }
            }
        } else if (mineTab.isSelected()) {

            for (BeautyEffectAdapter.ListItem item : items) {
                if (item instanceof BeautyEffectAdapter.PackItem) {
                    BeautyEffectAdapter.PackItem theGroup = (BeautyEffectAdapter.PackItem) item;
                    if ("mine".equals(theGroup.pack.packKey)) {
                        group = theGroup;
                    }
                }
            }
        }

        showRenderFragment(items, group);
    }

    private void onManagerClick(View v) {
        if (EffectBitmapUtils.isThrottled(400)) return;

        ToastUtils.makeToastWithMessage(activity, "TODO 滤镜管理模块", Toast.LENGTH_SHORT).show();
    }

    /**
     * A tap on the tab already shown does nothing and records no step.
     */
    private void onFilterTabClick(View v) {
        if (secondFilterTab.isSelected()) return;

        secondFilterTab.setSelected(true);
        secondTextureTab.setSelected(false);
        secondFilterLayout.setVisibility(View.VISIBLE);
        textureLayout.setVisibility(View.GONE);

        FilterModifyTabUndoOperation operation = new FilterModifyTabUndoOperation(undoCategory);
        operation.setToTexture(false);
        undoManager.addOperation(null, operation);
        listener.onUndoStatusChanged();
    }

    private void onTextureTabClick(View v) {
        if (secondTextureTab.isSelected()) return;
        secondFilterTab.setSelected(false);
        secondTextureTab.setSelected(true);
        secondFilterLayout.setVisibility(View.GONE);
        textureLayout.setVisibility(View.VISIBLE);

        FilterModifyTabUndoOperation operation = new FilterModifyTabUndoOperation(undoCategory);
        operation.setToTexture(true);
        undoManager.addOperation(null, operation);
        listener.onUndoStatusChanged();
    }

    /**
     * Sets the filter bar back to its default through setUndoValue. PercentTransform turns the
     * model default into the shown value: a default of 20 gives 100 − 20 = 80.
     */
    private void onFilterLabelClick(View v) {
        PercentTransform transform = new PercentTransform();
        float value = transform.transform(defaultFilterValue(), true);
        filterSeekBar.setUndoValue(value);
    }

    /**
     * Same reset as tapping the label, for taps on the value text.
     */
    private void onFilterValueClick(View v) {
        PercentTransform transform = new PercentTransform();
        float value = transform.transform(defaultFilterValue(), true);
        filterSeekBar.setUndoValue(value);
    }

    /**
     * Texture strength goes back to 100.
     */
    private void onTextureLabelClick(View v) {
        textureSeekBar.setUndoValue(100);
    }

    private void onTextureValueClick(View v) {
        textureSeekBar.setUndoValue(100);
    }

    /**
     * Rotation goes back to 0.
     */
    private void onRotationLabelClick(View v) {
        textureRotationSeekBar.setUndoValue(0);
    }

    private void onRotationValueClick(View v) {
        textureRotationSeekBar.setUndoValue(0);
    }

    /**
     * A positive update count shows a dialog with the count, clears the first-filter flag, and
     * closes a first-use dialog that is open. Whatever the count, the update flag and count are
     * then cleared and the effects reloaded.
     */
    public void showUpdateDialog() {
        int updateCount = SyncPreferences.getUpdateCount(appContext);
        if (updateCount > 0) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(activity);
            dialog.setMessage(String.format(appContext.getString(R.string.composite_effect_update), updateCount));
            dialog.setPositiveButton(0, R.string.composite_sdk_ok, view -> dialog.dismiss());
            dialog.setNegativeButton("", view -> dialog.dismiss());
            dialog.show();
            MixPrefs.setFirstFilter(appContext, false);
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
        }
        SyncPreferences.setUpdateChanged(appContext, false);
        SyncPreferences.setUpdateCount(appContext, 0);
        reloadEffects();
    }

    /**
     * One instance is bound per seek bar. It records where a drag started, forwards each move and
     * the stop to the listener, and pushes one float undo step per drag.
     */
    private class SeekChangeListener implements SeekBar.OnSeekChangeListener {
        private final EffectSelection selection;
        private final int menuIndex;
        private final TextView valueText;

        /**
         * menuIndex picks the suffix: 0 shows a percent sign, any other value a degree sign.
         */
        SeekChangeListener(EffectSelection selection, int menuIndex, TextView valueText) {
            this.selection = selection;
            this.menuIndex = menuIndex;
            this.valueText = valueText;
        }

        @Override
        public void onSeekChanged(float origin, float current) {
            notifySeekChanging(selection, menuIndex, origin, current);
        }

        @Override
        public void onSeekStarted(float origin, float current) {
            // Start values stay in fields until the stop event, which compares against them.
            startFirst = origin;
            startSecond = current;
        }

        @Override
        public void onSeekStopped(float origin, float current) {
            notifySeekStopped(selection, menuIndex, origin, current);
        }

        private float startFirst;
        private float startSecond;

        void notifySeekChanging(EffectSelection selection, int menuIndex, float origin, float current) {
            if (menuIndex == 0) {
                // The value is cut to an int for display, so 37.8 shows as "37%".
                valueText.setText((int) current + "%");
            } else {
                valueText.setText((int) current + "\u00b0");
            }
            if (listener != null) {
                listener.onMaskSeekChanging(selection, origin, current);
            }
        }

        void notifySeekStopped(EffectSelection selection, int menuIndex, float origin, float current) {
            // Only the first value is compared with the start, so a drag that ends where it began
            // adds no undo step. The step keeps both start and end pairs, and undoCallback
            // refreshes the panel after undo or redo.
            if (startFirst != origin) {
                FloatAdjustUndoOperation mUndo = new FloatAdjustUndoOperation(undoCategory);
                mUndo.setValues(listener, this.selection,
                        startFirst, startSecond,
                        origin, current);
                mUndo.setListener(undoCallback);
                undoManager.addOperation(null, mUndo);
                listener.onUndoStatusChanged();
            }

            if (menuIndex == 0) {
                valueText.setText((int) current + "%");
            } else {
                valueText.setText((int) current + "\u00b0");
            }

            if (listener != null) {
                listener.onMaskSeekStopped(selection, origin, current);
            }
        }
    }

    /**
     * The "from" mode is 2 when the mine tab was on and 0 otherwise, so leaving favorites mode
     * records 0. Undo is recorded only after the first attach has finished.
     */
    private void onPrimeTabClick(View v) {
        if (primeTab.isSelected()) return;
        int from = mineTab.isSelected() ? 2 : 0;
        int to = 0;
        effectRecyclerView.setAdapter(primeAdapter);
        mineTab.setSelected(false);
        primeTab.setSelected(true);

        if (viewReady) {
            FilterModeUndoOperation operation = new FilterModeUndoOperation(undoCategory);
            operation.setParam(from, to);
            undoManager.addOperation(null, operation);
            listener.onUndoStatusChanged();
        }
        MixPrefs.setCompositeSelectedIndex(appContext, 0);
    }

    private void onMineTabClick(View v) {
        if (mineTab.isSelected()) return;

        // The "from" mode is 0 when the prime tab was on and 2 otherwise, so leaving favorites
        // mode records 2 and undo lands back on mine.
        int to = 2;
        int from = primeTab.isSelected() ? 0 : 2;
        emptyText.setText(R.string.filter_null_context);
        // In initial mode 2 the save tile is hidden in the mine tab; any other mode shows it.
        if (initialMode == 2) {
            saveFilterView.setVisibility(View.GONE);
        } else {
            saveFilterView.setVisibility(View.VISIBLE);
        }
        effectRecyclerView.setAdapter(mineAdapter);
        mineTab.setSelected(true);
        primeTab.setSelected(false);

        if (viewReady) {
            FilterModeUndoOperation operation = new FilterModeUndoOperation(undoCategory);
            operation.setParam(from, to);
            undoManager.addOperation(null, operation);
            listener.onUndoStatusChanged();
        }
        MixPrefs.setCompositeSelectedIndex(appContext, 2);
    }

    /**
     * Clears the selection, sends a null preview callback, and reports a reset check of false.
     */
    private void clearEffectSelection() {
        clearSelectionState();
        notifyParamChange(null);
        if (seekListener != null) {
            seekListener.onResetChecked(false);
        }
    }

    /**
     * Does nothing when nothing is selected; otherwise it clears the mark in every adapter,
     * redraws the old row and refreshes the prime selection.
     */
    private void clearSelectionState() {
        if (selectedItem != null) {
            primeAdapter.setSelectedEffect(null);
            primeAdapter.refreshItem(selectedItem);
            mineAdapter.setSelectedEffect(null);
            mineAdapter.refreshItem(selectedItem);
            favoriteAdapter.setSelectedEffect(null);
            favoriteAdapter.refreshItem(selectedItem);
            primeAdapter.refreshSelection();
            selectedItem = null;
        }
    }

    /**
     * Returns false without changes when the model reports no effect. Otherwise it closes an open
     * second layer, recording that as a step, then clears the selection and records a selection
     * step from the old item to an empty snapshot. One call can push two undo steps.
     */
    public boolean discardChanges() {
        boolean noEffectMode = effectModel.validateHolders(effectModel.getEffectHolders());
        if (noEffectMode) return false;

        if (secondLayer.getVisibility() == View.VISIBLE) {
            FilterModifyUndoOperation operation = new FilterModifyUndoOperation(undoCategory);
            operation.setApplyOnly(false);
            undoManager.addOperation(null, operation);
            listener.onUndoStatusChanged();
            hideSecondLayer();
        }

        BeautyEffectAdapter.EffectItem before = copyEffectItem(selectedItem);
        clearEffectSelection();
        recordSelectionUndo(before, copyEffectItem(null));
        return true;
    }

    /**
     * An empty key clears the selection in every adapter and records no undo step.
     */
    public void selectEffectByKey(String effectKey, String packKey) {
        if (TextUtils.isEmpty(effectKey)) {
            mineAdapter.setSelectedEffect(null);
            mineAdapter.refreshItem(selectedItem);
            favoriteAdapter.setSelectedEffect(null);
            favoriteAdapter.refreshItem(selectedItem);
            primeAdapter.setSelectedEffect(null);
            primeAdapter.refreshItem(selectedItem);
            selectedItem = null;
            return;
        }
        BeautyEffectAdapter.EffectItem item = new BeautyEffectAdapter.EffectItem();
        item.type = 1;
        for (CompositeEffectPack pack : EffectEditPresenter.getEffectPacks(appContext)) {
            // The pack is looked up by its own key, and the effect by key across all stored
            // composites. If no effect matches, a clone of the current composite is used and
            // item.key stays unset.
            if (pack.packKey.equals(packKey)) {
                item.pack = pack;
                break;
            }
        }
        for (CompositeEffect effect : EffectEditPresenter.getCompositeEffects(appContext)) {
            if (effect.key.equals(effectKey)) {
                item.effect = effect;
                item.key = effect.key;
                break;
            }
        }
        if (item.effect == null) {
            item.effect = (CompositeEffect) effectModel.buildCompositeEffect().clone();
        }
        selectedItem = item;
        // Unlike updateAdaptersFor, all three adapters get their scrolling select call here.
        primeAdapter.selectEffect(item);
        favoriteAdapter.selectItem(selectedItem);
        mineAdapter.selectItem(selectedItem);
    }

    /**
     * Picks the first "mine" pack and the first composite in that pack, and applies it at once on
     * the calling thread. If no composite matches, item.effect stays null.
     */
    public void selectMineDefault() {
        BeautyEffectAdapter.EffectItem item = new BeautyEffectAdapter.EffectItem();
        item.type = 1;

        for (CompositeEffectPack g : EffectEditPresenter.getEffectPacks(appContext)) {
            if ("mine".equals(g.packKey)) {
                item.pack = g;
                break;
            }
        }

        for (CompositeEffect effect : EffectEditPresenter.getCompositeEffects(appContext)) {
            if ("mine".equals(effect.packKey)) {
                item.effect = effect;
                item.key = effect.key;
                break;
            }
        }

        BeautyEffectAdapter.EffectItem before = copyEffectItem(selectedItem);
        initEffectListIfNeeded(item.effect);
        listener.onCompositeEffectRemoved(item.effect);
        selectedItem = item;
        // Before the views exist, the selection is set but no tab changes and no undo is recorded.
        if (mineTab == null) return;
        mineTab.performClick();
        // The undo step is recorded after the mine tab's adapter swap, in a post on the tab view.
        mineTab.post(() -> restoreSelection(item, before));
    }

    /**
     * Gives "key,packKey", the form attachToLayout splits; with no selection it gives an empty
     * string.
     */
    public String getSelectedKeyAndPack() {
        return selectedItem == null ? "" :
                selectedItem.effect.key + "," + selectedItem.pack.packKey;
    }

    public CompositeEffect getSelectedEffect() {
        return selectedItem == null ? null : selectedItem.effect;
    }

    public String getSelectedKey() {
        CompositeEffect effect = getSelectedEffect();
        return effect != null ? effect.key : null;
    }

    public String getSelectedRootKey() {
        CompositeEffect effect = getSelectedEffect();
        return effect != null ? effect.rootKey : null;
    }

    /**
     * Returns 0 when nothing is selected.
     */
    public int getSelectedVersion() {
        CompositeEffect effect = getSelectedEffect();
        return effect != null ? effect.version : 0;
    }

    public void onEffectSelected(CompositeEffect e) {
    }

    /**
     * Maps a model value to the shown percent as round(100 − value), e.g. 30 becomes 70. The same
     * call is used in both directions.
     */
    private static class PercentTransform implements SeekBar.ValueTransform {

        @Override
        public float transform(float origin, boolean isStart) {
            return Math.round(100 - origin);
        }
    }

    /**
     * The AnimHolder callback runs as soon as the fragment removal is committed.
     */
    private void onRenderConfirmed(BeautyEffectAdapter.ListItem item, BeautyEffectAdapter.EffectItem select) {
        hideRenderFragment(new AnimHolder(item, select));
    }

    /**
     * Shows the filter panel without rebinding its seek bar, unlike showFilterLayout, and without
     * recording undo.
     */
    private void showFilterTabSelected() {
        secondFilterTab.setSelected(true);
        secondTextureTab.setSelected(false);
        secondFilterLayout.setVisibility(View.VISIBLE);
        textureLayout.setVisibility(View.GONE);
    }

    /**
     * A standalone list adapter of pack rows. Each row's view carries its PackItem as a tag, and a
     * click reads the tag back and passes it to ItemClickListener.
     */
    public static class EffectGroupAdapter extends RecyclerView.Adapter<EffectGroupAdapter.EffectGroupViewHolder> {
        private final ArrayList<BeautyEffectAdapter.PackItem> items = new ArrayList<>();
        private final Activity activity;
        private CompositeEffectViewController.ItemClickListener itemClickListener;
        private BeautyEffectAdapter.ListItem selectedItem;

        public EffectGroupAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Redraws only the first row equal to the given item; a null item or one not in the list
         * does nothing.
         */
        public void refreshItem(BeautyEffectAdapter.ListItem item) {
            if (item != null) {
                for (int i = 0, count = items.size(); i < count; i++) {
                    BeautyEffectAdapter.PackItem theItem = items.get(i);
                    if (theItem.equals(item)) {
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(EffectGroupViewHolder holder, int position) {
            BeautyEffectAdapter.PackItem item = items.get(position);
            holder.view.setTag(item);

            // The pack's global name is shown in the current locale, and its cover is loaded from
            // coverETag with Glide.
            String text = LocalizedNames.getLocaleNameFromGlobalizedName(item.pack.name);
            holder.title.setText(text);
            Glide.with(activity).load(item.pack.coverETag).into(holder.icon);
            if (selectedItem != null && selectedItem.equals(item)) {
                holder.selectFrame.setVisibility(View.VISIBLE);
            } else {
                holder.selectFrame.setVisibility(View.GONE);
            }
        }

        @Override
        public EffectGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_group_pop_item, parent, false);
            view.setOnClickListener(v -> onItemViewClick(v));
            return new EffectGroupViewHolder(view);
        }

        private void onItemViewClick(View v) {
            // Clicks within 400 ms of the last are dropped.
            if (EffectBitmapUtils.isThrottled(400)) return;

            BeautyEffectAdapter.PackItem item = (BeautyEffectAdapter.PackItem) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Changing the selected item does not redraw rows; callers must call refreshItem or notify
         * the adapter.
         */
        public void setSelectedItem(BeautyEffectAdapter.ListItem selectedItem) {
            this.selectedItem = selectedItem;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces the whole list with a copy of the given items and redraws every row.
         */
        public void setItems(List<BeautyEffectAdapter.PackItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public static class EffectGroupViewHolder extends RecyclerView.ViewHolder {
            private final View view;
            private final ImageLoaderView icon;
            TextView title;
            private final View selectFrame;

            public EffectGroupViewHolder(View itemView) {
                super(itemView);
                view = itemView;
                icon = (ImageLoaderView) itemView.findViewById(R.id.icon);
                title = (TextView) itemView.findViewById(R.id.title);
                selectFrame = itemView.findViewById(R.id.select_frame);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(BeautyEffectAdapter.PackItem item);
    }

    /**
     * Stores two selection snapshots. Undo applies the first and redo the second through
     * applyItemSelection, which records no new step.
     */
    private static class FilterSelectedUndoOperation extends UndoOperation<CompositeEffectViewController> {
        private BeautyEffectAdapter.EffectItem before;
        private BeautyEffectAdapter.EffectItem after;

        FilterSelectedUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setSelection(BeautyEffectAdapter.EffectItem before, BeautyEffectAdapter.EffectItem after) {
            this.before = before;
            this.after = after;
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            getOwnerData().applyItemSelection(before);
        }

        @Override
        public void redo() {
            getOwnerData().applyItemSelection(after);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        private static final Parcelable.Creator<FilterSelectedUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<>();
    }

    /**
     * Any menu already open is dismissed and dropped first, so only one is shown. Rename and
     * delete are shown, share is hidden.
     */
    private void showItemMenu(View view, final BeautyEffectAdapter.EffectItem item) {
        if (null != renameDeleteMenu) {
            if (renameDeleteMenu.isShowing()) {
                renameDeleteMenu.dismiss();
            }
            renameDeleteMenu = null;
        }
        final View popView = View.inflate(activity, R.layout.composite_modify_pop_layout, null);
        renameDeleteMenu = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View renameView = popView.findViewById(R.id.filter_pop_rename);
        renameView.setOnClickListener(view5 -> onRenameClick(item, view5));
        renameView.setVisibility(View.VISIBLE);
        View deleteView = popView.findViewById(R.id.filter_pop_delete);
        deleteView.setOnClickListener(view5 -> onDeleteClick(item, view5));
        deleteView.setVisibility(View.VISIBLE);
        View shareView = popView.findViewById(R.id.filter_pop_share);
        shareView.setOnClickListener(view5 -> onShareClick(item, view5));
        shareView.setVisibility(View.GONE);
        // Measuring with unspecified specs gives the popup's natural size, used to position it.
        popView.measure(0, 0);
        renameDeleteMenu.setAnimationStyle(R.style.EffectGroupPopAnimStyle);
        renameDeleteMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        renameDeleteMenu.setTouchable(true);
        renameDeleteMenu.setTouchInterceptor((view51, motionEvent) -> false);
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        final int width = popView.getMeasuredWidth();
        int height = popView.getMeasuredHeight();
        // Centres the popup over the view and puts its bottom 30 px above the view's top. A view
        // at x=200 and 100 px wide with a 60 px popup gives 200 + 50 − 30 = 220.
        int xOff = loc[0] + view.getWidth() / 2 - width / 2;
        int yOff = loc[1] - height - 30;
        renameDeleteMenu.showAtLocation(view, Gravity.NO_GRAVITY, xOff, yOff);
    }

    private void onShareClick(final BeautyEffectAdapter.EffectItem item, View view1) {
        renameDeleteMenu.dismiss();
        // With no network, a toast is shown and nothing else happens.
        if (!LanguageUtils.isNetworkAvailable(appContext)) {
            ToastUtils.makeToast(activity, R.string.pg_login_network_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        onEffectSelected(item.effect);
    }

    /**
     * 删除弹窗
     */
    private void onDeleteClick(final BeautyEffectAdapter.EffectItem item, View view1) {
        renameDeleteMenu.dismiss();
        CompositeSDKDialog dialog = new CompositeSDKDialog(activity);
        dialog.setTitle(R.string.beauty_delete_composite_effect_alert);
        // Delete runs only from the positive button, and the dialog can't be cancelled by tapping
        // outside.
        dialog.setPositiveButton(0, R.string.beauty_delete_positive_btn_text, view -> confirmDelete(item, dialog, view));
        dialog.setNegativeButton(0, R.string.composite_sdk_cancel, view -> dialog.dismiss());
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Item重命名
     */
    private void onRenameClick(final BeautyEffectAdapter.EffectItem i, View view1) {
        renameDeleteMenu.dismiss();
        // The rename field starts with the effect's name in the current locale.
        String defaultName = LocalizedNames.getLocaleNameFromGlobalizedName(i.effect.name);

        final RenameDialog dialog = new RenameDialog(activity, defaultName);
        dialog.setConfirmListener(view -> renameEffect(dialog, i, view));
        dialog.show();
    }

    /**
     * Removes the item from the mine list, unfavorites it, and passes the effect to SyncManager's
     * saveEffectRecord. If it was the selection, the selection is dropped and a reset check of
     * true is reported.
     */
    private void confirmDelete(BeautyEffectAdapter.EffectItem item, CompositeSDKDialog dialog, View view) {
        mineAdapter.deleteEffect(item);
        favoriteAdapter.unfavorite(item);
        SyncManager.getInstance(appContext).saveEffectRecord(item.effect);
        if (item.equals(selectedItem)) {
            selectedItem = null;
            if (seekListener != null) {
                seekListener.onResetChecked(true);
            }
        }
        dialog.dismiss();
    }

    /**
     * The new name is stored through the presenter, set on the effect, and shown in the mine and
     * favorite lists before the dialog closes.
     */
    private void renameEffect(final RenameDialog dialog, BeautyEffectAdapter.EffectItem item, View confirmView) {
        String ret = dialog.getInputText();
        EffectEditPresenter.renameCompositeEffect(item.effect, ret);
        item.effect.name = ret;
        mineAdapter.updateEffectName(item);
        favoriteAdapter.updateEffectName(item);
        SyncManager mgr = SyncManager.getInstance(appContext);
        mgr.onRecordRemoved(item.effect.key, dialog.getInputText());
        dialog.dismiss();
    }

    /**
     * An empty alpha-blending slot is reset first, so the parameter can be read. The listener is
     * removed while the range and value are set, so those changes reach no listener, and the new
     * one is attached last.
     */
    private void bindFilterSeekBar() {
        if (effectModel.isTypeEmpty(Effect.Type.AlphaBlending)) effectModel.resetEffectType(Effect.Type.AlphaBlending);
        EffectSelection selection = AdjustHelper.getAlphaBlendingItem();

        ParamFloatItem theBean = (ParamFloatItem) effectModel.resolveParam(selection).param;
        filterSeekBar.setOnSeekChangeListener(null);
        filterSeekBar.setTransformedRange(theBean.min, theBean.max, theBean.min,
                theBean.step, new PercentTransform());
        filterSeekBar.setValueFromModel(theBean.value);
        filterSeekBar.setOnSeekChangeListener(new SeekChangeListener(selection, 0, filterValueText));
        // The label shows the transformed value: a model value of 25 shows "75%".
        String value = Math.round(new PercentTransform().transform(theBean.value, false)) + "%";
        filterValueText.setText(value);
    }

    /**
     * Binds the texture strength and rotation seek bars to the parameters of the lighting effect.
     *
     * @param source the lighting texture effect
     */
    public void bindAdjustBars(Effect source) {
        // The lighting items must hold at least two entries: the first drives strength, the second
        // rotation.
        List<EffectSelection> items = AdjustHelper.getLightingItems(source.key);
        EffectSelection selection = items.get(0);

        ParamFloatItem theBean = (ParamFloatItem) effectModel.resolveParam(selection).param;
        textureSeekBar.setOnSeekChangeListener(null);
        // Strength runs from 10 to the parameter's max, with 10 as the range's own third value, so
        // it can't go below 10%.
        textureSeekBar.setRange(10, theBean.max, 10, theBean.step);
        textureSeekBar.setDefaultValue(theBean.value);
        textureSeekBar.setOnSeekChangeListener(new SeekChangeListener(selection, 0, textureValueText));
        String value = (int) theBean.value + "%";
        textureValueText.setText(value);

        selection = items.get(1);

        theBean = (ParamFloatItem) effectModel.resolveParam(selection).param;
        textureRotationSeekBar.setOnSeekChangeListener(null);
        // Rotation uses the parameter's min and max cut to ints, with 0 as the range's third
        // value.
        textureRotationSeekBar.setIntRange((int) theBean.min, (int) theBean.max,
                0, theBean.step);
        textureRotationSeekBar.setDefaultValue(theBean.value);
        textureRotationSeekBar.setOnSeekChangeListener(new SeekChangeListener(selection, 1, textureRotationValueText));
        value = (int) theBean.value + "\u00b0";
        textureRotationValueText.setText(value);
    }

    /**
     * Stores the modes before and after a tab switch. Undo and redo call switchFilterTab, which
     * records nothing, so replaying a switch never adds steps.
     */
    private static class FilterModeUndoOperation extends UndoOperation<CompositeEffectViewController> {
        private static final Parcelable.Creator<FilterModeUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<>();
        int redoMode;
        int undoMode;

        FilterModeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setParam(int pre, int next) {
            undoMode = pre;
            redoMode = next;
        }

        @Override
        public void commit() {
        }

        @Override
        public void undo() {
            CompositeEffectViewController owner = getOwnerData();
            owner.switchFilterTab(undoMode);
        }

        @Override
        public void redo() {
            CompositeEffectViewController owner = getOwnerData();
            owner.switchFilterTab(redoMode);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    private static class FilterModifyTabUndoOperation extends UndoOperation<CompositeEffectViewController> {

        private boolean toTexture;

        FilterModifyTabUndoOperation(UndoOwner owner) {
            super(owner);
        }

        private static final Parcelable.Creator<FilterModifyTabUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<>();

        public void setToTexture(boolean toTexture) {
            this.toTexture = toTexture;
        }

        @Override
        public void commit() {

        }

        /**
         * A switch to texture is undone by showing the filter tab and redone by showing texture; a
         * switch to filter works the other way round.
         */
        @Override
        public void undo() {
            CompositeEffectViewController controller = getOwnerData();
            if (toTexture) {
                controller.showFilterTabSelected();
            } else {
                controller.showTextureLayout();
            }
        }

        @Override
        public void redo() {
            CompositeEffectViewController controller = getOwnerData();
            if (toTexture) {
                controller.showTextureLayout();
            } else {
                controller.showFilterTabSelected();
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Records the second layer closing. With applyOnly false, undo reopens it, on the texture
     * panel if textureShown is set, and redo closes it again through resetFilterSelection. With
     * applyOnly true the two directions swap.
     */
    private static class FilterModifyUndoOperation extends UndoOperation<CompositeEffectViewController> {

        private static final Parcelable.Creator<FilterModifyUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<>();
        private boolean applyOnly;
        private boolean textureShown;

        FilterModifyUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setApplyOnly(boolean applyOnly) {
            this.applyOnly = applyOnly;
        }

        void setTextureShown(boolean textureShown) {
            this.textureShown = textureShown;
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            CompositeEffectViewController owner = getOwnerData();
            if (applyOnly) {
                owner.resetFilterSelection();
            } else {
                owner.applyEffectOrDefault(textureShown);
            }
        }

        @Override
        public void redo() {
            CompositeEffectViewController owner = getOwnerData();
            if (applyOnly) {
                owner.applyEffectOrDefault(false);
            } else {
                owner.resetFilterSelection();
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Holds the controller weakly, so undo operations that keep this listener don't keep the
     * controller alive; once it is collected, callbacks do nothing. Both callbacks ignore the
     * values and just refresh the visible panel.
     */
    private static class UndoChangeListener implements IntAdjustUndoOperation.ItemIntListener, FloatAdjustUndoOperation.ItemListener {
        WeakReference<CompositeEffectViewController> controllerRef;

        UndoChangeListener(CompositeEffectViewController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onItemChanged(EffectSelection selection, int value) {
            CompositeEffectViewController controller = controllerRef.get();
            if (controller != null) controller.refreshSecondPanel();
        }

        @Override
        public void onItemChanged(EffectSelection selection, float origin, float current) {
            CompositeEffectViewController controller = controllerRef.get();
            if (controller != null) controller.refreshSecondPanel();
        }
    }

    /**
     * Steps back one operation, and only when there is one.
     */
    @Override
    public void undo() {
        if (canUndo()) {
            undoManager.undo(null, 1);
        }
    }

    /**
     * Steps forward one operation, and only when there is one.
     */
    @Override
    public void redo() {
        if (canRedo()) {
            undoManager.redo(null, 1);
        }
    }

    public void setFilterListener(EffectView listener) {
        this.listener = listener;
    }

    public void setSaveClickListener(int initialMode, View.OnClickListener clickListener) {
        this.initialMode = initialMode;
        saveClickListener = clickListener;
    }

    public void setSeekListener(BeautyController.ResetCheckListener seekListener) {
        this.seekListener = seekListener;
    }

    public void performTabClick(int index) {
        switch (index) {
            case 0:
                if (primeTab != null) primeTab.performClick();
                break;
            case 1:
                if (mineTab != null) mineTab.performClick();
                break;
        }
    }

    /**
     * Registers this controller as the owner "filters"; every operation above is created with that
     * owner, so this must run before any step is recorded.
     */
    public void setUndoManager(UndoManager manager) {
        undoManager = manager;
        undoCategory = manager.getOwner("filters", this);
    }

    /**
     * Hides the progress overlay first. An open second layer is closed and recorded, then an open
     * render fragment is closed, and either returns false. Only when neither is open does it
     * return true.
     */
    @Override
    public boolean onBack() {
        progressLayout.setVisibility(View.GONE);
        if (secondLayer.getVisibility() == View.VISIBLE) {
            FilterModifyUndoOperation operation = new FilterModifyUndoOperation(undoCategory);
            operation.setApplyOnly(false);
            undoManager.addOperation(null, operation);
            listener.onUndoStatusChanged();
            hideSecondLayer();
            return false;
        } else if (fragmentState == FRAGMENT_STATE_SHOW) {
            hideRenderFragment(null);
            return false;
        } else {
            return true;
        }
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    /**
     * The reset check is true when an item is selected or when the model reports an effect in use.
     */
    public void notifySelectionChanged() {
        if (seekListener != null) {
            seekListener.onResetChecked(selectedItem != null
                    || !effectModel.validateHolders(effectModel.getEffectHolders()));
        }
    }

    //lighting,texture 调节栏
    private View secondLayer;
    private SeekBar textureSeekBar;
    private SeekBar textureRotationSeekBar;
    private TextView textureValueText;
    private TextView textureRotationValueText;

    private SeekBar filterSeekBar;
    private TextView filterValueText;

    private View secondFilterTab;
    private View secondTextureTab;

    /**
     * Set by setUndoManager; every undo operation is created with this owner.
     */
    private UndoOwner undoCategory;
    private UndoChangeListener undoCallback;
    private UndoManager undoManager;

    private View secondFilterLayout;
    private View secondTabLayout;
    private View textureLayout;
}
