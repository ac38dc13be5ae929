package app.photo4

/**
 * A renderer that reports only whether it succeeded; `app.photo.successFlow` listens to it.
 */
interface BooleanResultRenderer {
    fun setResultListener(listener: ((Boolean) -> Unit)?)
}
