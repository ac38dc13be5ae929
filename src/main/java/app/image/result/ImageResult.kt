package app.image.result

/**
 * What an image fetch hands back: a drawable ready to show ([DrawableResult]) or a source still to
 * be decoded ([SourceResult]).
 */
sealed class ImageResult
