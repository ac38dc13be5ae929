package app.syderel

/**
 * The photo-event scope's state of the camera's removable storage (SD card); the scope only
 * creates it.
 */
class SydeRelState
