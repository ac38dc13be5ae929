/*
 * Exposes the AppConfig instance to any code that holds this provider.
 */
package app.bridge2

import app.config.AppConfig

interface ConfigProvider {
    val config: AppConfig
}
