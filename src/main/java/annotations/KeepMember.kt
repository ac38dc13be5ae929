package annotations

/** Keeps the annotated member from being stripped or renamed when the app is shrunk. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CLASS, AnnotationTarget.FIELD)
annotation class KeepMember
