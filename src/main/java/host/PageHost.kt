package host

/**
 * Marks an activity that hosts one of the app's full pages (the photo page, the thumbnail page).
 */
interface PageHost
