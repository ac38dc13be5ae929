/*
 * Drives the photo editing screen. It copies the incoming photo to a temporary file, fits it to
 * the preview area and hands it to a GL renderer, and the decoded bitmap comes back through
 * messageHandler to unlock the menus. Bottom-menu clicks go through changeMenu. That method can
 * record a menu-switch undo operation, puts one editing panel into bottomControlLayout, and points
 * currentUndo at that panel so the undo and redo buttons act on it. All panels share one
 * EffectEditPresenter, one UndoManager and one adjust listener. Saving either stores the effect as
 * a named filter first or goes straight to RenderConstants.startSave, whose callback sets the
 * activity result. The host activity forwards its lifecycle, back and result events to the public
 * methods near the end.
 */
package us.renbenix.mix.modules.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import us.renbenix.mix.effects.data.EffectDataManager;
import effect.cache.EffectStore;
import effect.cache.ImportablePhotoFile;
import effect.cache.RenderConstants;
import app.file.FileUtils;
import app.logging.AppLogger;
import app.crypto.EffectLookup;
import app.effect.pipeline.EffectPipeline;
import app.effect.pipeline.HistogramRenderer;
import app.effect.pipeline.SingleBitmapRenderer;
import app.renderer.RenderCallback;
import app.synchronization.SyncManager;
import app.synchronization.SyncPreferences;
import app.ui.dialog2.ToastUtils;
import app.ui.dialog2.SaveFilterDialog;
import app.undo.CommandFactory;
import app.bitmap.BitmapUtils;
import app.bitmap.DensityUtils;
import app.bitmap.EffectBitmapUtils;
import app.bitmap.EffectVersionHelper;
import app.bitmap.FilterOrderConfig;
import app.bitmap.GpuCapability;
import app.bitmap.MixPrefs;
import app.bitmap.StorageChecker;
import app.bitmap.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.UUID;

import javax.microedition.khronos.opengles.GL10;

import kotlin.NotImplementedError;

import us.renbenix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.modules.ActivityJumpController;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.CompositeEffectViewController;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectRenderer;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.presenter.OnEffectAdjustListenerImpl;
import us.renbenix.mix.modules.beauty.realtimerender.ImageCache;
import us.renbenix.mix.modules.beauty.view.BezierView;
import us.renbenix.mix.modules.beauty.view.ComparePGGLSurfaceView;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.modules.beauty.view.EditBezierBarView;
import us.renbenix.mix.modules.beauty.view.EditBlurView;
import us.renbenix.mix.modules.beauty.view.EditColorBalanceMenuView;
import us.renbenix.mix.modules.beauty.view.EditColorSaturationMenuView;
import us.renbenix.mix.modules.beauty.view.EditCurveView;
import us.renbenix.mix.modules.beauty.view.EditHorizontalAdjustMenuView;
import us.renbenix.mix.modules.beauty.view.EditSplitToneView;
import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.mix.modules.saveshare.SaveShareLogic;
import us.renbenix.mix.renderer.NoiseFrameCache;
import us.renbenix.mix.renderer.SDKCache;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.mix.toolkit.utils.ConstantUtil;
import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Implements View.OnClickListener so that every top-bar and apply control registered in initViews
 * reaches the single onClick, which tells them apart by comparing view identity.
 */
public class BeautyController implements View.OnClickListener {
    private static final String TAG = "BeautyController";

    /**
     * Holds the effect pipelines being edited. The menu adapter, every panel and the save paths
     * read and write this one presenter, so its pipelines are the current edit.
     */
    private final EffectEditPresenter beautyModel;
    /**
     * Created before initViews because the old-style bottom menu hands it to EditMenuAdapter
     * inside initBottomMenu.
     */
    private final CompositeEffectViewController effectViewController;
    private final Context appContext;
    /**
     * Passed unchanged to the effect controller's save-click listener in showEffectMenu.
     */
    private final int pageType;

    /**
     * Copied from the save-filter check box when the apply button saves an effect first. It is
     * returned in the activity result as photo_mix_apply_more.
     */
    private boolean applyMore = false;
    /**
     * When true, finishWithFilterKey sets the result but leaves the activity open. Only the
     * save-filter text button sets it, and every finished save clears it again.
     */
    private boolean finishAfterSave = false;
    /**
     * Read once from MixPrefs in initBottomMenu. It decides which bottom menu is inflated, and
     * therefore whether the filter button, the second menu layout and its back arrow exist for
     * later code to touch.
     */
    private boolean useNewBottomMenu = false;
    /**
     * Read from the intent as a primitive long and boxed here, so it is never null after
     * readIntentExtras.
     */
    private Long photoId;
    private String photoPath;
    /**
     * Target path for the final save; replaced by the path reported on a successful save.
     */
    private String savePhotoPath;
    /**
     * Source path from the intent, kept for the final save even after photoPath moves to the temp
     * copy.
     */
    private String originalPhotoPath;
    private ActivityJumpController.ActivityFrom entryFrom;
    /**
     * Effect resolved from the photo_mix_key extra. When it is found, showEffectMenu selects it
     * and scrolls to it on every visit to menu 1.
     */
    private BeautyEffectAdapter.EffectItem pendingHolder;
    /**
     * Created only when the photo loads, so onResumeCheck uses it, together with sdkManager, to
     * detect a failed load.
     */
    private EffectRenderer photoRenderer;
    private SDKManager sdkManager;
    /**
     * Random key made for each decoded preview bitmap. It travels with editBitmap to the views
     * that cache per image.
     */
    private String compareKey;
    /**
     * Set when the renderer delivers the preview. While it is null, changeMenu refuses every menu
     * switch.
     */
    private Bitmap editBitmap;
    /**
     * Set once a save succeeds or a returning screen reports completion. It suppresses the quit
     * dialog and is returned as photo_done_state.
     */
    private boolean photoDone;
    /**
     * Last selected saturation group. It is stored when a group change ends so that the saturation
     * panel reopens on it.
     */
    private int saturationValue;
    /**
     * Menu now shown, -1 before the first switch. Values follow switchMenuNoAnim: 1 effects, 3
     * adjust, 4 curve, 5 split tone, 6 color balance, 7 saturation, 8 lighting, 9 blur, 10 filter.
     */
    private int currentMenu = -1;
    /**
     * Last menu other than 1 picked in the new bottom menu. The box button reopens it, so the
     * first tap of the box lands on menu 3.
     */
    private int lastMenu = 3;
    protected Activity activity;
    /**
     * True until the first GL surface creation. That first creation renders the photo, and every
     * later creation takes the histogram path in runSaveRender.
     */
    private boolean renderReady = true;
    /**
     * Number of showProgress calls not yet matched by hideProgress. Nested operations therefore
     * keep the overlay up until the last one ends.
     */
    private int progressCount;
    private View progressView;
    private ImageView clearFilterView;
    private TextView savePhotoText;
    private View undoView;
    private View redoView;
    private View retakeView;
    private TextView titleText;
    private ComparePGGLSurfaceView compareView;
    private PGGLSurfaceView glSurfaceView;
    private View editMenuView;
    private View screenLayout;
    /**
     * Key of a filter saved during this session. finishWithFilterKey returns it, or a fixed
     * default when it is empty.
     */
    private String currentMixKey = "";
    /**
     * Guards the one-time switch to menu 1 when the first preview bitmap arrives.
     */
    private boolean photoLoaded = false;
    private PopupWindow popupWindow;
    /**
     * Size of the photo fitted between the top bar and the bottom menu. initPhotoView computes it,
     * and the blur panel receives it.
     */
    private int scaledWidth;
    private int scaledHeight;
    private float topHeight;
    private float bottomHeight;
    private TouchRelativeLayout topLayout;
    private TouchRelativeLayout bottomControlLayout;
    private DisplayMetrics displayMetrics;
    private EditBlurView blurView;
    private EditBezierBarView bezierBarView;
    private EditCurveView curveView;
    private EditSplitToneView splitToneView;
    private EditColorSaturationMenuView saturationView;
    private EditColorBalanceMenuView colorBalanceView;
    private EditHorizontalAdjustMenuView horizontalAdjustView;
    private EffectView effectAdjustListener;
    private RecyclerLayout effectLayout;
    private RecyclerLayout lightingLayout;
    private EditMenuAdapter menuAdapter;
    private DoubleClickLayout filterButtonLayout;
    private View secondMenuLayout;
    private View secondMenuBackView;
    private View templateRestoreLayout;
    /**
     * Last color balance group. It is restored whenever that panel opens and updated when a group
     * change ends.
     */
    private String colorBalanceValues = EditColorBalanceMenuView.MIDDLECOLOR;
    /**
     * Always null; it is passed as is to attachToLayout in showEffectMenu.
     */
    private final String touchKey = null;
    private TextView applyText;
    private CheckBox saveFilterCheckBox;
    private TextView applySaveFilterText;
    private SingleBitmapRenderer photoEditor;
    /**
     * Becomes true once a filter has been saved. From then on, onSaveClicked refuses to save while
     * the pipelines still match the stored composite state.
     */
    private boolean filterChanged = false;

    /**
     * The order of calls matters. Intent extras supply photoPath before the photo is measured, and
     * initViews fills displayMetrics and the surface views that initPhotoView reads. The effect
     * view controller must also exist before initBottomMenu hands it to the adapter. The undo
     * fields are assigned last; nothing earlier in the constructor reads them, only listeners and
     * menu switches that run afterwards.
     */
    public BeautyController(Activity activity, Bundle bundle, ActivityJumpController.ActivityFrom from, int pageType) {
        this.pageType = pageType;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.beautyModel = new EffectEditPresenter();
        this.readIntentExtras(activity, bundle);
        this.effectViewController = new CompositeEffectViewController(activity, this.beautyModel);
        this.initViews(activity);
        // Effect data is initialised before initPhotoView loads the shared composite effect.
        EffectDataManager.getInstance().init(this.appContext);
        this.initPhotoView(activity);
        // Sets the save button from the freshly loaded pipelines.
        this.refreshEffectView();
        EditHorizontalAdjustMenuView.onDestroy();
        this.undoManager = new UndoManager();
        this.undoManager.setHistorySize(-1);
        // Registers this controller under the owner name 1stmenu. Menu-switch and paste operations
        // built with this owner get the controller back through getOwnerData when they are
        // replayed.
        this.undoOwner = this.undoManager.getOwner("1stmenu", this);
        // defaultUndo steps through the whole undo manager, while each panel offers its own
        // Undoable. currentUndo starts on the shared one.
        this.defaultUndo = new UndoStackAdapter(this.undoManager);
        this.undoFactory = new UndoManagerProvider(this.undoManager);
        this.currentUndo = this.defaultUndo;
    }

    /**
     * Used by the back arrow, onBackPressed and undo replays whenever the new bottom menu returns
     * to menu 1. It plays the scale-out over 200 ms and hides the layout.
     */
    private void startHideSecondMenuAnim() {
        Animation animation = AnimationUtils.loadAnimation(this.appContext, R.anim.edit_tools_scale_out);
        animation.setDuration(200L);
        this.secondMenuLayout.startAnimation(animation);
        this.secondMenuLayout.setVisibility(View.GONE);
    }

