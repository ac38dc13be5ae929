package componentstate

/**
 * A screen that offers problem reports: ScreenshotMonitor and the screenshot source watch it (an
 * Activity, or a FragmentActivity for the report button).
 */
interface ReportHost
