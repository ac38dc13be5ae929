/*
 * Registers an Expo module named "ExpoPushy" that declares nothing else.
 */
package expo.pushy

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ExpoPushyModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoPushy")
  }
}
