package importer

/**
 * An importable entry: its name, the file it imports (path) and the image its tile shows (previewPath).
 */
interface ImportItem {
    val previewPath: String
    val path: String
    val name: String
}
