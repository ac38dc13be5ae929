package reflect

/** A symbol of the processed sources (ksp.api.SymbolQuery.getSymbols). */
interface Symbol
