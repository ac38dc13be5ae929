// Stand-in for the AI SDK's asynchronous-call callback (us.renbenix.aisdk.components.param.AICallBack).
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.components.data.AIError;

public interface AICallBack<T> {
    void onSucceed(T result);

    void onFailed(AIError error);

    void onCanceled(boolean isImport);

    void onProgressChanged(float progress);
}
