package bootstrap;

/**
 * The editor module's start-up hook, called first by DataInitializer.initLibraries. In the older
 * editor tree the same place registers the camera settings
 * (us.renbenix.old.mix.modules.camera.setting.PGCameraPreferences.initInApp); this editor tree has
 * no camera module, so there is nothing to register.
 */
public final class Bootstrap {

    private Bootstrap() {
    }

    public static void initialize() {
    }
}