    /**
     * Enables the effect controller's save button only when hasEffectChanged reports a change from
     * the default pipelines. It does nothing once the activity is finishing.
     */
    private void refreshEffectView() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.effectViewController.setSaveEnabled(this.hasEffectChanged());
        }
    }

    /**
     * Reads the photo id and paths from the launching intent and resolves the requested mix key
     * against the packed effect items. Editing then moves onto a temp copy, so the source file is
     * only read. A non-null saved bundle replaces the photo and save paths with the values that
     * onSaveState wrote.
     */
    private void readIntentExtras(Activity act, Bundle bundle) {
        this.photoId = act.getIntent().getLongExtra("photo_id", 0L);
        String path = act.getIntent().getStringExtra("photo_path");
        this.savePhotoPath = act.getIntent().getStringExtra("save_photo_path");
        String mixKey = act.getIntent().getStringExtra("photo_mix_key");
        this.pendingHolder = EffectLookup.INSTANCE.findEffectByKey(mixKey, BeautyEffectAdapter.buildPackedItems(this.appContext));
        this.entryFrom = (ActivityJumpController.ActivityFrom) act.getIntent()
            .getSerializableExtra("direct_from");
        // Clears the crop-update flag on every entry; restoreTemplateSettings may set it again
        // from batch settings.
        MixPrefs.setCropUpdate(act, false);

        this.originalPhotoPath = path;

        // If copying throws IOException, path keeps the source path and editing reads the source
        // directly.
        try {
            String tempPath = copyImageToTemp(path);
            FileUtils.copyFileByPath(path, tempPath);
            path = tempPath;
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.photoPath = path;
        if (bundle != null) {
            this.photoId = act.getIntent().getLongExtra("photo_id", 0L);
            this.photoPath = bundle.getString("photo_path");
            this.savePhotoPath = bundle.getString("save_photo_path");
        }

    }

    /**
     * Mirrors the active Undoable's canUndo and canRedo onto the two buttons. It skips the update
     * while currentUndo is null, which happens briefly inside switchMenuNoAnim.
     */
    private void refreshUndoButtons() {
        if (this.activity != null && !this.activity.isFinishing()) {
            if (this.currentUndo != null) {
                boolean undoState = this.currentUndo.canUndo();
                this.undoView.setEnabled(undoState);
                boolean redoState = this.currentUndo.canRedo();
                this.redoView.setEnabled(redoState);
            }

        }
    }

    /**
     * Target of the undo and redo buttons. Each show method assigns its own panel here, and
     * touches on the bottom area switch it back to defaultUndo.
     */
    private Undoable currentUndo;

    /**
     * Inflates one of two ViewStub bottom menus. The new style has a separate filter button for
     * menu 1, a box button that opens lastMenu in a second menu, and a back arrow. The old style
     * lists every menu in one adapter, which also receives the effect controller. Both use a
     * RecyclerView with 200 ms item animations. In both, a single click switches menus and a
     * double click switches and then clears that menu.
     */
    private void initBottomMenu(final Activity act) {
        // Only the new layout assigns filterButtonLayout, secondMenuLayout and secondMenuBackView,
        // so code that uses them checks useNewBottomMenu first.
        this.useNewBottomMenu = MixPrefs.isBeautyMenuModel(this.appContext);
        if (this.useNewBottomMenu) {
            ViewStub viewStub = (ViewStub) act.findViewById(R.id.main_bottom_menu1);
            viewStub.inflate();
            this.filterButtonLayout = (DoubleClickLayout) act.findViewById(R.id.edit_filter);
            this.filterButtonLayout.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    switchMenu(1, true);
                    // A double click on the filter button also discards the effect controller's
                    // changes, and the toast appears only when something was discarded.
                    if (effectViewController != null && effectViewController.discardChanges()) {
                        ToastUtils.makeAppToast(activity, R.string.edit_clear_filter, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSingleClick(View v) {
                    switchMenu(1, true);
                }
            });
            DoubleClickLayout box = (DoubleClickLayout) act.findViewById(R.id.edit_box);
            box.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    // Refreshes item states before reopening the last tool menu so that its
                    // checked markers match the presenter.
                    menuAdapter.refreshItemStates();
                    switchMenu(lastMenu, true);
                    showSecondMenu();
                    // Stores the box-used preference only while isBeautyMenuModelChange reports
                    // false.
                    if (!MixPrefs.isBeautyMenuModelChange(appContext)) {
                        MixPrefs.setBeautyMenuBox(appContext);
                    }
                }

                @Override
                public void onSingleClick(View v) {
                    menuAdapter.refreshItemStates();
                    switchMenu(lastMenu, true);
                    showSecondMenu();
                    if (!MixPrefs.isBeautyMenuModelChange(appContext)) {
                        MixPrefs.setBeautyMenuBox(appContext);
                    }
                }


            });
            secondMenuLayout = act.findViewById(R.id.edit_second_layout);
            secondMenuBackView = act.findViewById(R.id.edit_second_menu_back);
            // The back arrow returns to menu 1 through onSecondMenuBack, which is throttled.
            secondMenuBackView.setOnClickListener(v -> onSecondMenuBack(v));

            RecyclerView recyclerView = (RecyclerView) act.findViewById(R.id.edit_second_menu);
            recyclerView.setItemAnimator(new FadeItemAnimator());
            recyclerView.getItemAnimator().setAddDuration(200L);
            recyclerView.getItemAnimator().setRemoveDuration(200L);
            recyclerView.getItemAnimator().setMoveDuration(200L);
            recyclerView.getItemAnimator().setChangeDuration(200L);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, 0, false);
            recyclerView.setLayoutManager(layoutManager);
            menuAdapter = new EditMenuAdapter(appContext, true);
            menuAdapter.setLayoutManager(layoutManager);
            menuAdapter.setRecyclerView(recyclerView);
            // The adapter reads the presenter to decide which items show as checked.
            menuAdapter.setPresenter(beautyModel);
            menuAdapter.setOnItemClickListener(new EditMenuAdapter.OnMenuClickListener() {
                @Override
                public void onItemClick(int menuType) {
                    switchMenu(menuType, true);
                }

                @Override
                public void onItemDoubleClick(int menuType) {
                    switchMenu(menuType, true);
                    // applyMenuClear acts only when menuType is now current. The clear is
                    // therefore skipped if switchMenu refused the switch, for example while
                    // progress is showing.
                    applyMenuClear(menuType);
                }
            });
            recyclerView.setAdapter(menuAdapter);
        } else {
            ViewStub viewStub = (ViewStub) act.findViewById(R.id.main_bottom_menu2);
            viewStub.inflate();
            RecyclerView recyclerView = (RecyclerView) act.findViewById(R.id.edit_second_menu);
            recyclerView.setItemAnimator(new FadeItemAnimator());
            recyclerView.getItemAnimator().setAddDuration(200L);
            recyclerView.getItemAnimator().setRemoveDuration(200L);
            recyclerView.getItemAnimator().setMoveDuration(200L);
            recyclerView.getItemAnimator().setChangeDuration(200L);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, 0, false);
            recyclerView.setLayoutManager(layoutManager);
            menuAdapter = new EditMenuAdapter(appContext, false);
            menuAdapter.setLayoutManager(layoutManager);
            menuAdapter.setRecyclerView(recyclerView);
            menuAdapter.setPresenter(beautyModel);
            // Only the old-style adapter gets the effect controller, since menu 1 sits inside its
            // list.
            menuAdapter.setEffectViewController(effectViewController);
            menuAdapter.setOnItemClickListener(new EditMenuAdapter.OnMenuClickListener() {
                @Override
                public void onItemClick(int menuType) {
                    switchMenu(menuType, true);
                }

                @Override
                public void onItemDoubleClick(int menuType) {
                    switchMenu(menuType, true);
                    applyMenuClear(menuType);
                }
            });
            recyclerView.setAdapter(menuAdapter);
        }

        // Any touch on the bottom control area returns undo to the shared stack through
        // onBottomControlTouch.
        this.bottomControlLayout = (TouchRelativeLayout) act.findViewById(R.id.bottom_control);
        this.bottomControlLayout.setListener(this::onBottomControlTouch);
    }

    /**
     * Reads only the image bounds and MIME type first. On failure a non-cancelable dialog whose OK
     * finishes the activity is shown, and none of the renderer objects are created. Otherwise it
     * fits the photo into the preview area, binds the SDK to the GL surface and sets up a
     * SingleBitmapRenderer over the presenter's pipelines. Render results are routed back through
     * messageHandler.
     */
    private void initPhotoView(Activity act) {
        BitmapFactory.Options imageOptions = new BitmapFactory.Options();
        imageOptions.inJustDecodeBounds = true;

        try {
            // Decode errors are only printed; the check below treats a bound that is not positive
            // as a failed load.
            BitmapUtils.decodeFile(this.photoPath, imageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only positive bounds with a JPEG or PNG type go on to rendering.
        if (imageOptions.outWidth <= 0 || imageOptions.outHeight <= 0 || !isSupportedMime(imageOptions.outMimeType)) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(this.activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(R.string.composite_sdk_crop_load_failed);
            dialog.setNegativeButton(0, R.string.composite_sdk_ok, (v) -> onLoadFailedConfirm(dialog, v));
            // Dismissing the dialog by any other route also finishes the activity.
            dialog.setOnCancelListener((d) -> onDialogCancel(d));
            dialog.show();
        } else {
            int rotation = EffectBitmapUtils.readExifRotation(this.photoPath);
            int photoWidth = imageOptions.outWidth;
            int photoHeight = imageOptions.outHeight;
            // An EXIF rotation of 90 or 270 degrees swaps width and height, so the fit uses the
            // orientation in which the photo is shown.
            if (rotation == 90 || rotation == 270) {
                photoWidth = imageOptions.outHeight;
                photoHeight = imageOptions.outWidth;
            }

            // Fits the photo inside a box as wide as the screen and as tall as the screen minus
            // both bars, bounded by the tighter side. Example: a 1080x2340 screen with a 150 px
            // top bar and a 400 px bottom bar gives 1080x1790. A 4000x3000 photo has 1080/4000 =
            // 0.27 below 1790/3000 ≈ 0.60, so it becomes 1080 by 1080*3000/4000 = 810.
            int h = Math.round((float)this.displayMetrics.heightPixels - this.topHeight - this.bottomHeight);
            int w = this.displayMetrics.widthPixels;
            if ((float)w / (float)photoWidth < (float)h / (float)photoHeight) {
                this.scaledWidth = w;
                this.scaledHeight = w * photoHeight / photoWidth;
            } else {
                this.scaledHeight = h;
                this.scaledWidth = h * photoWidth / photoHeight;
            }

            // The compare view always takes the full box; the fitted size is passed separately to
            // the renderer as the show size.
            this.compareView.setLayoutParamSize(w, h);
            // Render size is the larger preview side, capped at the photo's larger side, so small
            // photos are not upscaled. In the example above it is min(1080, 4000) = 1080.
            int renderSize = Math.min(Math.max(this.scaledHeight, this.scaledWidth), Math.max(photoWidth, photoHeight));
            this.glSurfaceView.setListener(this.glListener);
            // Loads the shared composite effect into the presenter before its pipelines are read
            // for the renderer.
            this.beautyModel.loadCompositeEffectShared(this.appContext, null);
            EffectPipeline[] holders = this.beautyModel.getEffectHolders();
            // The SDK manager comes from the application object, so it is shared beyond this
            // screen; onPauseCleanup destroys it and onResumeCheck initialises it again.
            this.sdkManager = ((MainApplication)act.getApplication()).getSdkForMix();
            this.sdkManager.bindSurfaceView(this.glSurfaceView);
            this.photoRenderer = new EffectRenderer(this.sdkManager);
            this.photoEditor = new SingleBitmapRenderer();
            // The working photo path doubles as the renderer's filter key.
            this.photoEditor.setFilterKey(this.photoPath);
            this.photoEditor.setSize(renderSize);
            this.photoEditor.setEffectModelArray(holders);
            this.photoEditor.setShowParam(new GLSurfaceViewRendererMethod.Size(w, h), new GLSurfaceViewRendererMethod.Size(this.scaledWidth, this.scaledHeight));
            // Each bitmap the renderer produces is posted to messageHandler, which makes it the
            // preview and editBitmap.
            this.photoEditor.setListener((bm) -> this.postSaveBitmap(bm));
            // Both fail and finish post showRenderViews, which then removes this callback, so
            // later renders do not post again.
            this.photoEditor.setRenderCallback(new RenderCallback() {
                @Override
                public void success(Bitmap bm) {
                }

                @Override
                public void fail() {
                    postRefresh();
                }

                @Override
                public void onFinish() {
                    postRefresh();
                }
            });
            // The adjust listener needs photoRenderer, sdkManager and photoEditor, so it is built
            // only on this successful path. changeMenu calls initEffectAdjustListener again, but
            // that call returns at once when the listener already exists.
            this.initEffectAdjustListener();
            this.effectViewController.setFilterListener(this.effectAdjustListener);
        }
    }

    /**
     * Captures the screen metrics and bar heights that initPhotoView and showCurveMenu use for
     * sizing, and inflates the bottom menu. It also registers this controller as the click
     * listener of the top bar and apply controls. Undo, redo and clear start disabled until an
     * edit enables them.
     */
    private void initViews(Activity act) {
        this.displayMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.initBottomMenu(act);
        this.retakeView = act.findViewById(R.id.re_take);
        this.retakeView.setOnClickListener(this);
        this.savePhotoText = (TextView)act.findViewById(R.id.imgSavePhoto);
        this.savePhotoText.setOnClickListener(this);
        this.clearFilterView = (ImageView)act.findViewById(R.id.img_filter_clear);
        this.clearFilterView.setEnabled(false);
        this.clearFilterView.setOnClickListener(this);
        this.titleText = (TextView)act.findViewById(R.id.title_tv);
        this.titleText.setOnClickListener(this);
        this.undoView = act.findViewById(R.id.undo);
        this.undoView.setOnClickListener(this);
        this.undoView.setEnabled(false);
        this.redoView = act.findViewById(R.id.redo);
        this.redoView.setOnClickListener(this);
        this.redoView.setEnabled(false);
        this.editMenuView = act.findViewById(R.id.edit_menu_view);
        this.editMenuView.setOnClickListener(this);
        this.applyText = (TextView)act.findViewById(R.id.mix_apply_adjust);
        this.applyText.setOnClickListener(this);
        this.saveFilterCheckBox = (CheckBox)act.findViewById(R.id.mix_apply_adjust_save_filter_cb);
        this.saveFilterCheckBox.setOnClickListener(this);
        this.applySaveFilterText = (TextView)act.findViewById(R.id.mix_apply_save_filter);
        this.applySaveFilterText.setOnClickListener(this);
        this.progressView = act.findViewById(R.id.progress_layout);
        this.screenLayout = act.findViewById(R.id.screen_layout);
        this.compareView = (ComparePGGLSurfaceView)act.findViewById(R.id.main_compare_glsurfaceview);
        // The GL surface sits inside the compare view, which can also show the unedited photo.
        this.glSurfaceView = this.compareView.getPGGLSurfaceView();
        this.topHeight = this.appContext.getResources().getDimension(R.dimen.composite_sdk_beauty_main_top_height);
        this.bottomHeight = this.appContext.getResources().getDimension(R.dimen.edit_menu_bottom_height);
        this.topLayout = (TouchRelativeLayout)act.findViewById(R.id.main_top);
        this.templateRestoreLayout = act.findViewById(R.id.template_restore_text_layout);
    }

    /**
     * True when the presenter's pipelines fail validateHolders; a missing presenter counts as no
     * unsaved change.
     */
    private boolean hasUnsavedChanges() {
        return this.beautyModel != null &&
            !this.beautyModel.validateHolders(this.beautyModel.getEffectHolders());
    }

    /**
     * Same test as hasUnsavedChanges, except that a missing presenter counts as changed. The
     * result is logged before it is returned.
     */
    private boolean hasEffectChanged() {
        boolean changed;
        if (this.beautyModel != null && this.beautyModel.validateHolders(this.beautyModel.getEffectHolders())) {
            changed = false;
        } else {
            changed = true;
        }
        AppLogger.info(TAG, "isNoChange: " + changed);
        return changed;
    }

    private boolean isProgressShowing() {
        return this.progressView != null && this.progressView.getVisibility() == View.VISIBLE;
    }

    /**
     * Accepts only JPEG and PNG; a null type, such as one left by a failed bounds decode, is
     * rejected.
     */
    private static boolean isSupportedMime(String mime) {
        return mime != null && (mime.equals("image/jpeg") || mime.equals("image/png"));
    }

    /**
     * Ignored when called again within 400 ms. Once a filter has been saved, it first compares the
     * current pipelines with the stored composite state, and when they match it shows a toast
     * instead of opening the dialog.
     */
    private void onSaveClicked(View v) {
        if (!EffectBitmapUtils.isThrottled(400L)) {
            this.finishAfterSave = false;
            if (this.filterChanged) {
                // 检查滤镜有没有改变
                EffectPipeline[] effects = EffectStore.getCompositeState().getEffects();
                if (!EffectBitmapUtils.effectsDiffer(this.beautyModel.getEffectHolders(), effects)) {
                    ToastUtils.makeAppToast(this.activity, R.string.can_not_save_filter, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            this.openSaveFilterDialog();
        }
    }

    /**
     * Called by the curve view's item clicks to load a preset into the bezier bar.
     */
    private void setCurveFromString(String key, String value) {
        this.bezierBarView.setCurveValue(key, value);
    }

    /**
     * Undo callback of the bezier bar. Null points mean the curve returned to default, so both
     * views reset. Otherwise the bar takes the points and default item, and the curve view reloads
     * its default curve from the presenter's curve parameter. Either way, the curve item selected
     * before is restored.
     */
    private void onCurveUndoSelected(EffectSelection selection, PointF[] points, CurveAdapter.CurveItem oldSelected) {
        if (points == null) {
            bezierBarView.reset();
            curveView.reset();
        } else {
            bezierBarView.setSelectedPoints(points);
            bezierBarView.setDefaultItem(this.beautyModel);
            curveView.setDefaultCurve(this.beautyModel.resolveParam(selection));
        }
        curveView.setSelectedModel(oldSelected);
    }

    /**
     * Shared by all panels to report whether their values differ from default. It enables the
     * clear button and marks the current menu item as checked. In the old bottom menu while on
     * menu 1, it refreshes every item's state instead.
     */
    private final ResetCheckListener resetCheckListener = new ResetCheckListener() {
        @Override
        public void onResetChecked(boolean isReset) {
            BeautyController.this.clearFilterView.setEnabled(isReset);
            if (!BeautyController.this.useNewBottomMenu && BeautyController.this.currentMenu == 1) {
                BeautyController.this.menuAdapter.refreshItemStates();
            } else {
                BeautyController.this.menuAdapter.setItemChecked(BeautyController.this.currentMenu, isReset);
            }

        }
    };

    /**
     * Throttled to 400 ms. It returns to menu 1, recording the switch for undo, before hiding the
     * second menu.
     */
    private void onSecondMenuBack(View v) {
        if (!EffectBitmapUtils.isThrottled(400L)) {
            this.switchMenu(1, true);
            this.startHideSecondMenuAnim();
        }
    }

    /**
     * Touching the bottom area calls trimMemoryTo(6) on the shared image cache and returns the
     * undo buttons to the whole-manager stack.
     */
    private void onBottomControlTouch() {
        ImageCache.getInstance().trimMemoryTo(6);
        this.currentUndo = defaultUndo;
        this.refreshUndoButtons();
    }

    /**
     * The load-failure dialog's OK dismisses the dialog and finishes the activity, since no
     * renderer exists to edit with.
     */
    private void onLoadFailedConfirm(CompositeSDKDialog dialog, View v) {
        dialog.dismiss();
        this.activity.finish();
    }

    /**
     * Abandon in the quit dialog drops the edits by finishing without setting a result.
     */
    private void onAbandonConfirm(CompositeSDKDialog dialog, View v) {
        dialog.dismiss();
        this.activity.finish();
    }

    private void onDialogCancel(DialogInterface d) {
        this.activity.finish();
    }

    /**
     * Does nothing when the handler is absent. The bitmap travels as the message object under code
     * 65539.
     */
    private void postSaveBitmap(Bitmap saveBitmap) {
        if (this.messageHandler == null) return;
        this.messageHandler.obtainMessage(65539, saveBitmap).sendToTarget();
    }

    /**
     * Reports the HSL shader check that onResumeCheck starts, under code 1048581.
     */
    private void postSaveResult(boolean hasShader) {
        this.messageHandler.obtainMessage(1048581, Boolean.valueOf(hasShader)).sendToTarget();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the controller, and render results reach the views through it. Codes handled: 65537
     * first render, 65538 histogram render, 65539 and 65540 a new preview bitmap, 1048581 the
     * shader check result, 65544 show the GL view, 274 reload effects.
     */
    @SuppressLint("HandlerLeak")
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 65537) {
                BeautyController.this.renderOnStart();
            } else if (msg.what == 65538) {
                BeautyController.this.runSaveRender();
            } else if (msg.what == 65539 || msg.what == 65540) {
                // the decoded preview photo
                if (BeautyController.this.compareView == null) return;
                Bitmap bit = (Bitmap)msg.obj;
                // A fresh key for each bitmap lets the effect controller and curve view tell this
                // image from an earlier one.
                String key = UUID.randomUUID().toString();
                if (effectViewController != null) {
                    effectViewController.setImage(bit, key);
                }
                // editBitmap and compareKey are replaced together, so later panels always receive
                // a matching pair.
                BeautyController.this.editBitmap = bit;
                BeautyController.this.compareKey = key;
                BeautyController.this.compareView.setComparePhoto(bit);
                // For each new bitmap, the adjust listener reinitialises its preview from
                // photoEditor.
                if (effectAdjustListener != null) {
                    ((OnEffectAdjustListenerImpl)effectAdjustListener).initPreview(photoEditor);
                }
                // Only the first bitmap opens menu 1 and refreshes the save button. The switch
                // works here because editBitmap was set just above.
                if (!BeautyController.this.photoLoaded) {
                    BeautyController.this.photoLoaded = true;
                    switchMenu(1, false);
                    refreshEffectView();
                }
            } else if (msg.what == 1048581) {
                boolean hasShader = (Boolean)msg.obj;
                beautyModel.saveShaderCheck(BeautyController.this.appContext, hasShader);
                // When the shader is unsupported, the color menu items are removed from the
                // adapter. Hiding progress balances the showProgress made before the check in
                // onResumeCheck.
                if (!hasShader) {
                    menuAdapter.removeColorMenuItems();
                }

                BeautyController.this.hideProgress();
                // Opens menu 1 if no menu has opened yet; changeMenu still declines while
                // editBitmap is null.
                if (BeautyController.this.currentMenu == -1) {
                    switchMenu(1, false);
                }
            } else if (msg.what == 65544) {
                BeautyController.this.compareView.showPGGLSurfaceView();
            } else if (msg.what == 274) {
                effectViewController.reloadEffects();
            }
        }
    };

    /**
     * Receives GL surface events. glCreated records whether high-precision floats are supported
     * and posts the render request. It stores the vendor and renderer strings only when either
     * stored value is empty, and it sets FilterOrderConfig.loaded from a GPU support check on
     * every creation.
     */
    private final PGGLSurfaceView.PGGLListener glListener = new PGGLSurfaceView.PGGLListener() {
        @Override
        public void glCreated(GL10 gl10, boolean support) {
            MixPrefs.setSupportHighFloat(BeautyController.this.appContext, support);
            // The first creation renders the photo; each later creation posts the histogram render
            // instead.
            if (BeautyController.this.renderReady) {
                BeautyController.this.renderReady = false;
                BeautyController.this.messageHandler.sendEmptyMessage(65537);
            } else {
                BeautyController.this.messageHandler.sendEmptyMessage(65538);
            }

            String glVendor = gl10.glGetString(7936);
            String glRenderer = gl10.glGetString(7937);
            Context context = BeautyController.this.appContext;
            if (TextUtils.isEmpty(MixPrefs.getGlRenderer(context)) || TextUtils.isEmpty(MixPrefs.getGlVendor(context))) {
                MixPrefs.setGlVendor(context, glVendor);
                MixPrefs.setGlRenderer(context, glRenderer);
            }

            FilterOrderConfig.loaded = GpuCapability.isSupportedGpu(glVendor, glRenderer);
        }

        @Override
        public void glChanged(GL10 gl10) {
            // A surface change only shows the GL view again, through the handler.
            BeautyController.this.messageHandler.sendEmptyMessage(65544);
        }

        @Override
        public void glDestroyed() {

        }
    };

    /**
     * Handles the end of RenderConstants.startSave and does nothing once the activity is
     * finishing. On success, finishWithFilterKey sets the result before the progress started in
     * launchSaveActivity is hidden.
     */
    private final RenderConstants.Listener saveCallback = new RenderConstants.Listener() {
        @Override
        public void onSuccess(String savedPath) {
            if (BeautyController.this.activity != null && !BeautyController.this.activity.isFinishing()) {
                BeautyController.this.finishWithFilterKey(BeautyController.this.activity, savedPath);
                BeautyController.this.hideProgress();
            }
        }

        @Override
        public void onError() {
            if (BeautyController.this.activity != null && !BeautyController.this.activity.isFinishing()) {
                BeautyController.this.hideProgress();
                // Chooses the failure toast from the storage state: no storage, under 5 MB free,
                // or a generic failure. Integer division floors, so 5,000,000 free bytes gives 4
                // and the no-space message.
                if (EffectBitmapUtils.hasAvailableStorage()) {
                    if (EffectBitmapUtils.getAvailableStorageBytes() / 1024L / 1024L < 5L) {
                        ToastUtils.makeToast(BeautyController.this.activity,
                            R.string.pg_sdk_edit_no_free_space,
                            Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeToast(BeautyController.this.activity,
                            R.string.composite_save_photo_failed,
                            Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils.makeToast(BeautyController.this.activity,
                        R.string.pg_sdk_edit_no_storage,
                        Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Curve edits pass this listener with their mask requests, so histogram values computed during
     * rendering reach the bezier bar. onHistograms moves to the UI thread before updating the
     * view.
     */
    private final HistogramRenderer.HistogramListener histogramListener = new HistogramRenderer.HistogramListener() {
        private void updateHistogram(float[] first, float[] second, float[] third, float[] fourth) {
            BeautyController.this.bezierBarView.setHistogramValues(first, second, third, fourth);
        }

        @Override
        public void onHistograms(float[] first, float[] second, float[] third, float[] fourth) {
            BeautyController.this.activity.runOnUiThread(() -> updateHistogram(first, second, third, fourth));
        }
    };

    /**
     * Runs on the handler after the first render fails or finishes. It shows the GL view and the
     * compare image, then removes photoEditor's render callback. runSaveRender forwards that
     * callback, so it forwards null from then on.
     */
    private void showRenderViews() {
        if (this.compareView != null) {
            this.compareView.showPGGLSurfaceView();
            this.compareView.showCompareImageView();
        }

        if (this.photoEditor != null) {
            this.photoEditor.setRenderCallback(null);
        }
    }

    /**
     * Builds the adjust listener once. Through the callback, progress, commit and undo-state
     * events from the rendering side reach this controller.
     */
    private void initEffectAdjustListener() {
        if (this.effectAdjustListener != null) {
            return;
        }

        OnEffectAdjustListenerImpl.ProgressCallback callback = new OnEffectAdjustListenerImpl.ProgressCallback() {
            @Override
            public void showProgress() {
                // Progress is shown only while the activity is alive, but hides are always
                // forwarded so that the counter can fall back.
                if (BeautyController.this.activity != null && !BeautyController.this.activity.isFinishing()) {
                    BeautyController.this.showProgress();
                }
            }

            @Override
            public void hideProgress() {
                BeautyController.this.hideProgress();
            }

            @Override
            public void commitChange() {
                // A committed change re-evaluates whether saving is enabled.
                BeautyController.this.refreshEffectView();
            }

            // Undo state changes inside the renderer side update the undo and redo buttons.
            @Override
            public void onUndoStatusChanged() {
                BeautyController.this.refreshUndoButtons();
            }
        };
        OnEffectAdjustListenerImpl impl = new OnEffectAdjustListenerImpl(this.beautyModel);
        // The listener shares the presenter, the renderers and the SDK manager with this
        // controller.
        impl.initialize(this.appContext, this.photoRenderer, this.sdkManager, callback, this.photoEditor);
        this.effectAdjustListener = impl;
    }

    /**
     * Tells the adjust listener that the filter type is active and builds the filter list on the
     * first visit. On every visit it sets the undo manager, listener and reset listener again and
     * refreshes the list. The list replaces the bottom area's children and becomes the undo
     * target.
     */
    private void showFilterMenu() {
        this.effectAdjustListener.onEffectTypeSelected(Effect.Type.Filter);
        if (this.effectLayout == null) {
            this.effectLayout = new RecyclerLayout(this.activity);
            this.effectLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.effectLayout.setBeautyModelFacade(this.beautyModel);
            this.effectLayout.setType(Effect.Type.Filter);
            this.effectLayout.setupMenuAdapter();
        }

        // These setters run on every visit, not just at creation.
        this.effectLayout.setUndoManager(this.undoManager);
        this.effectLayout.setEffectAdjustListener(this.effectAdjustListener);
        this.effectLayout.setOnResetCheckListener(this.resetCheckListener);
        this.effectLayout.refreshEffect();
        this.bottomControlLayout.removeAllViews();
        this.bottomControlLayout.addView(this.effectLayout);
        this.currentUndo = this.effectLayout;
        this.refreshUndoButtons();
    }

    /**
     * Same steps as showFilterMenu with a separate list for the lighting type, so each list keeps
     * its own state between visits.
     */
    private void showLightingMenu() {
        this.effectAdjustListener.onEffectTypeSelected(Effect.Type.Lighting);
        if (this.lightingLayout == null) {
            this.lightingLayout = new RecyclerLayout(this.activity);
            this.lightingLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.lightingLayout.setBeautyModelFacade(this.beautyModel);
            this.lightingLayout.setType(Effect.Type.Lighting);
            this.lightingLayout.setupMenuAdapter();
        }

        this.lightingLayout.setUndoManager(this.undoManager);
        this.lightingLayout.setEffectAdjustListener(this.effectAdjustListener);
        this.lightingLayout.setOnResetCheckListener(this.resetCheckListener);
        this.lightingLayout.refreshEffect();
        this.bottomControlLayout.removeAllViews();
        this.bottomControlLayout.addView(this.lightingLayout);
        this.currentUndo = this.lightingLayout;
        this.refreshUndoButtons();
    }

    /**
     * The adjust panel is reused across visits but is set up and initialised again on every show,
     * and the save text is reset to the group-save string. Unlike most panels, it does not refresh
     * the undo buttons itself.
     */
    private void showHorizontalAdjustMenu() {
        if (this.horizontalAdjustView == null) {
            this.horizontalAdjustView = new EditHorizontalAdjustMenuView(this.activity);
        }

        this.savePhotoText.setText(R.string.composite_sdk_group_save);
        this.horizontalAdjustView.setPresenter(this.beautyModel);
        this.horizontalAdjustView.setEffectAdjustListener(this.effectAdjustListener);
        this.horizontalAdjustView.setOnResetCheckListener(this.resetCheckListener);
        this.horizontalAdjustView.init();
        this.horizontalAdjustView.setUndoManager(this.undoManager);
        this.horizontalAdjustView.showView();
        this.bottomControlLayout.removeAllViews();
        this.bottomControlLayout.addView(this.horizontalAdjustView.getRootView());
        this.currentUndo = this.horizontalAdjustView;
    }

    /**
     * Starts the final save unless the progress overlay is up. Because launchSaveActivity shows
     * progress, a second save cannot start while one is pending. The effect-state flag is cleared
     * first.
     */
    private void savePhoto() {
        if (!this.isProgressShowing()) {
            EffectStore.getEffectState().setFlag(false);
            this.launchSaveActivity(this.activity);
        }
    }

    /**
     * Used when menu-switch undo operations are replayed. It switches without recording a new
     * operation, then brings the new-style second menu in line: it is hidden when back on menu 1
     * and shown for any other menu.
     */
    private void switchMenuFromUndo(int menuType) {
        this.switchMenu(menuType, false);
        if (this.useNewBottomMenu) {
            if (this.currentMenu == 1) {
                if (this.secondMenuLayout.getVisibility() == View.VISIBLE) {
                    this.startHideSecondMenuAnim();
                }
            } else if (this.secondMenuLayout.getVisibility() == View.GONE) {
                this.showSecondMenu();
            }
        }

    }

    /**
     * Hands the current preview and its key to the effect controller, connects reset, undo and
     * save handling, and attaches the controller's view to the bottom area. A pending effect from
     * the launch intent is reselected and scrolled to on every visit.
     */
    private void showEffectMenu() {
        this.effectViewController.setImage(this.editBitmap, this.compareKey);
        this.effectViewController.setSeekListener(this.resetCheckListener);
        this.effectViewController.setUndoManager(this.undoManager);
        this.effectViewController.setSaveClickListener(this.pageType, v -> this.onSaveClicked(v));
        this.effectViewController.attachToLayout(this.bottomControlLayout, this.touchKey);
        this.currentUndo = this.effectViewController;
        this.savePhotoText.setText(R.string.composite_sdk_group_save);
        this.refreshUndoButtons();
        // pendingHolder is never cleared, so reopening menu 1 selects it again.
        if (this.pendingHolder != null) {
            this.effectViewController.applyItemSelection(this.pendingHolder);
            this.effectViewController.scrollToEffectItem(this.pendingHolder);
        }

    }

    /**
     * Rebuilds the overflow popup on each tap and dismisses any previous one. Copy and paste are
     * hidden, though their enabled states are still computed: copy is disabled when nothing
     * changed, and paste when no copied filter JSON is stored.
     */
    private void showEditMenuPopup(View v) {
        if (this.popupWindow != null) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }

            this.popupWindow = null;
        }

        View contentView = View.inflate(this.activity, R.layout.edit_menu_layout, null);
        this.popupWindow = new PopupWindow(contentView, -2, -2, true);
        View saveView = contentView.findViewById(R.id.edit_save_filter);
        saveView.setVisibility(View.VISIBLE);
        // Save is the only visible entry; its handler dismisses this popup first.
        saveView.setOnClickListener((view) -> this.onSaveFilterClicked(view));
        ViewGroup copyView = (ViewGroup)contentView.findViewById(R.id.edit_filter_copy);
        copyView.setVisibility(View.GONE);
        if (!this.hasEffectChanged()) {
            copyView.setEnabled(false);
            copyView.getChildAt(0).setEnabled(false);
            copyView.getChildAt(1).setEnabled(false);
        }

        copyView.setOnClickListener(view -> this.onCopyFilterClicked(view));
        ViewGroup pasteView = (ViewGroup)contentView.findViewById(R.id.edit_filter_paste);
        pasteView.setVisibility(View.GONE);
        final String[] jsonStrArr = MixPrefs.getCopyFilter(this.appContext);
        if (TextUtils.isEmpty(jsonStrArr[0])) {
            pasteView.setEnabled(false);
            pasteView.getChildAt(0).setEnabled(false);
            pasteView.getChildAt(1).setEnabled(false);
        }

        // The stored pair is read once when the popup is built and handed to the paste handler as
        // is.
        pasteView.setOnClickListener(view -> this.onPasteFilterClicked(jsonStrArr, view));
        // Measuring with unspecified specs gives the content width before the popup is shown,
        // which the right-aligned offset below needs.
        contentView.measure(0, 0);
        this.popupWindow.setAnimationStyle(R.style.PopMoveAnimStyle);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setTouchable(true);
        // The interceptor returns false, so touches reach the popup content normally.
        this.popupWindow.setTouchInterceptor((popView, event) -> false);
        int menuWidth = contentView.getMeasuredWidth();
        int screenWidth = (int)(activity.getResources().getDisplayMetrics().widthPixels
                - DensityUtils.dpToPxAppDensity(5.0F));
        // Places the popup's right edge 5 dp from the screen's right edge and 5 dp below the top.
        // With a 1080 px screen, 15 px for 5 dp and a 300 px menu, offX = 1065 - 300 = 765.
        int offX = screenWidth - menuWidth;
        this.popupWindow.showAtLocation(v, 0, offX, (int)DensityUtils.dpToPxAppDensity(5.0F));
    }

    /**
     * Saving a filter from the popup needs both a change from default and a difference from the
     * stored composite state; otherwise a toast says the filter cannot be saved.
     */
    private void onSaveFilterClicked(final View v) {
        this.popupWindow.dismiss();
        this.finishAfterSave = false;
        EffectPipeline[] effects = EffectStore.getCompositeState().getEffects();
        EffectPipeline[] newEffects = this.beautyModel.getEffectHolders();
        if (this.hasEffectChanged() && EffectBitmapUtils.effectsDiffer(newEffects, effects)) {
            this.openSaveFilterDialog();
        } else {
            ToastUtils.makeAppToast(this.activity, R.string.can_not_save_filter, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Offers to store the current pipelines as a named filter, using the preview bitmap and the
     * selected root key and version. The progress view is shown and hidden directly here, outside
     * the progressCount bookkeeping.
     */
    private void openSaveFilterDialog() {
        SaveFilterDialog dialog = new SaveFilterDialog(this.activity, this.beautyModel.getEffectHolders(), this.editBitmap, this.photoPath, this.effectViewController.getSelectedRootKey(), this.effectViewController.getSelectedVersion());
        dialog.enableDownloadMode();
        dialog.setListener(new SaveFilterDialog.SaveFilterListener() {
            @Override
            public void onSuccess2(String key) {
                BeautyController.this.currentMixKey = key;
                BeautyController.this.saveFilterState();
                CompositeEffect updatedEffect = ImportablePhotoFile.buildComposite(BeautyController.this.beautyModel.getEffectHolders());
                // The presenter's root key and version are written into the composite before it is
                // serialised.
                EffectVersionHelper.updateVersion(updatedEffect, BeautyController.this.beautyModel.buildCompositeEffect().rootKey, BeautyController.this.beautyModel.buildCompositeEffect().version);
                String filterKey = updatedEffect.toString(false);
                EffectPipeline[] holders = EffectPipeline.fromCompositeWithModel(CompositeEffect.loadFromJsonStr(filterKey), EffectModel.getInstance());
                EffectStore.getCompositeState().setEffects(holders);
                if (BeautyController.this.progressView != null) {
                    BeautyController.this.progressView.setVisibility(View.GONE);
                }

                BeautyController.this.savePhoto();
            }

            @Override
            public void onFail2() {
                if (BeautyController.this.progressView != null) {
                    BeautyController.this.progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
                if (BeautyController.this.progressView != null) {
                    BeautyController.this.progressView.setVisibility(View.VISIBLE);
                }

            }
        });
        dialog.show();
    }

    /**
     * Stores the current composite as JSON, with the presenter's root key and version applied,
     * together with the selected key-and-pack string. The popup later hands both to
     * onPasteFilterClicked, which uses element 0 as the JSON and element 1 as the keys.
     */
    private void onCopyFilterClicked(View v) {
        popupWindow.dismiss();
        CompositeEffect effect = ImportablePhotoFile.buildComposite(beautyModel.getEffectHolders());
        EffectVersionHelper.updateVersion(effect, beautyModel.buildCompositeEffect().rootKey, beautyModel.buildCompositeEffect().version);
        String effectJson = effect.toString(false);
        String keys = effectViewController.getSelectedKeyAndPack();
        MixPrefs.setCopyFilter(appContext, effectJson, keys);
    }

    /**
     * Undo plumbing built in the constructor. undoFactory creates owners by name for the
     * save-filter operations, and undoOwner carries this controller for menu and paste operations.
     */
    private final CommandFactory undoFactory;
    private final UndoOwner undoOwner;
    private final UndoManager undoManager;
    private final Undoable defaultUndo;

    /**
     * Shows progress, then returns early when the pasted pipelines match the current ones.
     * Otherwise it records an operation whose redo applies the pasted JSON and keys and whose undo
     * applies the current ones, captured just before, and then applies the paste.
     * refreshAfterPaste ends the progress 150 ms later.
     */
    private void onPasteFilterClicked(String[] compositeEffect, View v) {
        popupWindow.dismiss();
        showProgress();
        EffectPipeline[] holders = beautyModel.getEffectHolders();
        EffectModel effectModel = EffectModel.getInstance();
        CompositeEffect savedEffect = CompositeEffect.loadFromJsonStr(compositeEffect[0]);
        EffectPipeline[] savedPipelines = EffectPipeline.fromCompositeWithModel(savedEffect, effectModel);
        // Returning here balances the progress shown above with an immediate hide.
        if (!EffectBitmapUtils.effectsDiffer(holders, savedPipelines)) {
            hideProgress();
            return;
        }
        // The current state is serialised the same way copy does, so undo can restore it through
        // applyFilterFromJson.
        CompositeEffect currentEffect = ImportablePhotoFile.buildComposite(holders);
        EffectVersionHelper.updateVersion(currentEffect, beautyModel.buildCompositeEffect().rootKey, beautyModel.buildCompositeEffect().version);
        String currentEffectJson = currentEffect.toString(false);
        String keys = effectViewController.getSelectedKeyAndPack();
        CopyAndPasteCompositeUndoOperation op = new CopyAndPasteCompositeUndoOperation(undoOwner);
        op.setValues(compositeEffect[0], compositeEffect[1], currentEffectJson, keys);
        // Recorded before the paste is applied, and the buttons refresh at once so that undo
        // becomes available.
        undoManager.addOperation(null, op);
        refreshUndoButtons();
        applyFilterFromJson(compositeEffect[0], compositeEffect[1]);
    }

    /**
     * Applies a composite filter from JSON and reselects it in the effect list. A non-empty key is
     * split on commas into a root key and a selected key: "a,b" selects b under root a and also
     * makes a the presenter's composite key. An empty key clears the selection. The open panel is
     * then rebuilt or refreshed so that its controls show the new values.
     */
    private void applyFilterFromJson(String compositeEffectJson, String key) {
        CompositeEffect saved = CompositeEffect.loadFromJsonStr(compositeEffectJson);
        effectAdjustListener.onCompositeEffectApplied(saved);
        String rootKey;
        String selectedKey;
        if (!TextUtils.isEmpty(key)) {
            String[] keys = key.split(",");
            rootKey = keys[0];
            selectedKey = keys[1];
            beautyModel.setCompositeKey(rootKey);
        } else {
            rootKey = "";
            selectedKey = "";
        }

        effectViewController.selectEffectByKey(rootKey, selectedKey);
        menuAdapter.refreshItemStates();
        // On menu 1 only the clear button needs updating. Other menus are shown again, except the
        // adjust panel, which refreshes its values in place when it exists.
        if (currentMenu == 1) {
            clearFilterView.setEnabled(hasEffectChanged());
        } else {
            switch (currentMenu) {
                case 3:
                    if (horizontalAdjustView != null) {
                        horizontalAdjustView.updateAllValuesUi();
                    } else {
                        showHorizontalAdjustMenu();
                    }
                    break;
                case 4:
                    showCurveMenu();
                    break;
                case 5:
                    showSplitToneMenu();
                    break;
                case 6:
                    showColorBalanceMenu();
                    break;
                case 7:
                    showSaturationMenu();
                    break;
                case 8:
                    showLightingMenu();
                    break;
                case 9:
                    showBlurMenu();
                    break;
                case 10:
                    showFilterMenu();
                    break;
                default:
                    break;
            }
        }

        // Waits 150 ms before asking the adjust listener to run its undo-requested handling and
        // hiding progress. When undo or redo replays a paste, no progress was shown, and the floor
        // in hideProgress keeps the counter at zero.
        bottomControlLayout.postDelayed(this::refreshAfterPaste, 150L);
    }

    private void refreshAfterPaste() {
        this.effectAdjustListener.onUndoRequested();
        this.hideProgress();
    }

    /**
     * Posts showRenderViews through the handler so that the view calls run on the handler's
     * thread.
     */
    private void postRefresh() {
        if (this.messageHandler != null) {
            this.messageHandler.post(this::showRenderViews);
        }
    }

    /**
     * Resets the tool of the given menu, but only when it is the open one. Each case shows a toast
     * only if its panel reports that something was actually reset. The toast text for the effect
     * menu depends on which bottom menu is in use.
     */
    private void applyMenuClear(int menuType) {
        if (menuType != this.currentMenu) {
            return;
        }
        switch (menuType) {
            case 1:
                if (this.effectViewController.discardChanges()) {
                    if (this.useNewBottomMenu) {
                        ToastUtils.makeAppToast(this.activity, R.string.edit_clear_filter, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeAppToast(this.activity, R.string.beauty_menu_clear_toast, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                if (this.horizontalAdjustView.resetAll()) {
                    ToastUtils.makeAppToast(this.activity, R.string.edit_clear_adjust, Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                // The curve case checks for a non-default curve itself, records the clear for
                // undo, and then resets both curve views.
                if (!this.bezierBarView.isDefaultCurve()) {
                    ToastUtils.makeAppToast(this.activity, R.string.edit_clear_curve, Toast.LENGTH_SHORT).show();
                    this.bezierBarView.onClearUndo();
                    this.bezierBarView.reset();
                    this.curveView.reset();
                }
                break;
            case 5:
                if (this.splitToneView.onReset()) {
                    ToastUtils.makeAppToast(this.activity, R.string.edit_clear_split, Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                if (this.colorBalanceView.resetAllColorBlance()) {
                    ToastUtils.makeAppToast(this.activity, R.string.edit_clear_bal, Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                if (this.saturationView.resetAllSaturation()) {
                    ToastUtils.makeAppToast(this.activity, R.string.edit_clear_hue, Toast.LENGTH_SHORT).show();
                }
                break;
            case 8:
                // The lighting and filter cases use the lists built in their show methods, which
                // exist because the menu is current.
                if (this.lightingLayout.removeLightingEffect()) {
                    ToastUtils.makeAppToast(this.activity, R.string.edit_clear_texture, Toast.LENGTH_SHORT).show();
                }
                break;
            case 9:
                if (this.blurView.enterResetModeWithUndo()) {
                    ToastUtils.makeAppToast(this.activity, R.string.edit_clear_blur, Toast.LENGTH_SHORT).show();
                }
                break;
            case 10:
                if (this.effectLayout.removeFilterEffect()) {
                    ToastUtils.makeAppToast(this.activity, R.string.edit_clear_effect, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks that a filter was saved and lets the effect controller select the saved-filter
     * default, which may change the presenter's composite key. When undo is on the shared stack
     * and the key did change, it pushes two operations. The first restores beforeKey on undo and
     * afterKey on redo. The second skips redo and, on undo, sets its own first key, which is
     * afterKey.
     */
    private void saveFilterState() {
        this.filterChanged = true;
        String beforeKey = this.beautyModel.getCompositeKey();
        this.effectViewController.selectMineDefault();
        // The old bottom menu shows menu 1 inside its list, so the item states are refreshed
        // there.
        if (!this.useNewBottomMenu) {
            this.menuAdapter.refreshItemStates();
        }

        if (this.currentUndo == this.defaultUndo) {
            String afterKey = this.beautyModel.getCompositeKey();
            if (!StringUtils.equalsOrBothEmpty(beforeKey, afterKey)) {
                Lvl1SaveFilterUndoOperation undoOp = new Lvl1SaveFilterUndoOperation(this.undoFactory.createCommand("saveFilter1st", this), Lvl1SaveFilterUndoOperation.MODE_SAVE);
                undoOp.setKeys(this.beautyModel, beforeKey, afterKey);
                Lvl1SaveFilterUndoOperation redoOp = new Lvl1SaveFilterUndoOperation(this.undoFactory.createCommand("saveFilter1st", this), Lvl1SaveFilterUndoOperation.MODE_REDO_SKIP);
                redoOp.setKeys(this.beautyModel, afterKey, beforeKey);
                this.undoManager.pushOperations(undoOp, redoOp);
            }
        }

    }

    /**
     * Resets the presenter's advanced HSL type before telling the listener that it is active. It
     * then initialises the reused color balance panel again and restores the last group. Seek and
     * group events are forwarded to the adjust listener, and the end of a group change also
     * remembers the panel's current key.
     */
    private void showColorBalanceMenu() {
        this.beautyModel.resetEffectType(Effect.Type.AdvanceHSL);
        this.effectAdjustListener.onEffectTypeSelected(Effect.Type.AdvanceHSL);
        if (this.colorBalanceView == null) {
            this.colorBalanceView = new EditColorBalanceMenuView(this.activity);
        }

        this.colorBalanceView.setPresenter(this.beautyModel);
        this.colorBalanceView.setmOnEffectAdjustListener(this.effectAdjustListener);
        this.colorBalanceView.setTitle(R.string.edit_color_balance_title);
        this.colorBalanceView.init();
        this.colorBalanceView.setOnResetCheckListener(this.resetCheckListener);
        this.colorBalanceView.setColorBalanceValues(this.colorBalanceValues);
        this.colorBalanceView.setUndoManager(this.undoManager);
        this.colorBalanceView.setOnColorbalanceSeekBarChangeListener(new EditColorBalanceMenuView.OnColorbalanceSeekBarChangeListener() {
            @Override
            public void onGroupChangeBegin() {
                BeautyController.this.effectAdjustListener.onGroupChangeBegin();
            }

            @Override
            public void onGroupChangeEnd() {
                BeautyController.this.effectAdjustListener.onGroupChangeEnd();
                BeautyController.this.colorBalanceValues = BeautyController.this.colorBalanceView.getCurrentKey();
            }

            @Override
            public void onSeekChanged(EffectSelection selection, int i, float v, float v2) {
                BeautyController.this.effectAdjustListener.onSeekChanged(selection, i, v, v2);
            }

            @Override
            public void onSeekStopped(EffectSelection selection, int i, float v, float v2) {
                BeautyController.this.effectAdjustListener.onSeekStopped(selection, i, v, v2);
            }
        });
        this.bottomControlLayout.removeAllViews();
        this.bottomControlLayout.addView(this.colorBalanceView);
        this.currentUndo = this.colorBalanceView;
    }

    /**
     * Same flow as the color balance panel, but for saturation; the selected saturation group is
     * remembered in saturationValue.
     */
    private void showSaturationMenu() {
        this.beautyModel.resetEffectType(Effect.Type.AdvanceHSL);
        this.effectAdjustListener.onEffectTypeSelected(Effect.Type.AdvanceHSL);
        if (this.saturationView == null) {
            this.saturationView = new EditColorSaturationMenuView(this.activity);
        }

        this.saturationView.setPresenter(this.beautyModel);
        this.saturationView.setmOnEffectAdjustListener(this.effectAdjustListener);
        this.saturationView.setTitle(R.string.edit_saturation);
        this.saturationView.init();
        this.saturationView.setOnResetCheckListener(this.resetCheckListener);
        this.saturationView.setColorSaturationValues(this.saturationValue);
        this.saturationView.setUndoManager(this.undoManager);
        this.saturationView.setOnSaturationSeekBarChangeListener(new EditColorSaturationMenuView.OnSaturationSeekBarChangeListener() {
            @Override
            public void onGroupChangeBegin() {
                BeautyController.this.effectAdjustListener.onGroupChangeBegin();
            }

            @Override
            public void onGroupChangeEnd() {
                BeautyController.this.effectAdjustListener.onGroupChangeEnd();
                BeautyController.this.saturationValue = BeautyController.this.saturationView.getSaturationSeleted();
            }

            @Override
            public void onSeekChanged(EffectSelection selection, int i, float v, float v2) {
                BeautyController.this.effectAdjustListener.onSeekChanged(selection, i, v, v2);
            }

            @Override
            public void onSeekStopped(EffectSelection selection, int i, float v, float v2) {
                BeautyController.this.effectAdjustListener.onSeekStopped(selection, i, v, v2);
            }
        });
        this.bottomControlLayout.removeAllViews();
        this.bottomControlLayout.addView(this.saturationView.getRootView());
        this.currentUndo = this.saturationView;
    }

    /**
     * The split tone panel receives the bottom area through init rather than being added here.
     * Undo points at the panel afterwards.
     */
    private void showSplitToneMenu() {
        if (this.splitToneView == null) {
            this.splitToneView = new EditSplitToneView();
        }

        this.splitToneView.setOnResetCheckListener(this.resetCheckListener);
        this.splitToneView.init(this.activity, this.beautyModel, this.effectAdjustListener, this.bottomControlLayout);
        this.splitToneView.setUndoManager(this.undoManager);
        this.currentUndo = this.splitToneView;
        this.refreshUndoButtons();
    }

    /**
     * On the first visit, it finds the bezier bar in the activity layout, creates the curve view
     * and links the two. Every visit then fetches the curve and curveBezier undo owners and resets
     * the advanced base type. It also wires the bar's point, line and default events to the curve
     * view, the clear button and the menu item. Undo stays on the shared stack instead of a panel.
     */
    private void showCurveMenu() {
        if (this.bezierBarView == null || this.curveView == null) {
            this.bezierBarView = (EditBezierBarView)this.activity.findViewById(R.id.edit_light_room);
            this.curveView = new EditCurveView(this.activity);
            this.bezierBarView.setEditCurveView(this.curveView);
            this.curveView.setBezierBarView(this.bezierBarView);
            int h = Math.round((float)this.displayMetrics.heightPixels - this.topHeight - this.bottomHeight);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.bezierBarView.getLayoutParams();
            // The bottom margin is half of the height left after a square as wide as the screen.
            // For a 1790 px area on a 1080 px wide screen it is (1790 - 1080) / 2 = 355.
            params.bottomMargin = (h - this.displayMetrics.widthPixels) / 2;
            this.bezierBarView.setLayoutParams(params);
        }

        final UndoOwner curveOwner = this.undoManager.getOwner("curve", this.curveView);
        final UndoOwner barOwner = this.undoManager.getOwner("curveBezier", this.bezierBarView);
        this.beautyModel.resetEffectType(Effect.Type.AdvanceBase);
        this.effectAdjustListener.onEffectTypeSelected(Effect.Type.AdvanceBase);
        final EffectSelection curveSelection = AdjustHelper.getCurveItem();
        this.bezierBarView.setOnLineChangedListener(new BezierView.OnLineChangeListener() {
            @Override
            public void onSelectedPoint(boolean day, int r, int g, int b, int lightness) {
                BeautyController.this.bezierBarView.setShowPointInfo(day, b, lightness);
                BeautyController.this.bezierBarView.updateBar(day, r, g, b, lightness);
            }

            @Override
            public void onLineChanged(String day, String oldData) {
                BeautyController.this.curveView.onChange(day);
                // Each line edit updates the curve view and sends a mask request carrying
                // histogramListener, which is how histogram values reach the bar.
                BeautyController.this.effectAdjustListener.onMaskRequested(curveSelection, day, BeautyController.this.bezierBarView.getHistogramType(), oldData, BeautyController.this.histogramListener);
                BeautyController.this.curveView.setChangeLines(BeautyController.this.bezierBarView.isDefaultCurves());
            }

            @Override
            public void onDefault(boolean d) {
                // Reaching the default curve disables the clear button and unchecks the curve menu
                // item.
                BeautyController.this.clearFilterView.setEnabled(!d);
                BeautyController.this.menuAdapter.setItemChecked(BeautyController.this.currentMenu, !d);
            }
        });
        this.bezierBarView.setCurveUndoSelectedListener((points, oldSelected) -> this.onCurveUndoSelected(curveSelection, points, oldSelected));
        this.bezierBarView.setUndoManger(this.undoManager, barOwner);
        this.bezierBarView.setEffectAdjustListener(this.effectAdjustListener);
        this.curveView.setOnCLickListener(new EditCurveView.LightRoomOnClickListener() {
            // The channel buttons map to line indexes 0 RGB drawn in white, 1 red, 2 green and 3
            // blue, and each one refreshes the undo state.
            @Override
            public void onRGB() {
                BeautyController.this.bezierBarView.setLineIndex(0);
                BeautyController.this.bezierBarView.setLineColor(Color.WHITE);
                effectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onGreen() {
                BeautyController.this.bezierBarView.setLineIndex(2);
                BeautyController.this.bezierBarView.setLineColor(Color.GREEN);
                effectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onBlue() {
                BeautyController.this.bezierBarView.setLineIndex(3);
                BeautyController.this.bezierBarView.setLineColor(Color.BLUE);
                effectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onRed() {
                BeautyController.this.bezierBarView.setLineIndex(1);
                BeautyController.this.bezierBarView.setLineColor(Color.RED);
                effectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onScan(boolean scan) {
                // While scanning, the bar is hidden and touches on the top bar and the second-menu
                // back arrow are disabled; ending the scan restores them.
                if (scan) {
                    if (BeautyController.this.useNewBottomMenu) {
                        BeautyController.this.secondMenuBackView.setEnabled(false);
                    }

                    BeautyController.this.topLayout.setTouchable(false);
                    BeautyController.this.bezierBarView.setVisibility(View.GONE);
                } else {
                    if (BeautyController.this.useNewBottomMenu) {
                        BeautyController.this.secondMenuBackView.setEnabled(true);
                    }

                    BeautyController.this.topLayout.setTouchable(true);
                    BeautyController.this.bezierBarView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onResetLine() {
                BeautyController.this.bezierBarView.onResetLine();
                effectAdjustListener.onUndoStatusChanged();
            }
        });
        this.curveView.setOnCurveItemClickListener((curveKey, barKey) -> this.setCurveFromString(curveKey, barKey));
        this.curveView.setAdjustListener(this.effectAdjustListener);
        this.curveView.setUndoManger(this.undoManager, curveOwner);
        this.bezierBarView.setDefaultItem(this.beautyModel);
        // Captures the bar's current values after the presenter's defaults are loaded.
        this.bezierBarView.setOldSaveItem();
        this.curveView.setDefaultCurve(this.beautyModel.resolveParam(curveSelection));
        // The curve view gets the same preview and key pair as the other panels.
        this.curveView.setEditBitmap(this.editBitmap, this.compareKey);
        this.bottomControlLayout.removeAllViews();
        this.bottomControlLayout.addView(this.curveView);
        // changeMenu hides the bar whenever it leaves a menu, so each curve visit shows it again.
        this.bezierBarView.setVisibility(View.VISIBLE);
        this.currentUndo = this.defaultUndo;
        this.refreshUndoButtons();
    }

    /**
     * The blur panel is created and initialised only once, with its back action routed to
     * onBackPressed. Every visit sets it up again with the compare view, the screen layout and the
     * fitted photo size.
     */
    private void showBlurMenu() {
        if (this.blurView == null) {
            this.blurView = new EditBlurView(this.activity);
            this.blurView.init();
            this.blurView.setOnBackListener(this::onBackPressed);
        }

        this.blurView.setOnResetCheckListener(this.resetCheckListener);
        this.blurView.setPresenter(this.beautyModel);
        this.blurView.setEffectAdjustListener(this.effectAdjustListener);
        this.blurView.setBlurValues(this.compareView, this.screenLayout, this.scaledWidth, this.scaledHeight);
        this.blurView.setUndoManager(this.undoManager);
        this.bottomControlLayout.removeAllViews();
        this.bottomControlLayout.addView(this.blurView);
        this.currentUndo = this.blurView;
        this.refreshUndoButtons();
    }

    /**
     * Renders again after a later GL creation. Without an input bitmap, the photo is rendered
     * normally. Otherwise any running effect-controller render is reset and a HistogramRenderer is
     * built on the same input and sizes, using photoEditor's render callback.
     */
    private void runSaveRender() {
        if (this.photoEditor.getInputBitmap() == null) {
            renderPhoto();
            return;
        }

        if (effectViewController != null && effectViewController.isRendering()) {
            effectViewController.resetRendering();
        }

        EffectPipeline[] holders = this.beautyModel.getEffectHolders();
        HistogramRenderer histogramRenderer = new HistogramRenderer();
        histogramRenderer.setInputBitmap(this.photoEditor.getInputBitmap());
        histogramRenderer.setShowParam(this.photoEditor.getViewSize(), this.photoEditor.getShowSize());
        // copyExcept with an empty set either returns null, in which case the live pipelines are
        // used, or returns an array whose default effects are nulled before rendering.
        EffectPipeline[] defaultEffectPipelines = EffectPipeline.copyExcept(holders, new HashSet<>());
        if (defaultEffectPipelines == null) {
            histogramRenderer.setEffectModelArray(holders);
        } else {
            EffectBitmapUtils.nullDefaultEffects(defaultEffectPipelines);
            histogramRenderer.setEffectModelArray(defaultEffectPipelines);
        }
        if (photoEditor != null) {
            histogramRenderer.setRenderCallback(photoEditor.getRenderCallback());
        }
        applyRenderMethod(histogramRenderer);
    }

    /**
     * currentUndo is cleared first. Each listed case assigns a new target, while an unknown
     * menuType leaves it null.
     */
    private void switchMenuNoAnim(int menuType, boolean removeColor) {
        this.currentUndo = null;
        switch (menuType) {
            case 1:
                this.showEffectMenu();
                break;
            case 3:
                this.showHorizontalAdjustMenu();
                break;
            case 4:
                this.showCurveMenu();
                break;
            case 5:
                this.showSplitToneMenu();
                break;
            case 6:
                this.showColorBalanceMenu();
                break;
            case 7:
                this.showSaturationMenu();
                break;
            case 8:
                this.showLightingMenu();
                break;
            case 9:
                this.showBlurMenu();
                break;
            case 10:
                this.showFilterMenu();
                break;
            default:
                break;
        }

    }

    /**
     * A null renderer falls back to photoEditor.
     */
    private void applyRenderMethod(GLSurfaceViewRendererMethod render) {
        if (render == null) {
            this.sdkManager.renderSurfaceAction(this.photoEditor);
        } else {
            this.sdkManager.renderSurfaceAction(render);
        }

    }

    private void renderPhoto() {
        this.applyRenderMethod(this.photoEditor);
    }

    @SuppressLint("StaticFieldLeak")
    private void renderOnStart() {
        this.renderPhoto();
    }

    /**
     * Switches without the extra layout option; count decides whether the switch is recorded for
     * undo.
     */
    private void switchMenu(int menuType, boolean count) {
        this.changeMenu(menuType, count, false);
    }

    /**
     * Does nothing while progress is showing, before the preview bitmap exists, or when the menu
     * is already current. Otherwise it resets the apply row, moves the selection marker and closes
     * the bezier bar. It can record an undo operation from the old menu to the new one, then shows
     * the new panel. Leaving menu 1 resets the SyncManager.
     */
    private void changeMenu(int menuType, boolean count, boolean hideRetakeLayout) {
        if (!this.isProgressShowing() && this.editBitmap != null && this.currentMenu != menuType) {
            this.applyText.setText("应用");
            this.saveFilterCheckBox.setVisibility(View.VISIBLE);
            this.applySaveFilterText.setVisibility(View.VISIBLE);
            int oldMenu = this.currentMenu;
            this.currentMenu = menuType;
            if (this.useNewBottomMenu) {
                // In the new layout, menu 1 is the separate filter button, so the selection moves
                // between it and the adapter, and any other menu also becomes lastMenu.
                if (oldMenu == 1) {
                    this.filterButtonLayout.setSelected(false);
                } else {
                    this.menuAdapter.deselectItem(oldMenu);
                }

                if (menuType == 1) {
                    this.filterButtonLayout.setSelected(true);
                } else {
                    this.menuAdapter.selectItem(menuType);
                }

                if (this.currentMenu != 1) {
                    this.lastMenu = this.currentMenu;
                }
            } else {
                // In the old layout, every menu, including 1, is an adapter item; deselecting -1
                // happens on the very first switch.
                this.menuAdapter.deselectItem(oldMenu);
                this.menuAdapter.selectItem(menuType);
            }

            if (this.bezierBarView != null) {
                if (this.bezierBarView.getVisibility() == View.VISIBLE) {
                    this.bezierBarView.setVisibility(View.GONE);
                }
            }

            if (this.bottomControlLayout != null) {
                // Calls onBack on the bottom area before replacing its panel; the returned value
                // is ignored here, unlike in onBackPressed.
                this.bottomControlLayout.onBack();
            }

            // Replays from Lvl1MenuUndoOperation pass count false, so undoing a switch does not
            // push another operation.
            if (count) {
                Lvl1MenuUndoOperation undoOp = new Lvl1MenuUndoOperation(this.undoOwner);
                undoOp.setParam(oldMenu, menuType);
                this.undoManager.addOperation(null, undoOp);
                this.refreshUndoButtons();
            }

            // Makes sure the adjust listener exists before any panel setter receives it.
            this.initEffectAdjustListener();
            this.switchMenuNoAnim(menuType, hideRetakeLayout);
            if (oldMenu == 1) {
                SyncManager.getInstance(this.appContext).reset();
            }

        }
    }

    private void showSecondMenu() {
        Animation scaleAnimation = AnimationUtils.loadAnimation(this.appContext, R.anim.edit_tools_scale_in);
        scaleAnimation.setDuration(200L);
        this.secondMenuLayout.startAnimation(scaleAnimation);
        this.secondMenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Back is ignored while progress shows, while the template-restore text is visible, or when
     * the bottom area's onBack returns false. With the second menu open, back returns to menu 1.
     * Otherwise the activity finishes directly if the pipelines match the current composite with
     * empty keys or nothing is unsaved, and a LocalEdit caller gets photo_done_state. Otherwise
     * confirmExit asks first.
     */
    public void onBackPressed() {
        if (!this.isProgressShowing() && (this.templateRestoreLayout == null || this.templateRestoreLayout.getVisibility() != View.VISIBLE)
                && this.bottomControlLayout.onBack()) {
            if (this.secondMenuLayout != null && this.secondMenuLayout.getVisibility() == View.VISIBLE) {
                this.switchMenu(1, true);
                this.startHideSecondMenuAnim();
            } else {
                boolean noChange = ImportablePhotoFile.matchesCurrent(this.beautyModel.getEffectHolders(), "", "");
                if (noChange || !this.hasUnsavedChanges()) {
                    if (this.entryFrom == ActivityJumpController.ActivityFrom.LocalEdit) {
                        Intent intent = new Intent();
                        intent.putExtra("photo_done_state", this.photoDone);
                        this.activity.setResult(Activity.RESULT_OK, intent);
                    }

                    this.activity.finish();
                } else {
                    this.confirmExit();
                }

            }
        }
    }

    /**
     * The quit dialog appears only with unsaved changes and no completed save. Continue just
     * dismisses it, and abandon finishes the activity.
     */
    private void confirmExit() {
        if (this.hasUnsavedChanges() && !this.photoDone) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(this.activity);
            dialog.setMessage(R.string.composite_sdk_is_quit);
            dialog.setNegativeButton(0, R.string.composite_sdk_continue_edit, (v) -> dialog.dismiss());
            dialog.setPositiveButton(0, R.string.composite_sdk_abandon_edit, (v) -> this.onAbandonConfirm(dialog, v));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            this.activity.finish();
        }

    }

    /**
     * Hides the overlay and zeroes the counter whatever shows are still pending; onPauseCleanup
     * uses it.
     */
    private void hideProgressForce() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }

        this.progressCount = 0;
        AppLogger.info(TAG, "filterKey forceHideProgress");
    }

    /**
     * Decrements the counter, never below zero, and hides the overlay only when it reaches zero.
     * Example: two showProgress calls make it 2; the first hide leaves the overlay up at 1, the
     * second hides it at 0, and a third stays at 0.
     */
    private void hideProgress() {
        if (--this.progressCount < 0) {
            this.progressCount = 0;
        }

        if (this.progressCount == 0 && this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }

        AppLogger.info(TAG, "filterKey hideProgress");
    }

    /**
     * Each show raises the counter, so the overlay goes away only after a matching hideProgress
     * for every show.
     */
    private void showProgress() {
        ++this.progressCount;
        if (this.progressView != null) {
            this.progressView.setVisibility(View.VISIBLE);
        }

        AppLogger.info(TAG, "filterKey showProgress");
    }

    /**
     * Shows progress and starts the save of the working copy, passing the original path, the
     * target path and the presenter's pipelines. saveCallback receives the outcome and hides the
     * progress.
     */
    protected void launchSaveActivity(Activity act) {
        this.showProgress();
        RenderConstants.startSave(act,
            this.photoPath,
            this.originalPhotoPath,
            this.savePhotoPath,
            false,
            this.sdkManager,
            this.beautyModel.getEffectHolders(),
            this.saveCallback
        );
    }

    /**
     * Marks the photo done and returns the filter key, a fixed Effect=Normal when none was saved,
     * along with the photo id and the apply-more flag. The activity finishes unless
     * finishAfterSave was set, and the flag is cleared either way.
     */
    protected void finishWithFilterKey(Activity act, String savedPath) {
        this.photoDone = true;
        this.savePhotoPath = savedPath;
        AppLogger.info(TAG, "nameFilter mCurrentMixKey: " + this.currentMixKey);

        Intent intent = new Intent();
        if (TextUtils.isEmpty(this.currentMixKey)) {
            intent.putExtra("filter_key", "Effect=Normal");
        } else {
            intent.putExtra("filter_key", this.currentMixKey);
        }

        intent.putExtra("photo_id", this.photoId);
        intent.putExtra("photo_mix_apply_more", this.applyMore);
        this.activity.setResult(Activity.RESULT_OK, intent);
        if (!this.finishAfterSave) {
            this.activity.finish();
        }

        this.finishAfterSave = false;
    }

    /**
     * Dispatches by view identity. Retake and title both act as back, throttled to 400 ms; every
     * other control is handled in the inner branches.
     */
    @Override
    public void onClick(final View v) {
        if (this.retakeView != v && this.titleText != v) {
            // 保存照片按钮点击处理
            if (this.savePhotoText == v) {
                if (!EffectBitmapUtils.isThrottled(400L)) {
                    this.savePhotoAndExit();
                }
            }
            // 撤销按钮点击处理
            else if (this.undoView == v) {
                if (!EffectBitmapUtils.isRapidRepeat()) { // 检查是否为快速重复操作
                    if (this.currentUndo != null) {
                        this.currentUndo.undo(); // 执行撤销操作
                        this.refreshUndoButtons(); // 刷新撤销/重做按钮状态
                    }
                }
            }
            // 重做按钮点击处理
            else if (this.redoView == v) {
                if (!EffectBitmapUtils.isRapidRepeat()) { // 检查是否为快速重复操作
                    if (this.currentUndo != null) {
                        this.currentUndo.redo(); // 执行重做操作
                        this.refreshUndoButtons(); // 刷新撤销/重做按钮状态
                    }
                }
            }
            // 清除当前菜单的调整
            else if (v == this.clearFilterView) {
                // Clears whichever menu is open; applyMenuClear always matches here because the
                // current menu is passed.
                this.applyMenuClear(this.currentMenu);
            }
            // 编辑菜单视图点击处理
            else if (v == this.editMenuView) {
                this.showEditMenuPopup(v); // 显示编辑菜单弹出窗口
            }
            // 保存滤镜按钮点击处理
            else if (v == this.applySaveFilterText) {
                if (this.hasEffectChanged()) { // 检查效果是否已更改
                    this.finishAfterSave = true; // 设置保存完成后的标志
                    this.openSaveFilterDialog(); // 打开保存滤镜对话框
                } else {
                    ToastUtils.makeAppToast(this.activity, R.string.can_not_save_filter, Toast.LENGTH_SHORT).show(); // 提示无法保存滤镜
                }
            }
            // 应用按钮点击处理
            else if (v == this.applyText) {
                AppLogger.info(TAG, "filterKey mBtnApply");
                this.finishAfterSave = false;
                // Apply has three outcomes. With changes and no checked tool item, it saves the
                // photo under the selected key. With nothing to undo on the current target, it
                // acts as back. Otherwise it saves the effect through SaveShareLogic and saves the
                // photo once that returns a key.
                if (this.hasEffectChanged() && !this.menuAdapter.hasCheckedItem()) {
                    this.currentMixKey = this.effectViewController.getSelectedKey(); // 获取当前选中的效果键
                    this.savePhoto(); // 执行保存照片操作
                    AppLogger.info(TAG, "mix, save photo only");
                } else if (!this.currentUndo.canUndo()) { // 检查是否可以撤销
                    this.onBackPressed(); // 执行返回操作
                } else {
                    this.applyMore = this.saveFilterCheckBox.isChecked();
                    AppLogger.info(TAG, "mix, save photo  1. save effect");
                    SaveShareLogic saveShareLogic = new SaveShareLogic(this.activity);
                    saveShareLogic.setRenderParams(this.beautyModel.getEffectHolders(), this.editBitmap, this.photoPath, this.effectViewController.getSelectedRootKey(), this.effectViewController.getSelectedVersion());
                    saveShareLogic.setSaveCallback(new SaveShareLogic.SaveCallback() {
                        @Override
                        public void onSuccess(String key) {
                            AppLogger.info(TAG, "nameFilter saveFilter key: " + key);
                            BeautyController.this.currentMixKey = key;
                            BeautyController.this.savePhoto();
                        }

                        @Override
                        public void onFail() {
                            // A failed effect save is only logged, so the photo is not saved on
                            // this path.
                            AppLogger.info(TAG, "mix, save photo  2. save effect failed");
                        }
                    });
                    saveShareLogic.saveEffect(this.effectViewController.getSelectedEffect(), false, true); // 保存当前效果
                }
            }
        } else if (!EffectBitmapUtils.isThrottled(400L)) {
            this.onBackPressed(); // 执行返回操作
        }

    }

    /**
     * Save-button path: because finishAfterSave is false, a successful save always finishes the
     * activity.
     */
    private void savePhotoAndExit() {
        this.finishAfterSave = false;
        this.savePhoto();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ConstantUtil.BEAUTY_ACTIVITY_REQUEST_FILTER_MGR) {
            throw new NotImplementedError();
        }
        if (requestCode == 10005) {
            // Request 10005 marks the photo done when the result is OK and its photo_done_state
            // extra is true.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("photo_done_state", false)) {
                this.photoDone = true;
            }
        } else if (requestCode == 13333) {
            // Request 13333 reloads the effect list only on RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                if (this.effectViewController != null) {
                    this.effectViewController.reloadEffects();
                }
            }
        } else if (requestCode == ConstantUtil.BEAUTY_ACTIVITY_REQUEST_CODE) {
            EffectDataManager.getInstance().init(this.activity.getApplicationContext());
        }
    }

    /**
     * Keys EffectStore to this controller instance's hash code.
     */
    public void onCreateSession(Bundle savedInstanceState) {
        EffectStore.getInstance().updateKey(String.valueOf(hashCode()));
    }

    /**
     * Clears the in-memory caches of Universal Image Loader and Glide, the noise frame cache and
     * the global SDK cache. It then requests garbage collection and resets EffectStore.
     */
    public void onDestroyCleanup() {
        // 清除内存缓存
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        NoiseFrameCache.getInstance().clear();
        SDKCache.Companion.getGlobalCache().getCache().clear();
        Glide.get(this.appContext).clearMemory();
        System.gc();
        EffectStore.getInstance().reset();
        AppLogger.info(TAG, "filterKey onDestroy");
    }

    /**
     * Drops all progress state and destroys the SDK manager; onResumeCheck binds and initialises
     * it again.
     */
    public void onPauseCleanup() {
        this.hideProgressForce();
        if (this.sdkManager != null) {
            this.sdkManager.destroy();
        }
        AppLogger.info(TAG, "filterKey onPause");
    }

    /**
     * Restores the id and paths that onSaveState wrote.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.photoId = savedInstanceState.getLong("photo_id");
            this.photoPath = savedInstanceState.getString("photo_path");
            this.savePhotoPath = savedInstanceState.getString("save_photo_path");
        }

    }

    /**
     * Returns early when the photo failed to load, since the SDK objects exist only on the success
     * path of initPhotoView. Without storage, it shows a dialog whose OK finishes the activity.
     * Otherwise it zeroes the progress counter, rebinds and initialises the SDK, and runs the HSL
     * shader check when isShaderChecked reports false. It also releases the renderer's effect and
     * reloads effects after a sync update while the effect menu is the undo target.
     */
    public void onResumeCheck() {
        if (this.sdkManager == null || this.photoRenderer == null) {
            return;
        }

        if (!EffectBitmapUtils.hasAvailableStorage()) {
            CompositeSDKDialog dialog = new CompositeSDKDialog(this.activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(R.string.composite_sdk_no_storage);
            dialog.setNegativeButton(0, R.string.composite_sdk_ok, (v) -> this.onStorageConfirm(dialog, v));
            dialog.show();
        } else {
            this.progressCount = 0;
            this.sdkManager.bindSurfaceView(this.glSurfaceView);
            this.sdkManager.init();
            if (!this.beautyModel.isShaderChecked(this.appContext)) {
                this.showProgress();
                // The check's result comes back through postSaveResult, and the handler hides this
                // progress.
                new EffectRenderer(this.sdkManager).applyHslEffect((status) -> this.postSaveResult(status));
            }

            this.photoRenderer.releaseEffect();
            if (SyncPreferences.isUpdateChanged(this.appContext)) {
                if (this.effectViewController != null && this.effectViewController == this.currentUndo) {
                    this.effectViewController.reloadEffects();
                }
            }
        }
    }

    private void onStorageConfirm(CompositeSDKDialog dialog, View v) {
        dialog.dismiss();
        this.activity.finish();
    }

    /**
     * Saves only when a photo path exists; photoId was assigned from a primitive extra in
     * readIntentExtras.
     */
    public void onSaveState(Bundle bundle) {
        if (this.photoPath != null) {
            bundle.putLong("photo_id", this.photoId.longValue());
            bundle.putString("photo_path", this.photoPath);
            bundle.putString("save_photo_path", this.savePhotoPath);
        }

    }

    public void onStart() {
    }

    /**
     * Empties the image cache on stop, while bottom-area touches only trim it to 6.
     */
    public void onStopCleanup() {
        ImageCache.getInstance().trimMemoryTo(0);
        AppLogger.info(TAG, "filterKey onStop");
    }

    /**
     * Applies settings saved by batch editing. These are the stored composite effect and its key,
     * then nine semicolon-separated name=value entries written back to MixPrefs in a fixed order;
     * any other entry count is ignored. Afterwards the effect list is notified and
     * BeautyActivity's static settings are initialised.
     */
    void restoreTemplateSettings() {
        if (MixPrefs.isBatchPhotoEditInto(this.appContext)) {
            String effectJson = MixPrefs.getBatchPhotoEditSaveComposite(this.appContext);
            if (!TextUtils.isEmpty(effectJson)) {
                CompositeEffect effect = CompositeEffect.loadFromJsonStr(effectJson);
                String compositeKey = MixPrefs.getBatchPhotoEditSaveCompositeKey(this.appContext);
                // The composite is selected through the adjust listener before the presenter's
                // composite key is set.
                this.effectAdjustListener.onCompositeEffectSelected(effect, null);
                this.beautyModel.setCompositeKey(compositeKey);
            }
            String settings = MixPrefs.getBatchPhotoEditSaveCrop(this.appContext);
            if (!TextUtils.isEmpty(settings)) {
                // nine "name=value" entries separated by ';'
                String[] entries = settings.split(";");
                if (entries.length == 9) {
                    boolean cropUpdate = Boolean.parseBoolean(entries[0].split("=")[1]);
                    MixPrefs.setCropUpdate(this.appContext, cropUpdate);
                    String[] labelPair = entries[1].split("=");
                    // Entries 1 and 5 may have an empty value. "name=" splits to a single element,
                    // so the value becomes an empty string. The other entries read element 1
                    // directly.
                    String label = labelPair.length == 2 ? labelPair[1] : "";
                    MixPrefs.setRestoredLabel(this.appContext, label);
                    boolean flag = Boolean.parseBoolean(entries[2].split("=")[1]);
                    MixPrefs.setRestoredFlag(this.appContext, flag);
                    // Entry order is 0 crop update, 1 label, 2 flag, 3 level, 4 value, 5 style, 6
                    // mode, 7 ratio, 8 enabled.
                    int level = Integer.parseInt(entries[3].split("=")[1]);
                    MixPrefs.setRestoredLevel(this.appContext, level);
                    float value = Float.parseFloat(entries[4].split("=")[1]);
                    MixPrefs.setRestoredValue(this.appContext, value);
                    String[] stylePair = entries[5].split("=");
                    String style = stylePair.length == 2 ? stylePair[1] : "";
                    MixPrefs.setRestoredStyle(this.appContext, style);
                    int mode = Integer.parseInt(entries[6].split("=")[1]);
                    MixPrefs.setRestoredMode(this.appContext, mode);
                    float ratio = Float.parseFloat(entries[7].split("=")[1]);
                    MixPrefs.setRestoredRatio(this.appContext, ratio);
                    boolean enabled = Boolean.parseBoolean(entries[8].split("=")[1]);
                    MixPrefs.setRestoredEnabled(this.appContext, enabled);
                }
            }
            if (this.effectViewController != null) {
                this.effectViewController.notifySelectionChanged();
            }
            BeautyActivity.initSettings();
        }
    }

    /**
     * Panels call onResetChecked with a flag. The controller's implementation uses it to enable
     * the clear button and to check the current menu item.
     */
    public interface ResetCheckListener {
        void onResetChecked(boolean isReset);
    }

    /**
     * Returns a temp path under the app files directory: temp/replaceOrg plus the source's
     * extension. For photo.jpg that is files/temp/replaceOrg.jpg, while a path without a dot gets
     * no extension. An empty path is returned unchanged. The directory is prepared here through
     * ensureDirExistsAt, and the caller does the copy.
     */
    private static String copyImageToTemp(String oldPath) {
        if (TextUtils.isEmpty(oldPath)) {
            return oldPath;
        }
        Context appContext = MainApplication.Companion.getAppContext();
        String savePath = appContext.getFilesDir().getAbsolutePath() + File.separator + "temp" + File.separator + "replaceOrg";
        String newPath = savePath;
        int lastIndexOf = oldPath.lastIndexOf(".");
        if (lastIndexOf != -1) {
            newPath = savePath + oldPath.substring(lastIndexOf);
        }
        FileUtils.ensureDirExistsAt(savePath);
        return newPath;
    }

    /**
     * Undo operation that only moves the presenter's composite key between beforeKey and afterKey.
     * Its mode lets one direction be skipped, as saveFilterState does with MODE_REDO_SKIP. commit
     * and writeToParcel do nothing.
     */
    private static class Lvl1SaveFilterUndoOperation extends UndoOperation<BeautyController> {
        private static final Parcelable.Creator<Lvl1SaveFilterUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<>();
        static int MODE_SAVE = 0;
        static int MODE_REDO_SKIP = 1;
        static int MODE_UNDO_SKIP = 2;
        private String beforeKey;
        private String afterKey;
        private EffectEditPresenter beautyModel;
        private final int mode;

        Lvl1SaveFilterUndoOperation(UndoOwner owner, int mode) {
            super(owner);
            this.mode = mode;
        }

        public void setKeys(EffectEditPresenter model, String beforeKey, String afterKey) {
            this.beautyModel = model;
            this.beforeKey = beforeKey;
            this.afterKey = afterKey;
        }

        @Override
        public void commit() {
        }

        @Override
        public void redo() {
            // Redo applies afterKey unless this operation was created to skip redo.
            if (this.mode != MODE_REDO_SKIP) {
                this.beautyModel.setCompositeKey(this.afterKey);
            }
        }

        @Override
        public void undo() {
            // Undo applies beforeKey unless this operation was created to skip undo.
            if (this.mode != MODE_UNDO_SKIP) {
                this.beautyModel.setCompositeKey(this.beforeKey);
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
        }
    }

    /**
     * Undoable over the whole manager. Counts and steps pass a null owner and move one step at a
     * time, and each action is skipped when there is nothing to undo or redo.
     */
    private static class UndoStackAdapter implements Undoable {
        private final UndoManager undoManager;

        UndoStackAdapter(UndoManager manager) {
            this.undoManager = manager;
        }

        @Override
        public boolean canRedo() {
            return this.undoManager != null && this.undoManager.countRedos(null) > 0;
        }

        @Override
        public boolean canUndo() {
            return this.undoManager != null && this.undoManager.countUndos(null) > 0;
        }

        @Override
        public void redo() {
            if (this.canRedo()) {
                this.undoManager.redo(null, 1);
            }
        }

        @Override
        public void undo() {
            if (this.canUndo()) {
                this.undoManager.undo(null, 1);
            }
        }
    }

    /**
     * Records a switch from oldMenu to newMenu. Undo and redo fetch the owning controller and
     * switch back or forward through switchMenuFromUndo, which does not record again.
     */
    private static class Lvl1MenuUndoOperation extends UndoOperation<BeautyController> {
        private static final Parcelable.Creator<Lvl1MenuUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<>();
        int newMenu;
        int oldMenu;

        Lvl1MenuUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setParam(int oldMenuType, int newMenuType) {
            this.oldMenu = oldMenuType;
            this.newMenu = newMenuType;
        }

        @Override
        public void commit() {
        }

        @Override
        public void redo() {
            BeautyController beautyController = this.getOwnerData();
            beautyController.switchMenuFromUndo(this.newMenu);
        }

        @Override
        public void undo() {
            BeautyController beautyController = this.getOwnerData();
            beautyController.switchMenuFromUndo(this.oldMenu);
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
        }
    }

    /**
     * Undo operation for a paste. firstKey and firstValue hold the pasted JSON and keys for redo,
     * while secondKey and secondValue hold the JSON and keys in place before the paste for undo.
     * Both directions go through applyFilterFromJson.
     */
    private static class CopyAndPasteCompositeUndoOperation extends UndoOperation<BeautyController> {
        private static final Parcelable.Creator<Lvl1MenuUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<>();
        String firstKey;
        String firstValue;
        String secondKey;
        String secondValue;

        CopyAndPasteCompositeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setValues(String firstKey, String firstValue, String secondKey, String secondValue) {
            this.firstKey = firstKey;
            this.firstValue = firstValue;
            this.secondKey = secondKey;
            this.secondValue = secondValue;
        }

        @Override
        public void commit() {
        }

        @Override
        public void redo() {
            BeautyController beautyController = this.getOwnerData();
            beautyController.applyFilterFromJson(this.firstKey, this.firstValue);
        }

        @Override
        public void undo() {
            BeautyController beautyController = this.getOwnerData();
            beautyController.applyFilterFromJson(this.secondKey, this.secondValue);
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
        }
    }

    /**
     * Creates undo owners by name on the shared manager; saveFilterState uses it for its
     * saveFilter1st owners.
     */
    private static class UndoManagerProvider implements CommandFactory {
        private final UndoManager undoManager;

        UndoManagerProvider(UndoManager manager) {
            this.undoManager = manager;
        }

        @Override
        public UndoOwner createCommand(String name, Object model) {
            return this.undoManager.getOwner(name, model);
        }
    }

}
