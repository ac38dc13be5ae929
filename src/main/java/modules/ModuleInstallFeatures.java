/*
 * Declares one com.google.android.gms Feature, "moduleinstall" at version 7, both alone and in a
 * one-element array.
 */
package modules;

import com.google.android.gms.common.Feature;

public final class ModuleInstallFeatures {
    public static final Feature MODULE_INSTALL_FEATURE = new Feature("moduleinstall", 7L);
    public static final Feature[] MODULE_INSTALL_FEATURES = {MODULE_INSTALL_FEATURE};
}
