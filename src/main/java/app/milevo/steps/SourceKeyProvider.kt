package app.milevo.steps

import app.photo2.Photo

/**
 * A photo whose source file PhotoFileCopier copies; the key is the path of that file.
 */
interface SourceKeyProvider : Photo {
    val sourceKey: String?
}
