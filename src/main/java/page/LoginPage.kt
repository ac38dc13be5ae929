package page

/**
 * Marks a login screen.
 */
interface LoginPage
