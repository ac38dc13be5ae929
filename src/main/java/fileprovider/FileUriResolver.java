/*
 * Contract for mapping a context, provider authority and file to a content Uri.
 */
package fileprovider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * FileProvider调用接口
 */
public interface FileUriResolver {

    Uri getUriForFile(Context context, String authority, File path);

}
