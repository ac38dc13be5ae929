/*
 * Exposes one RemoteImportGroup as the source an implementer supplies.
 */
package importer

import us.renbenix.pat360.obverio.cameraimport.RemoteImportGroup

interface ImportSourceProvider {
    val source: RemoteImportGroup
}
