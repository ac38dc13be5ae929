package app.milevo.steps

import app.photo2.Photo

/**
 * A photo that FilterStep gives the order's current filter effect (orgPath).
 */
interface OrgPathHolder : Photo {
    var orgPath: String?
}
