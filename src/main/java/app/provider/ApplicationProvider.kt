/*
 * Declares access to the Android Application object for implementing classes.
 */
package app.provider

import android.app.Application

interface ApplicationProvider {
    val application: Application
}
