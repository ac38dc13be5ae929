/*
 * Opens an output stream for a generated file, defaulting to the Kotlin extension and tracking KSP
 * dependencies.
 */
package ksp.api

import com.google.devtools.ksp.processing.Dependencies
import java.io.OutputStream

interface FileCreator {
    fun createNewFile(
        dependencies: Dependencies,
        packageName: String,
        fileName: String,
        extensionName: String = "kt"
    ): OutputStream
}
