/*
 * KSP instantiates this provider to create ColumnQueryProcessor, handing over the environment's
 * code generator and logger so generated files are written through KSP.
 */
package com.evvitra

import com.google.devtools.ksp.processing.SymbolProcessor
import com.google.devtools.ksp.processing.SymbolProcessorEnvironment
import com.google.devtools.ksp.processing.SymbolProcessorProvider

class ColumnQueryProcessorProvider : SymbolProcessorProvider {
    override fun create(environment: SymbolProcessorEnvironment): SymbolProcessor {
        return ColumnQueryProcessor(
            codeGenerator = environment.codeGenerator,
            logger = environment.logger
        )
    }
}
