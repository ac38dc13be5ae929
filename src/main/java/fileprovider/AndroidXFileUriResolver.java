/*
 * Builds a content Uri for a file through the AndroidX FileProvider and turns any failure into a
 * null result.
 */
package fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.xingin.xhssharesdk.core.XhsShareSdk;

import java.io.File;

/**
 * 用于兼容androidx版本的FileProvider
 */
public final class AndroidXFileUriResolver implements FileUriResolver {

    @Override
    public final Uri getUriForFile(final Context context, final String authority, final File path) {
        // FileProvider throws when the file lies outside the roots set up for the authority; this
        // catch handles that and any other Throwable, so callers must cope with null.
        try {
            return FileProvider.getUriForFile(context, authority, path);
        } catch (Throwable e) {
            XhsShareSdk.d("XhsShare_AndroidXFileProvider", "getUriForFile error.", e);
            return null;
        }
    }
}
