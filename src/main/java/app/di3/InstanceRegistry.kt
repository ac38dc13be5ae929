/*
 * Wraps a DiContainer and keeps a private string-keyed map of instances.
 */
package app.di3

import app.di2.DiContainer
import java.util.HashMap

class InstanceRegistry(private val _koin: DiContainer) {

    private val instances = HashMap<String, Any>()
}
