package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.effects.bridge.EffectImporter;

public class EffectImporterProxy implements IRouterProxy {
    /**
     * Builds a new EffectImporter on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new EffectImporter();
    }
}
