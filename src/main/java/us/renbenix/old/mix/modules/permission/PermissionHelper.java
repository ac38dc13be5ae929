/*
 * Wraps the Android runtime-permission flow for one activity and reports outcomes through
 * OnPermissionCallback. Each getInstance call creates a fresh helper bound to an activity and a
 * RequestType. The RequestType decides whether the system request goes through a fragment or
 * through the activity. request() keeps only the ungranted permissions. It then reports them as
 * pre-granted, reports that a rationale is needed without requesting, or asks the system. The host
 * must forward its onRequestPermissionsResult to this helper. The result is then split into
 * still-granted, declined-needing-rationale and always-declined cases. The isFromExplana field
 * carries state from the request to that result handling.
 */
package us.renbenix.old.mix.modules.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.pat360.obverio.mix.R;

public class PermissionHelper implements OnActivityPermissionCallback{
    /**
     * Both RequestType implementations use this code, and onRequestPermissionsResult ignores every
     * other code.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * These groups are matched by hasPermission for toast text and passed as whole units to
     * filterPermission.
     */
    public static final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    public static final String[] PERMISSION_CAMERA = { Manifest.permission.CAMERA };
    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };
    public static final String[] PERMISSION_READ_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    private Activity mContext;
    private RequestType mRequestType;
    private OnPermissionCallback mPermissionCallback;

    /**
     * Starts true and is set only by handleMulti, not by requestPermissions. Its only reader
     * passes it to onPermissionAlwaysDeclined.
     */
    private boolean isFromExplana = true;

    private PermissionHelper(Activity context, RequestType RequestType, OnPermissionCallback
            permissionCallback) {
        mContext = context;
        mRequestType = RequestType;
        mPermissionCallback = permissionCallback;
    }

    /**
     * No instance is cached; every call returns a new helper.
     */
    public static PermissionHelper getInstance(Activity context, RequestType RequestType,
                                               OnPermissionCallback permissionCallback) {
        return new PermissionHelper(context, RequestType, permissionCallback);
    }

    public static PermissionHelper getInstance(Activity context, RequestType RequestType) {
        return new PermissionHelper(context, RequestType, null);
    }

    /**
     * Returns this for chaining. The callback may fire synchronously inside this call.
     */
    public PermissionHelper request(String[] permissions) {
        String[] needPermissions = getNeedPermissions(mContext, permissions);
        handleMulti(needPermissions);
        return this;
    }

    /**
     * Requests the ungranted permissions directly, skipping the rationale check and leaving
     * isFromExplana unchanged. The array may be empty when everything is already granted.
     */
    public void requestPermissions(String[] permissions) {
        String[] needPermissions = getNeedPermissions(mContext, permissions);
        mRequestType.requestPermissions(needPermissions);
    }

    public void setOnPermissionCallback(OnPermissionCallback permissionCallback) {
        mPermissionCallback = permissionCallback;
    }

    /**
     * Callers pass an already filtered array, so the declined test is true exactly when it is
     * non-empty. onPermissionPreGranted therefore receives an empty array.
     */
    private void handleMulti(String[] permissions) {
        if (PermissionHelper.isPermissionDeclined(mContext, permissions)) {
            // Any one permission needing a rationale stops the whole batch from being requested.
            if (isExplanationNeeded(mContext, permissions)){
                isFromExplana = true;
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionNeedExplanation(permissions);
                }
                return;
            }
            isFromExplana = false;
            mRequestType.requestPermissions(permissions);
        } else {
            if (mPermissionCallback != null) {
                mPermissionCallback.onPermissionPreGranted(permissions);
            }
        }
    }

    /**
     * Declined here means checkSelfPermission did not return PERMISSION_GRANTED, which includes
     * never having been asked.
     */
    private static boolean isPermissionDeclined(Context context, String permission){
        return ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Returns true as soon as one permission is ungranted. An empty array returns false.
     */
    public static boolean isPermissionDeclined(Context context, String[] permissions) {
        boolean isDeclined = false;
        for (String permission : permissions) {
            if (isPermissionDeclined(context, permission)) {
                isDeclined = true;
                break;
            }
        }
        return isDeclined;
    }

    /**
     * Delegates to shouldShowRequestPermissionRationale, which is false for permissions never
     * requested.
     */
    private static boolean isExplanationNeeded(Activity context, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    private static boolean isExplanationNeeded(Activity context, String[] permissions) {
        for (String permission : permissions) {
            if (isExplanationNeeded(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the input order. Example: {CAMERA, READ_EXTERNAL_STORAGE} with camera granted gives
     * {READ_EXTERNAL_STORAGE}.
     */
    private static String[] getNeedPermissions(Activity context, String[] permissions) {
        List<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            if (isPermissionDeclined(context, permission)) {
                list.add(permission);
            }
        }
        int size = list.size();
        String[] strings = new String[size];
        for (int i = 0; i < size; i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    /**
     * This and getNotNeedExpPermissions split the same input into two complementary subsets by the
     * rationale flag.
     */
    private static String[] getNeedExpPermissions(Activity context, String[] permissions) {
        List<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            if(isExplanationNeeded(context, permission)) {
                list.add(permission);
            }
        }
        int size = list.size();
        String[] strings = new String[size];
        for(int i = 0; i < size; i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    private static String[] getNotNeedExpPermissions(Activity context, String[] permissions) {
        List<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            if(!isExplanationNeeded(context, permission)) {
                list.add(permission);
            }
        }
        int size = list.size();
        String[] strings = new String[size];
        for(int i = 0; i < size; i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    /**
     * Works only when the host activity or fragment forwards its own result here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // On full success the callback gets the permissions array as the system returned it,
            // not a filtered copy.
            if (verifyPermissions(grantResults)) {
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionGranted(permissions);
                }
            } else {
                // at least one permission declined
                String[] needPermissions = getNeedPermissions(mContext, permissions);
                // Re-reads the current grant state instead of using grantResults. If any
                // still-ungranted permission wants a rationale, only those are reported, and the
                // always-declined branch is skipped even for the others.
                if (isExplanationNeeded(mContext, needPermissions)) {
                    String[] needExpPermissions = getNeedExpPermissions(mContext, needPermissions);
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onPermissionDeclined(needExpPermissions);
                    }
                    return;
                }

                // Reaching here means no ungranted permission wants a rationale. This is the case
                // where the user chose not to be asked again.
                String[] notNeedExpPermissions = getNotNeedExpPermissions(mContext, needPermissions);
                if(mPermissionCallback != null) {
                    mPermissionCallback.onPermissionAlwaysDeclined(isFromExplana, notNeedExpPermissions);
                }
            }
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as the system delivers for an interrupted request, counts as not
        // granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each name gets two leading spaces, so {a, b} gives "  a  b".
     */
    public static String printPermission(String[] permissions) {
        StringBuilder sb = new StringBuilder();
        for(String permission : permissions) {
            sb.append("  " + permission);
        }
        return sb.toString();
    }

    // determine whether the permissions contains permissions
    private static boolean hasPermission(String[] permissions, String[] target) {
        // Returns on the first name shared by both arrays, comparing every pair.
        boolean has = false;
        for (String aPer : permissions) {
            for (String aTar : target) {
                if (aPer.equals(aTar)) {
                    has = true;
                    return has;
                }
            }
        }
        return has;
    }

    private static boolean hasCameraPermission(String[] permissions) {
        return hasPermission(permissions, PERMISSION_CAMERA);
    }

    private static boolean hasStoragePermission(String[] permissions) {
        return hasPermission(permissions, PERMISSION_STORAGE);
    }

    private static boolean hasLocationPermission(String[] permissions) {
        return hasPermission(permissions, PERMISSION_LOCATION);
    }

    /**
     * Only camera and storage are named, joined by "、" when both are present. Any other permission
     * adds no text, and an empty string results if neither matches.
     */
    private static String getPermissionRes(Context context, String[] permissions) {
        StringBuilder sb = new StringBuilder();
        boolean hasPer = false;
        if (hasCameraPermission(permissions)) {
            hasPer = true;
            sb.append(context.getResources().getString(R.string.permission_camera));
        }

        if (hasStoragePermission(permissions)) {
            if (hasPer) {
                sb.append("、");
            }
            sb.append(context.getResources().getString(R.string.permission_storage));
        }
        return sb.toString();
    }

    public static String getPermissionToast(Context context, String[] permissions) {
        String permissionRes = getPermissionRes(context, permissions);
        // The joined names fill the format argument of the permission_declined string.
        return String.format(context.getResources().getString(R.string.permission_declined), permissionRes);
    }

    /**
     * Each group is taken whole when any of its members is ungranted. For example, STORAGE with
     * read granted but write not adds both, while a fully granted CAMERA group adds nothing.
     * Duplicates across groups are kept.
     */
    public static String[] filterPermission(Context context, String[]... permissionArray) {
        List<String> list = new ArrayList<String>();
        for(String[] permissions : permissionArray) {
            if(PermissionHelper.isPermissionDeclined(context, permissions)) {
                for(String p : permissions) {
                    list.add(p);
                }
            }
        }

        int size = list.size();
        String[] strings = new String[size];
        for(int i = 0; i < size; i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    /**
     * Strategy interface chosen at construction. Package-private, so only the two nested classes
     * are available outside this package.
     */
    interface RequestType {
        void requestPermissions(String[] permissions);
    }

    public static class FragmentRequestType implements RequestType {
        private Fragment mFragment;

        public FragmentRequestType(Fragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void requestPermissions(String[] permissions) {
            // The result is delivered to the fragment's onRequestPermissionsResult, which must
            // forward it to the helper.
            mFragment.requestPermissions(permissions, REQUEST_PERMISSIONS);
        }
    }

    public static class ActivityRequestType implements RequestType {
        private Activity mActivity;

        public ActivityRequestType(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void requestPermissions(String[] permissions) {
            // The result is delivered to the activity's onRequestPermissionsResult under
            // REQUEST_PERMISSIONS.
            ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_PERMISSIONS);
        }
    }
}
