package app.router;

import android.content.Context;

import com.ixlevik.apppageshare.CMShareDialog;
import com.didi.drouter.store.IRouterProxy;

public class ShareDialogProxy implements IRouterProxy {
    /**
     * Builds a new CMShareDialog on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMShareDialog();
    }
}
