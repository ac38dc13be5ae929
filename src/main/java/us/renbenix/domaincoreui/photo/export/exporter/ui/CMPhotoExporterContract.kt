/*
 * Names three steps of the export dialog: type selection, export progress and comparison.
 */
package us.renbenix.domaincoreui.photo.export.exporter.ui

interface CMPhotoExporterContract {

    enum class ExportStep {
        TYPE_SELECTION,
        EXPORT_PROGRESS,
        COMPARISON
    }

}
