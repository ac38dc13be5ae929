/*
 * Holds one account's login profile, parsed with Gson from a stored JSON string, and manages token
 * timing and logout. A User counts as logged in only when its Info has a non-empty userId and
 * token. save writes Info back as JSON and records token timing through saveUserTime. refreshToken
 * reads that timing back through the lazily cached getUserTime to decide whether a refresh is due.
 * Once the token has fully expired, refreshToken calls tokenTimeOut, which saves the account name
 * and then runs logout. logout blanks the stored profile and resets purchase and synchronization
 * preferences.
 */
package us.renbenix.mix.modules.settings.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.modules.synchronization.SynchronizationManager;
import us.renbenix.mix.modules.synchronization.SynchronizationSharedPreferences;
import us.renbenix.mix.toolkit.utils.SharedPreferencesUtils;

public class User {

    private Context mContext;
    private Info mInfo;
    /**
     * Filled lazily by getUserTime. saveUserTime sets it back to null so the next read loads the
     * newly stored values.
     */
    private UserHelper.UserTime userTime = null;

    public static class Info {
        public String userId;
        public String loginmode;
        public String token;
        public String nickname;
        public long lastLoginTime;
        public String avatar;
        public String email;
        public String mobile;
        public String birthday;
        public String gender;
        public long regDateTime;
        public String description;
        public String language;
        public int certificated;
        public int forgetPass;
        public int setPass;
        public long tokenExpire; // token有效时间
        public long tokenEnd;    // token到期时间
    }

    /**
     * An empty, missing or unparseable stored string leaves mInfo null. isValidate then reports
     * logged out instead of anything throwing.
     */
    User(Context context) {
        mContext = context;

        // get login info
        String loginInfo = UserHelper.getPGLoginUserInfo(context);

        // parse login info
        if(TextUtils.isEmpty(loginInfo)) {
            mInfo = null;
        } else {
            Gson gson = new Gson();
            try {
                mInfo = gson.fromJson(loginInfo, Info.class);
            } catch (Exception e) {
                mInfo = null;
            }
        }
    }

    /**
     * Wraps an Info that is already built without reading storage. Nothing is persisted until save
     * is called.
     */
    public User(Context context, Info info) {
        mContext = context;
        mInfo = info;
    }

    public static User create(Context context) {
        return new User(context);
    }

    public boolean isLogin() {
        return isValidate();
    }

    public boolean isValidate() {
        return (mInfo != null && !TextUtils.isEmpty(mInfo.userId) && !TextUtils.isEmpty(mInfo.token));
    }

    /**
     * Builds a User from stored data and reports whether its token is due for refresh. As a side
     * effect it may log the user out.
     */
    public static boolean refreshToken(Context context) {
        User user = User.create(context);
        return user.refreshToken();
    }

    public static boolean refreshCid(Context context) {
        User user = User.create(context);
        user.updateCid(context);
        return true;
    }

    /**
     * check whether the token needs refreshing
     * @return true if more than 2/3 of the expire time has passed and the token has not expired yet;
     * otherwise false (the token is logged out when it has expired)
     */
    public boolean refreshToken() {
        // not login, return false
        if (!isLogin()) {
            return false;
        }

        UserHelper.UserTime time = getUserTime();
        long tokenExpire = time.getTokenExpire();

        // no expire time, return false
        if (tokenExpire < 0) {
            return false;
        }

        // less than 2/3 expire time, return false
        long tokenTwoThirdsExpire = (tokenExpire*2)/3;
        long lastLoginTime = time.getLastLoginTime();

        // With no recorded login time, the code assumes the login was 2160000 seconds (25 days)
        // ago, which usually makes the token old enough to refresh or expire.
        if (lastLoginTime < 1) {
            lastLoginTime = (System.currentTimeMillis()/1000)-2160000;
        }

        // abs makes a login time later than now count as elapsed time as well.
        long dValue = Math.abs((System.currentTimeMillis()/1000) - (lastLoginTime));

        boolean needRefreshTimeout = (dValue > tokenTwoThirdsExpire);
        if (!needRefreshTimeout) {
            return false;
        }

        // Continuing the example with 3600: an elapsed time of 3000 returns true, while 3600 or
        // more logs out and returns false.
        boolean needLogout = (dValue >= tokenExpire);

        if (needLogout) {
            tokenTimeOut();
            return false;
        }

        return true;
    }

    public UserHelper.UserTime getUserTime() {
        if (this.userTime == null) {
            this.userTime = UserHelper.getUserTime(mContext);
        }
        return this.userTime;
    }

