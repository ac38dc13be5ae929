// Stand-in for the native render SDK's resource-reload callback interface.
package us.renbenix.androidsdk;

public interface SDKReloadResourceListener {
    void reloadResources();
}
