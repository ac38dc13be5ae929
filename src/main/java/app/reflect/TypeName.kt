package app.reflect

/** A name of a type, as the symbol views (Carrier, NamedAnnotated) hand it out. */
interface TypeName
