// Stand-in for Expo's expo.modules.kotlin.modules.Module / ModuleDefinition (npm expo-modules-core, no Maven
// artifact): a native module described by a definition block (here: its name).
package expo.modules.kotlin.modules

abstract class Module {
  abstract fun definition(): ModuleDefinitionData
}

class ModuleDefinitionData(val name: String?)

class ModuleDefinitionBuilder {
  private var name: String? = null

  fun Name(name: String) {
    this.name = name
  }

  fun build(): ModuleDefinitionData = ModuleDefinitionData(name)
}

@Suppress("FunctionName")
fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().also(block).build()
