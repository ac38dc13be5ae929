package us.renbenix.domaincoreui.photo.export.exporter.runner

import app.export.runner.PhotoExporterImpl
import us.renbenix.domaincoreui.photo.export.exporter.runner.concrete.CMExporterComparisonRunner
import us.renbenix.domaincoreui.photo.export.exporter.runner.concrete.CMExporterFilterRunner
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType

object ExporterFactory {

    fun createExporter(type: CMQuanoVelType): CMIExporter {
        // The when has no else branch, so a new CMQuanoVelType value without a branch here
        // fails to compile. Each call returns a new exporter.
        return when(type) {
            CMQuanoVelType.ORIGINAL -> PhotoExporterImpl()
            CMQuanoVelType.FILTERED -> CMExporterFilterRunner()
            CMQuanoVelType.COMPARISON -> CMExporterComparisonRunner()
        }
    }

}
