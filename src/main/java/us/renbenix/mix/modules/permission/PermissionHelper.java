/*
 * Runs a runtime permission request and sorts its outcome into callbacks. request() drops
 * already-granted permissions, then reports pre-granted, asks the caller for an explanation, or
 * has a RequestType (activity or fragment) ask the system under request code 1. The host must
 * forward the system result into onRequestPermissionsResult. That method reports granted, declined
 * (rationale still showable) or always declined, passing along isFromExplana as set by the last
 * handleMulti. Static helpers test permission groups and build a toast naming camera and storage
 * permissions.
 */
package us.renbenix.mix.modules.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.pat360.obverio.mix.R;

/**
 * Handles all magic for runtime permissions
 */
public class PermissionHelper implements OnActivityPermissionCallback {
	/**
	 * Both RequestType implementations use this code, and onRequestPermissionsResult ignores every
	 * other code.
	 */
	private static final int REQUEST_PERMISSIONS = 1;

	private Activity mContext;
	private RequestType mRequestType;
	private OnPermissionCallback mPermissionCallback;

	public static final String[] PERMISSION_STORAGE = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static final String[] PERMISSION_CAMERA = new String[] { Manifest.permission.CAMERA };

	public static final String[] PERMISSION_LOCATION = new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	public static final String[] PERMISSION_READ_PHONE_STATE = new String[] { Manifest.permission.READ_PHONE_STATE };

	/**
	 * Starts true and is rewritten only by handleMulti, so a request made through
	 * requestPermissions() reports whatever value was left from before.
	 */
	private boolean isFromExplana = true;

	private PermissionHelper(Activity context, RequestType requestType, OnPermissionCallback permissionCallback) {
		mContext = context;
		mRequestType = requestType;
		mPermissionCallback = permissionCallback;
	}

	/**
	 * Returns a permission helper instance
	 * 
	 * @param activity
	 *            Activity used to check the permissions
	 * @return permission helper instance
	 */
	public static PermissionHelper getInstance(Activity activity, RequestType requestType,
			OnPermissionCallback permissionCallback) {
		return new PermissionHelper(activity, requestType, permissionCallback);
	}
	
	public static PermissionHelper getInstance(Activity activity, RequestType requestType) {
		// The callback stays null until setOnPermissionCallback is called; every callback use is
		// null-checked, so results are dropped silently until then.
		return new PermissionHelper(activity, requestType, null);
	}
	
	public PermissionHelper request(String[] permissions){
		// When everything is already granted the filtered array is empty, handleMulti sees nothing
		// declined, and onPermissionPreGranted receives an empty array.
		handleMulti(getNeedPermissions(mContext, permissions));

		return this;
	}
	
	public void requestPermissions(String[] permissions){
		// Skips the explanation check and never updates isFromExplana; with nothing missing, an
		// empty array is still passed to the system request.
		String[] needPermissions = getNeedPermissions(mContext, permissions);
		mRequestType.requestPermissions(needPermissions);
	}

	public void setOnPermissionCallback(OnPermissionCallback callback) {
		mPermissionCallback = callback;
	}
	
	private void handleMulti(String[] permissions) {
		if (isPermissionDeclined(mContext, permissions)) {
			// If any missing permission has a rationale to show, no system request is made here;
			// the callback is expected to explain first.
			if (isExplanationNeeded(mContext, permissions)) {
				isFromExplana = true;
				if (null != mPermissionCallback) {
					mPermissionCallback.onPermissionNeedExplanation(permissions);
				}
			} else {
				isFromExplana = false;
				mRequestType.requestPermissions(permissions);
			}
		} else {
			if (null != mPermissionCallback) {
				mPermissionCallback.onPermissionPreGranted(permissions);
			}
		}
	}