    /**
     * to handle event, when token timeout
     */
    public void tokenTimeOut() {
        // The account name is saved before logout clears the profile, so getLastUserName can still
        // return it afterwards.
        if (isValidate()) {
            saveLastUserName();
        }
        // The timeout flag is set before logout runs.
        UserHelper.setTokenTimeOut(mContext, true);
        logout();
    }

    public void saveUserTime(long tokenExpire, long tokenEndTime) {
        this.userTime = null;
        // align value, when value is too short
        long newTokenExpire = tokenExpire;
        // Example: 30 is stored as -1, while 60 is kept as it is.
        if (newTokenExpire < 60) {
            newTokenExpire = -1;
        }
        UserHelper.saveUserTime(mContext, tokenEndTime, newTokenExpire);
    }

    public void updateCid(Context context) {
    }

    public Info getInfo() {
        return mInfo;
    }

    public String getAvatar() {
        String avatar = "";
        // Returns an empty string rather than null when not logged in or when avatar is missing.
        if (isValidate()) {
            String loginmode = mInfo.loginmode;
            avatar = mInfo.avatar;
            if (TextUtils.isEmpty(avatar)) {
                avatar = "";
            }
        }
        return avatar;
    }

    public void logout() {

        // clear login info
        UserHelper.putPGLoginUserInfo(mContext, "");

        SharedPreferencesUtils.setBuyBatchPhotoViaNonGP(mContext, false);
        SharedPreferencesUtils.setBuyGradFilterViaNonGP(mContext, false);
        SharedPreferencesUtils.setBuyPolarCoordViaNonGP(mContext, false);

        SynchronizationSharedPreferences.setNativeSynchronizationVersion(mContext, 0);
        SynchronizationSharedPreferences.setServiceSynchronizationVersion(mContext, 1);
        SynchronizationSharedPreferences.setNativeFavoriteFilterVersion(mContext, 0);

        SynchronizationSharedPreferences.setTemplateNativeSyncVersion(mContext, 0);

        // Before EffectModel has initialised, clearing local favourites is deferred by setting a
        // flag instead of calling the synchronization manager.
        if (EffectModel.getInstance().hasInited()) {
            SynchronizationManager.getInstance(mContext).clearFavouriteFiltersFromLocal();
        } else {
            SynchronizationSharedPreferences.setClearLocalFavoritesFlag(mContext, true);
        }

        SynchronizationSharedPreferences.setUpdateCount(mContext, 0);
        SynchronizationSharedPreferences.setTemplateChangeStatus(mContext, false);
        SynchronizationSharedPreferences.setTemplateUpdateCount(mContext, 0);
        SynchronizationSharedPreferences.setGroupUpdateCount(mContext, 0);

    }


    public void save() {
        // Does nothing without info or context, so a User that never parsed a profile cannot
        // overwrite the stored one.
        if (mInfo == null || mContext == null) {
            return ;
        }
        // save login info
        Gson gson = new Gson();
        String profileInfo = gson.toJson(mInfo, User.Info.class);
        UserHelper.putPGLoginUserInfo(mContext, profileInfo);

        // Timing is saved only when both fields are non-zero. The current time in seconds is
        // passed as the end time, not mInfo.tokenEnd.
        if (mInfo.tokenExpire != 0 && mInfo.tokenEnd != 0) {
            long currentTokenTime = System.currentTimeMillis()/1000;
            saveUserTime(mInfo.tokenExpire, currentTokenTime);
        }
    }

    /**
     * Accepts only the strings "1" and "2". Null and any other value give false.
     */
    private boolean checkGenderValidate(String gender) {
        if (gender == null) {
            return false;
        }
        if (gender.equals("1")) {
            return true;
        } else if (gender.equals("2")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存当前登陆的账号
     */
    public void saveLastUserName() {
        Info info = mInfo;
        Context context = mContext;
        if (info == null || context == null) {
            return;
        }
        // For email or mobile logins the saved name is the address or the number. Any other mode
        // falls back to the mode string itself. An empty result is not saved, so an earlier stored
        // account is kept.
        String loginMode = info.loginmode;
        String userName = loginMode;
        if ("email".equals(loginMode)) {
            userName = info.email;
        } else if ("mobile".equals(loginMode)) {
            userName = info.mobile;
        }
        if (!TextUtils.isEmpty(userName)) {
            UserHelper.saveProperties(context, "currentAccount", userName);
        }
    }

    /**
     * 获取退出登陆前保存的账号
     */
    public String getLastUserName() {
        // Null when there is no context. Otherwise the value UserHelper returns for
        // "currentAccount".
        String result = null;
        Context context = mContext;
        if (context != null) {
            result = UserHelper.getProperties(context, "currentAccount");
        }
        return result;
    }
}
