/*
 * Declares a read-only view over the React Native feature flags that extends the flag provider
 * interface and overrides its Boolean flag methods, adding @KeepMember to each one listed. No
 * method takes arguments or has a body here, so every value comes from whichever class implements
 * the interface. Callers just invoke a flag's method and get a Boolean back. The interface holds
 * no state and needs no call order.
 */
package com.facebook.react.internal.featureflags

import annotations.KeepMember

/**
 * Read access to the React Native feature flags. Each method returns the current value of the flag
 * it is named after.
 */
public interface ReactNativeFeatureFlagsAccessor : ReactNativeFeatureFlagsProvider {
  /**
   * Each override keeps the provider's exact signature and only adds the annotation, so one
   * implementing function in a class serves both this interface and the provider.
   */
  @KeepMember override fun commonTestFlag(): Boolean

  @KeepMember override fun disableMountItemReorderingAndroid(): Boolean

  @KeepMember override fun enableAccumulatedUpdatesInRawPropsAndroid(): Boolean

  @KeepMember override fun enableBridgelessArchitecture(): Boolean

  @KeepMember override fun enableCppPropsIteratorSetter(): Boolean

  @KeepMember override fun enableEagerRootViewAttachment(): Boolean

  @KeepMember override fun enableFabricLogs(): Boolean

  @KeepMember override fun enableFabricRenderer(): Boolean

  /**
   * The flags are sorted by name in character-code order, which puts uppercase before lowercase;
   * that is why enableIOSViewClipToPaddingBox comes before enableImagePrefetchingAndroid.
   */
  @KeepMember override fun enableIOSViewClipToPaddingBox(): Boolean

  @KeepMember override fun enableImagePrefetchingAndroid(): Boolean

  @KeepMember override fun enableJSRuntimeGCOnMemoryPressureOnIOS(): Boolean

  @KeepMember override fun enableLayoutAnimationsOnAndroid(): Boolean

  @KeepMember override fun enableLayoutAnimationsOnIOS(): Boolean

  @KeepMember override fun enableLongTaskAPI(): Boolean

  @KeepMember override fun enableNativeCSSParsing(): Boolean

  @KeepMember override fun enableNewBackgroundAndBorderDrawables(): Boolean

  @KeepMember override fun enablePreciseSchedulingForPremountItemsOnAndroid(): Boolean

  @KeepMember override fun enablePropsUpdateReconciliationAndroid(): Boolean

  @KeepMember override fun enableReportEventPaintTime(): Boolean

  @KeepMember override fun enableSynchronousStateUpdates(): Boolean

  @KeepMember override fun enableUIConsistency(): Boolean

  @KeepMember override fun enableViewCulling(): Boolean

  @KeepMember override fun enableViewRecycling(): Boolean

  @KeepMember override fun enableViewRecyclingForText(): Boolean

  @KeepMember override fun enableViewRecyclingForView(): Boolean

  @KeepMember override fun excludeYogaFromRawProps(): Boolean

  @KeepMember override fun fixDifferentiatorEmittingUpdatesWithWrongParentTag(): Boolean

  @KeepMember override fun fixMappingOfEventPrioritiesBetweenFabricAndReact(): Boolean

  @KeepMember override fun fixMountingCoordinatorReportedPendingTransactionsOnAndroid(): Boolean

  @KeepMember override fun fuseboxEnabledRelease(): Boolean

  @KeepMember override fun fuseboxNetworkInspectionEnabled(): Boolean

  @KeepMember override fun lazyAnimationCallbacks(): Boolean

  @KeepMember override fun removeTurboModuleManagerDelegateMutex(): Boolean

  @KeepMember override fun throwExceptionInsteadOfDeadlockOnTurboModuleSetupDuringSyncRenderIOS(): Boolean

  @KeepMember override fun traceTurboModulePromiseRejectionsOnAndroid(): Boolean

  @KeepMember override fun updateRuntimeShadowNodeReferencesOnCommit(): Boolean

  @KeepMember override fun useAlwaysAvailableJSErrorHandling(): Boolean

  @KeepMember override fun useFabricInterop(): Boolean

  @KeepMember override fun useNativeViewConfigsInBridgelessMode(): Boolean

  @KeepMember override fun useOptimizedEventBatchingOnAndroid(): Boolean

  @KeepMember override fun useRawPropsJsiValue(): Boolean

  @KeepMember override fun useShadowNodeStateOnClone(): Boolean

  @KeepMember override fun useTurboModuleInterop(): Boolean

  /**
   * Only flags redeclared here carry the annotation; a provider method not listed would still be
   * inherited by this interface, just without it.
   */
  @KeepMember override fun useTurboModules(): Boolean
}
