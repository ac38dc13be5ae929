// Stand-in for React Native's com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider: the
// source of the React Native feature flags (one Boolean each), which the project's ReactNativeFeatureFlagsAccessor
// extends.
package com.facebook.react.internal.featureflags

interface ReactNativeFeatureFlagsProvider {
  fun commonTestFlag(): Boolean

  fun disableMountItemReorderingAndroid(): Boolean

  fun enableAccumulatedUpdatesInRawPropsAndroid(): Boolean

  fun enableBridgelessArchitecture(): Boolean

  fun enableCppPropsIteratorSetter(): Boolean

  fun enableEagerRootViewAttachment(): Boolean

  fun enableFabricLogs(): Boolean

  fun enableFabricRenderer(): Boolean

  fun enableIOSViewClipToPaddingBox(): Boolean

  fun enableImagePrefetchingAndroid(): Boolean

  fun enableJSRuntimeGCOnMemoryPressureOnIOS(): Boolean

  fun enableLayoutAnimationsOnAndroid(): Boolean

  fun enableLayoutAnimationsOnIOS(): Boolean

  fun enableLongTaskAPI(): Boolean

  fun enableNativeCSSParsing(): Boolean

  fun enableNewBackgroundAndBorderDrawables(): Boolean

  fun enablePreciseSchedulingForPremountItemsOnAndroid(): Boolean

  fun enablePropsUpdateReconciliationAndroid(): Boolean

  fun enableReportEventPaintTime(): Boolean

  fun enableSynchronousStateUpdates(): Boolean

  fun enableUIConsistency(): Boolean

  fun enableViewCulling(): Boolean

  fun enableViewRecycling(): Boolean

  fun enableViewRecyclingForText(): Boolean

  fun enableViewRecyclingForView(): Boolean

  fun excludeYogaFromRawProps(): Boolean

  fun fixDifferentiatorEmittingUpdatesWithWrongParentTag(): Boolean

  fun fixMappingOfEventPrioritiesBetweenFabricAndReact(): Boolean

  fun fixMountingCoordinatorReportedPendingTransactionsOnAndroid(): Boolean

  fun fuseboxEnabledRelease(): Boolean

  fun fuseboxNetworkInspectionEnabled(): Boolean

  fun lazyAnimationCallbacks(): Boolean

  fun removeTurboModuleManagerDelegateMutex(): Boolean

  fun throwExceptionInsteadOfDeadlockOnTurboModuleSetupDuringSyncRenderIOS(): Boolean

  fun traceTurboModulePromiseRejectionsOnAndroid(): Boolean

  fun updateRuntimeShadowNodeReferencesOnCommit(): Boolean

  fun useAlwaysAvailableJSErrorHandling(): Boolean

  fun useFabricInterop(): Boolean

  fun useNativeViewConfigsInBridgelessMode(): Boolean

  fun useOptimizedEventBatchingOnAndroid(): Boolean

  fun useRawPropsJsiValue(): Boolean

  fun useShadowNodeStateOnClone(): Boolean

  fun useTurboModuleInterop(): Boolean

  fun useTurboModules(): Boolean
}
