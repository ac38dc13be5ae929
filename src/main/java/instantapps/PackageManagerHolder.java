/*
 * Static callers reach the private INSTANCE, whose synchronized getWrapper builds the
 * PackageManagerWrapper on the first call and returns that same object afterwards.
 */
package instantapps;

import android.content.Context;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;

/**
 * Holds a single shared PackageManagerWrapper, created lazily from the application context.
 */
public class PackageManagerHolder {
    public static PackageManagerWrapper getPackageManagerWrapper(Context context) {
        return INSTANCE.getWrapper(context);
    }

    private static final PackageManagerHolder INSTANCE = new PackageManagerHolder();
    private PackageManagerWrapper packageManagerWrapper = null;

    /**
     * Only the first call's context is used; contexts passed later are ignored, even if they
     * belong to another application context.
     */
    public final synchronized PackageManagerWrapper getWrapper(Context context) {
        if (packageManagerWrapper == null) {
            // Falls back to the given context when it has no application context, rather than
            // passing null to the wrapper.
            Context applicationContext = context.getApplicationContext() != null
                    ? context.getApplicationContext()
                    : context;
            packageManagerWrapper = new PackageManagerWrapper(applicationContext);
        }
        return packageManagerWrapper;
    }
}
