package app.mapper

import android.net.Uri
import coil3.b0_2
import coil3.z_2
import w5.h_2

class UriMapper : Mapper<Uri, z_2?> {
    override fun map(data: Uri, options: h_2): z_2? {
        // Hands the Uri straight to b0_2.b; the result may be null.
        return b0_2.b(data)
    }
}
