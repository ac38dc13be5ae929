// Stand-in for react-native-gesture-handler's pointer-events setting of a view (an npm-only React Native module).
package com.swmansion.gesturehandler.core

enum class PointerEventsConfig {
    NONE,
    BOX_NONE,
    BOX_ONLY,
    AUTO,
}
