package app.syderel

/**
 * The camera information the settings store shares between screens; the store only creates it.
 */
class CameraInfoState
