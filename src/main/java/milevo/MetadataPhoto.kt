package milevo

import app.photo2.Photo
import m9.e_2

interface MetadataPhoto : Photo {

    val sourceKey: String
    /**
     * Written by MetadataImporter; the other importers throw while metadata is still null.
     */
    var metadata: e_2?
}
