package us.renbenix.pat360.obverio

/**
 * The base Hilt generates for CMLauncherApp (@HiltAndroidApp over CMApp, which is a MainApplication); it adds no injection here.
 */
abstract class Hilt_CMLauncherApp : CMApp()
