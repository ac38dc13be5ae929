package app.env;

import android.os.Environment;

import java.io.File;

import us.renbenix.pat360.basemodule.FwApp;

/**
 * Where the image helpers put their files when the caller gives no folder.
 */
public class AppEnvironment {

    private static final AppEnvironment instance = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return instance;
    }

    /**
     * The app's pictures folder, ending with a separator so a file name can follow directly.
     */
    public String getDefaultDir() {
        File dir = FwApp.sApp.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(FwApp.sApp.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The folder edited photos are saved to: the app's pictures folder.
     */
    public String getSaveFolder() {
        return getDefaultDir();
    }

    /**
     * The external storage the app writes to; its free space decides whether a save can start.
     */
    public String getExternalDir() {
        File dir = FwApp.sApp.getExternalFilesDir(null);
        return (dir != null ? dir : FwApp.sApp.getFilesDir()).getAbsolutePath();
    }
}
