package ksp.api

import app.reflect.Annotated
import reflect.Symbol

/**
 * Annotated lookup is shallow by default; inDepth=true searches in depth.
 */
interface SymbolQuery {

    fun getSymbols(): Sequence<Symbol>

    /**
     * @param inDepth whether find all annotated in depth.
     */
    fun getSymbolsWithAnnotation(
        annotationName: String,
        inDepth: Boolean = false
    ): Sequence<Annotated>
}
