package com.evvitra

import com.google.devtools.ksp.processing.SymbolProcessor
import com.google.devtools.ksp.processing.SymbolProcessorEnvironment

class ColumnQueryProcessorProvider {
    /**
     * Builds a processor from the environment's code generator and logger.
     */
    fun create(environment: SymbolProcessorEnvironment): SymbolProcessor {
        return ColumnQueryProcessor(
            codeGenerator = environment.codeGenerator,
            logger = environment.logger
        )
    }
}
