package importer

/**
 * An importable entry identified by key, with a separate name.
 */
interface ImportItem {
    val key: String
    val name: String
}
