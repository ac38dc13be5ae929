/*
 * Builds a content Uri by calling a getUriForFile method found by reflection, returning null when
 * that method is unset or the call fails.
 */
package fileprovider;

import android.content.Context;
import android.net.Uri;

import com.xingin.xhssharesdk.core.XhsShareSdk;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 用于兼容support版本的FileProvider
 */
public final class SupportFileUriResolver implements FileUriResolver {

    // static method, invoked reflectively
    public Method getUriForFileMethod;

    @Override
    public final Uri getUriForFile(final Context context, final String authority, final File path) {
        // The field starts null and only outside code sets it; until then no Uri can be produced.
        if (getUriForFileMethod == null) {
            return null;
        }

        try {
            // A null receiver only works for a static method; arguments go in as context,
            // authority, file, and any failure, including a wrapped target exception or a non-Uri
            // result, ends in null.
            return (Uri) getUriForFileMethod.invoke(null, context, authority, path);
        } catch (Throwable e) {
            XhsShareSdk.d("XhsShare_AndroidSupportFileProvider", "getUriForFile error.", e);
            return null;
        }
    }
}