	private static boolean isPermissionDeclined(Context context, String permission) {
		return ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isPermissionDeclined(Context context, String[] permissions) {
		// True as soon as one entry is not granted; an empty array gives false.
		for (String permission : permissions) {
			if (isPermissionDeclined(context, permission)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isExplanationNeeded(Activity activity, String permission) {
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}

	private static boolean isExplanationNeeded(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (isExplanationNeeded(activity, permission)) {
				return true;
			}
		}
		return false;
	}

	private static String[] getNeedPermissions(Activity activity, String[] permissions) {
		List<String> requestPer = new ArrayList<String>();
		// Input order is kept and duplicates are not removed.
		for (String permission : permissions) {
			if (isPermissionDeclined(activity, permission)) {
				requestPer.add(permission);
			}
		}
		String[] results = new String[requestPer.size()];
		for (int i = 0; i < results.length; i++) {
			results[i] = requestPer.get(i);
		}
		return results;
	}

	private static String[] getNeedExpPermissions(Activity activity, String[] permissions) {
		List<String> requestPer = new ArrayList<String>();
		for (String permission : permissions) {
			if (isExplanationNeeded(activity, permission)) {
				requestPer.add(permission);
			}
		}
		String[] results = new String[requestPer.size()];
		for (int i = 0; i < results.length; i++) {
			results[i] = requestPer.get(i);
		}
		return results;
	}

	private static String[] getNotNeedExpPermissions(Activity activity, String[] permissions) {
		List<String> requestPer = new ArrayList<String>();
		for (String permission : permissions) {
			if (!isExplanationNeeded(activity, permission)) {
				requestPer.add(permission);
			}
		}
		String[] results = new String[requestPer.size()];
		for (int i = 0; i < results.length; i++) {
			results[i] = requestPer.get(i);
		}
		return results;
	}


	/**
	 * Takes effect only when the host forwards its own permission result here.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
		case REQUEST_PERMISSIONS:
			// An empty grantResults counts as not granted, so an interrupted request falls into
			// the declined branches.
			if (verifyPermissions(grantResults)) {
				if (null != mPermissionCallback) {
					mPermissionCallback.onPermissionGranted(permissions);
				}
			} else {

				// 需要请求的权限
				String[] needPermissions = getNeedPermissions(mContext, permissions);

				// If camera and storage were requested and only camera stays denied with a
				// rationale, onPermissionDeclined receives {camera}.
				if (isExplanationNeeded(mContext, needPermissions)) {
					// 需要展示请求权限提示
					String[] unNeedPermissions = getNeedExpPermissions(mContext, needPermissions);

					if (null != mPermissionCallback) {
						mPermissionCallback.onPermissionDeclined(unNeedPermissions);
					}
				} else {
					// 不需要展示请求权限提示
					String[] unNeedPermissions = getNotNeedExpPermissions(mContext, needPermissions);
					
					if (null != mPermissionCallback) {
						mPermissionCallback.onPermissionAlwaysDeclined(isFromExplana, unNeedPermissions);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private boolean verifyPermissions(int[] grantResults) {
		// Without this check an empty result array would pass the loop and count as granted.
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

	public static String printPermission(String[] permissions) {
		StringBuilder sb = new StringBuilder();
		for (String permission : permissions) {
			// Each entry gets two leading spaces, so {"a", "b"} becomes "  a  b".
			sb.append("  " + permission);
		}
		return sb.toString();
	}



	/**
	 * True when the two arrays share at least one string, compared with equals.
	 */
	private static boolean hasPermission(String[] src, String[] obj) {
		for (String s1 : src) {
			for (String s2 : obj) {
				if (s1.equals(s2)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean hasCameraPermission(String[] src) {
		return hasPermission(src, PERMISSION_CAMERA);
	}
	private static boolean hasStoragePermission(String[] src) {
		return hasPermission(src, PERMISSION_STORAGE);
	}
	private static boolean hasLocationPermission(String[] src) {
		return hasPermission(src, PERMISSION_LOCATION);
	}

	/**
	 * Only camera and storage are named; both are joined with "、", and with neither the result is
	 * empty.
	 */
	private static String getPermissionRes(Context context, String[] src) {
		StringBuilder builder = new StringBuilder();
		boolean canTxt = false;
		
		if (hasCameraPermission(src)) {
			canTxt = true;
			builder.append(context.getResources().getString(R.string.permission_camera));
		}
		if (hasStoragePermission(src)) {
			if(canTxt){
				builder.append("、");
			}
			builder.append(context.getResources().getString(R.string.permission_storage));
		}
		return builder.toString();
	}

	public static String getPermissionToast(Context context, String[] src) {
		// The permission_declined string receives the names built by getPermissionRes as its
		// format argument.
		return String.format(context.getResources().getString(R.string.permission_declined),
				getPermissionRes(context, src));
	}
	
	public static String[] filterPermission(Context context, String[]... permission){

        List<String> requestPer = new ArrayList<String>();
        
		for (String[] ps : permission) {
			// Whole groups are kept: if storage read is granted but write is not, both are added,
			// and a permission in two groups appears twice.
			if( isPermissionDeclined(context, ps)){
				for (String p : ps) {
					requestPer.add(p);
				}
			}
		}

        List<String> needRequest = new ArrayList<String>();
        String[] results = new String[requestPer.size()];
        for (int i = 0; i < results.length; i++) {
        	needRequest.add(requestPer.get(i));
        }
        
		// Returns the same strings in the same order as requestPer.
		return needRequest.toArray(new String[]{});
	}
	
	/**
	 * requestType的实现， 多种生成实现类
	 * 
	 *
	 */
	interface RequestType{
		/**
		 * Each implementation decides whose onRequestPermissionsResult receives the system result.
		 */
		void requestPermissions(String[] permissions);
	}

	public static class ActivityRequestType implements RequestType{
		private Activity mActivity;
		
		public ActivityRequestType(Activity activity){
			mActivity = activity;
		}

		@Override
		public void requestPermissions(String[] permissions) {
			// The system result goes to the activity's onRequestPermissionsResult under
			// REQUEST_PERMISSIONS.
			ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_PERMISSIONS);
		}
		
	}
	
	public static class FragmentRequestType implements RequestType{

		private Fragment mFragment;
		
		public FragmentRequestType(Fragment fragment){
			mFragment = fragment;
		}
		
		@Override
		public void requestPermissions(String[] permissions) {
			// The result goes to the fragment's own onRequestPermissionsResult rather than the
			// activity's.
			mFragment.requestPermissions(permissions, REQUEST_PERMISSIONS);
		}
		
	}
}
