package provider

/**
 * Options of the collector's network layer ([deviceinfo.DeviceInfoProvider.init]).
 */
data class ProviderOptions(val debug: Boolean)
