/*
 * Ties the lifetime of a PGImageSDKEx and of up to two GL surface views to the host's resume and
 * pause calls. onResume builds the SDK if absent and then resumes whichever views are set; onPause
 * destroys the SDK, then pauses and drops both views, so views must be set again before the next
 * resume. Offscreen renders go to the SDK through makePhoto, on-screen renders go to every
 * attached view through showPhoto, and isActionResume reports whether both sides are ready.
 */
package us.renbenix.old.mix.renderer;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.renbenix.androidsdk.PGImageSDKEx;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.old.mix.androidsdk.PGGLSurfaceView;
import us.renbenix.old.mix.androidsdk.PGGLSurfaceViewNew;
import us.renbenix.mix.effects.model.EffectFactory;
import us.renbenix.mix.modules.camera.util.GAdapter;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.mix.R;

public class SDKManagerNew {
    private static final String TAG = "SDKManagerNew";
    private boolean isSDKResumed = false;
    private Context mContext;
    private PGGLSurfaceView mGlSurfaceView;
    private PGImageSDKEx mPGImageSDK;
    /**
     * Read only when the SDK is created, so a change takes effect after the next pause and resume
     * cycle.
     */
    private boolean mForceSyncGlCmd = false;
    private PGGLSurfaceViewNew mGlSurfaceViewNew;

    public SDKManagerNew(Context context) {
        this(context, null, null);
    }


    public SDKManagerNew(Context context, PGGLSurfaceView surfaceView, PGGLSurfaceViewNew glSurfaceViewNew) {
        this.mContext = context;
        mGlSurfaceView = surfaceView;
        mGlSurfaceViewNew = glSurfaceViewNew;
    }

    /**
     * 设置是否强制同步GL指令
     */
    public void setSyncGlCmd(boolean isSync) {
        mForceSyncGlCmd = isSync;
    }

    public void onResume() {
        onResumeSDK();
        if (mPGImageSDK == null) {
            // Only logged; the surface views are resumed even without an SDK.
            BSLog.e("-------------PGImageSDK is null------------------");
        }
        onResumeSurfaceView();
    }

    public void onPause() {
        // The flag is cleared first so isActionResume reports false during teardown; the destroy
        // runs under the instance lock that makePhoto also holds, so a render cannot be handed to
        // the SDK while it is being destroyed.
        isSDKResumed = false;
        synchronized (this) {
            if (mPGImageSDK != null) {
                mPGImageSDK.destroySDK();
                mPGImageSDK = null;
            }
        }
        onPauseSurfaceView();

    }


    public void setSurfaceView(PGGLSurfaceView glsurfaceView) {
        mGlSurfaceView = glsurfaceView;
    }

    public void setSurfaceViewNew(PGGLSurfaceViewNew glSurfaceViewNew) {
        mGlSurfaceViewNew = glSurfaceViewNew;
    }

    public PGGLSurfaceView getGlSurfaceView() {
        return mGlSurfaceView;
    }

    public PGGLSurfaceViewNew getGlSurfaceViewNew() {
        return mGlSurfaceViewNew;
    }


    private synchronized void onResumeSDK() {
        // The flag makes repeated resumes do nothing; sync mode is forced by mForceSyncGlCmd or
        // otherwise chosen by GAdapter for this context.
        if (isSDKResumed == false) {

            if (mPGImageSDK == null) {
                boolean isNeedSyncGlCmd = mForceSyncGlCmd || GAdapter.needSyncGlCmd(mContext);
                mPGImageSDK = new PGImageSDKEx(mContext, mContext.getString(R.string.composite_sdk_key), EffectFactory.getShaderFile(mContext), isNeedSyncGlCmd);
            }

            isSDKResumed = true;

        }

    }

    private void onResumeSurfaceView() {

        if (mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
        }

        if (mGlSurfaceViewNew != null) {
            mGlSurfaceViewNew.onResume();
        }

    }

    /**
     * Replaces the stored new-style view before resuming it, so passing null detaches it without
     * resuming anything.
     */
    public void onResumeSurfaceView(PGGLSurfaceViewNew glSurfaceViewNew) {
        mGlSurfaceViewNew = glSurfaceViewNew;
        if (mGlSurfaceViewNew != null) {
            mGlSurfaceViewNew.onResume();
        }
    }

    public void onPauseSurfaceView() {

        // Only views that report being resumed are paused, but both references are cleared either
        // way.
        if (mGlSurfaceView != null && mGlSurfaceView.isResumed()) {
            mGlSurfaceView.onPause();

        }
        mGlSurfaceView = null;


        if (mGlSurfaceViewNew != null && mGlSurfaceViewNew.isResumed()) {
            mGlSurfaceViewNew.onPause();
        }
        mGlSurfaceViewNew = null;
    }


    /**
     * Synchronized with onPause so the null check and renderAction see the same SDK; calls made
     * while paused are dropped without notice.
     */
    public synchronized void makePhoto(PGRendererMethod pgRenderMethod) {
        if (mPGImageSDK != null) {
            mPGImageSDK.renderAction(pgRenderMethod);

        }
    }

    /**
     * When both views are attached, the same method object is handed to each.
     */
    public void showPhoto(GLSurfaceViewRendererMethod pgRenderMethod) {
        if (mGlSurfaceView != null) {
            mGlSurfaceView.renderAction(pgRenderMethod);
        }

        if (mGlSurfaceViewNew != null) {
            mGlSurfaceViewNew.renderAction(pgRenderMethod);
        }

    }


    public boolean isActionResume() {

        // True only when the SDK flag is set and at least one attached view is resumed.
        return isSDKResumed() && (isSurfaceViewResumed() || isSurfaceViewNewResumed());
    }

    public boolean isSDKResumed() {

        return isSDKResumed;
    }

    private boolean isSurfaceViewResumed() {
        if (mGlSurfaceView == null) {
            return false;
        }

        if (!mGlSurfaceView.isResumed()) {
            return false;
        }

        return true;
    }

    private boolean isSurfaceViewNewResumed() {
        if (mGlSurfaceViewNew == null) {
            return false;
        }

        if (!mGlSurfaceViewNew.isResumed()) {
            return false;
        }

        return true;
    }


    /**
     * renderaction在imagesdk创建后才会产生,即sdk.onResume后产生
     */
    public void cancelImageSDKRenderActions() {

        if (mPGImageSDK != null) {
            mPGImageSDK.cancelRenderAction();
        }

    }

    public boolean hasTaskInImageSDK() {

        // With no SDK there is no pending work, so false is returned without querying.
        if (mPGImageSDK == null) {
            return false;
        }

        return mPGImageSDK.hasTask();

    }

    /**
     * 在子线程中提交一个空的渲染任务，启动ImageSDK
     */
    public void launchImageSdkAsync() {
        // A new single-thread executor is made per call; shutdown right after execute still lets
        // the queued task run and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The empty renderer method draws nothing; it only goes through makePhoto so the
                // SDK receives a task, and nothing happens if the SDK is null.
                makePhoto(new PGRendererMethod() {
                    @Override
                    public void rendererAction() {

                    }
                });
            }
        });
        executor.shutdown();
    }
}
