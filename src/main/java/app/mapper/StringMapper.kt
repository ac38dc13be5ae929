package app.mapper

import coil3.Uri
import coil3.toUri
import coil3.request.Options

class StringMapper : Mapper<String, Uri?> {

    override fun map(data: String, options: Options): Uri? {
        // Passes the whole string to toUri unchanged; no scheme is added.
        return data.toUri()
    }
}
