package prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

private val lock = Any()
private var store: DataStore<Preferences>? = null

/**
 * The app's one preferences store, in files/datastore/settings.preferences_pb (a store must not
 * be opened twice for one file, so it is made once).
 */
val Context.dataStore: DataStore<Preferences>
    get() = synchronized(lock) {
        store ?: PreferenceDataStoreFactory.create {
            File(applicationContext.filesDir, "datastore/settings.preferences_pb")
        }.also { store = it }
    }
