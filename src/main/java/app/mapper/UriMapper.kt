package app.mapper

import android.net.Uri
import coil3.toCoilUri
import coil3.request.Options

class UriMapper : Mapper<Uri, coil3.Uri?> {
    override fun map(data: Uri, options: Options): coil3.Uri? {
        // Hands the Uri straight to toCoilUri.
        return data.toCoilUri()
    }
}
