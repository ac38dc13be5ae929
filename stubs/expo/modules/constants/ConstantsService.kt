// Stand-in for expo-constants' expo.modules.constants.ConstantsService (npm only, no Maven artifact): the project
// only takes its class name, as a log tag (app/constants/ConstantsTag).
package expo.modules.constants

open class ConstantsService
