/*
 * Callback contract for code that needs an activity once one is available.
 */
package activity.listeners

import androidx.appcompat.app.AppCompatActivity

interface ActivityListener {
    fun onActivityAvailable(activity: AppCompatActivity)
}
