package photohost

/**
 * Marks the activity that shows one photo at a time (the photo page).
 */
interface PhotoHost
