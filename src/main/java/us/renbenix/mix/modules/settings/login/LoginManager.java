/*
 * Answers login queries through one shared instance. Each call builds a new User from the
 * application context, which parses the stored login profile again, so no session is cached here.
 */
package us.renbenix.mix.modules.settings.login;

import us.renbenix.mix.modules.settings.login.model.User;
import us.renbenix.pat360.obverio.MainApplication;

public class LoginManager {
    private static LoginManager mInstance = new LoginManager();

    private LoginManager() {

    }

    public static LoginManager instance() {
        return mInstance;
    }

    public boolean isLogin() {
        return User.create(MainApplication.Companion.getAppContext()).isLogin();
    }

    public User getUser() {
        return User.create(MainApplication.Companion.getAppContext());
    }

    public String getUserId() {
        User user = LoginManager.instance().getUser();
        String userId = null;
        if (user != null && user.getInfo() != null) {
            if (user.isLogin()) {
                userId = user.getInfo().userId;
            }
        }

        // The result is never null. It is an empty string when there is no parsed info or the user
        // is not logged in, meaning userId or token is empty.
        if (userId == null) {
            userId = "";
        }

        return userId;
    }
}
